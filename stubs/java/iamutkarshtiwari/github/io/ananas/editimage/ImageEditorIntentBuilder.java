// Stand-in for the Ananas image editor's ImageEditorIntentBuilder: builds the intent that opens
// EditImageActivity on a source image with an output path. The feature switches change nothing.
package iamutkarshtiwari.github.io.ananas.editimage;

import android.content.Context;
import android.content.Intent;

/**
 * Only the constructor's context and two paths reach the built intent, stored under the extra keys
 * that the stub EditImageActivity reads back.
 */
public class ImageEditorIntentBuilder {
    static final String SOURCE_PATH = "source_path";
    static final String OUTPUT_PATH = "output_path";

    private final Context context;
    private final String sourcePath;
    private final String outputPath;

    public ImageEditorIntentBuilder(Context context, String sourcePath, String outputPath) {
        this.context = context;
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
    }

    public ImageEditorIntentBuilder withAddText() {
        return this;
    }

    public ImageEditorIntentBuilder withPaintFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withFilterFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withBrightnessFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withSaturationFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withBeautyFeature() {
        return this;
    }

    public ImageEditorIntentBuilder forcePortrait(boolean portrait) {
        return this;
    }

    public Intent build() {
        return new Intent(context, EditImageActivity.class)
                .putExtra(SOURCE_PATH, sourcePath)
                .putExtra(OUTPUT_PATH, outputPath);
    }
}
