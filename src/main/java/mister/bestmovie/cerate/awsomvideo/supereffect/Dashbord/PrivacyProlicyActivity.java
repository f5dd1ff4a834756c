/*
 * Shows the app's bundled privacy policy page in a WebView, with an on-screen back button that
 * behaves like the system back key.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class PrivacyProlicyActivity extends AppCompatActivity {
    ImageButton iv_back;
    WebView wv_pp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        FindID();
    }

    private void FindID() {
        iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the system back handling, which finishes this activity when nothing
                // else is on its back stack.
                onBackPressed();
            }
        });

        wv_pp = findViewById(R.id.wv_pp);

        // The android_asset URL path maps to the app's assets folder, so the page loads from the
        // APK without network access.
        wv_pp.loadUrl("file:///android_asset/privacy_policy.html");


    }

}
