// Stand-in for the Ananas image editor's EditImageActivity: no editing UI; it writes the source
// image to the output path and returns RESULT_OK with "output_path" and "is_image_edited".
package iamutkarshtiwari.github.io.ananas.editimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class EditImageActivity extends Activity {

    public static void start(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String source = getIntent().getStringExtra(ImageEditorIntentBuilder.SOURCE_PATH);
        String output = getIntent().getStringExtra(ImageEditorIntentBuilder.OUTPUT_PATH);
        try {
            Files.copy(new File(source).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
            setResult(RESULT_OK, new Intent()
                    .putExtra(ImageEditorIntentBuilder.OUTPUT_PATH, output)
                    .putExtra("is_image_edited", true));
        } catch (IOException e) {
            Log.e("EditImageActivity", "copy failed", e);
        }
        finish();
    }
}
