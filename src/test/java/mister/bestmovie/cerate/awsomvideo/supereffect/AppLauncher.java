/*
 * A manual entry point that runs as a test. It starts the splash screen against the stub backend,
 * follows the intent the splash fires and opens MainActivity with it. Once both lists have rows,
 * it prints the category and effect texts. It asserts nothing, and its output is the printout.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone would: `mvn -B test -Dtest=AppLauncher`. Robolectric creates the
 * real EffectVideoApplication; this starts SplashActivity, then the activity it asks for, and
 * prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        System.out.println("Backend: " + AppHost.backend().baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the backend has seen an ad-detail request, then gives the looper three
        // seconds so a delayed start of the next screen has run. Without that time,
        // getNextStartedActivity can return null.
        AppHost.waitFor(() -> !AppHost.backend().adDetailRequests().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened " + next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView categories = main.findViewById(R.id.rv_cat);
        RecyclerView effects = main.findViewById(R.id.rv_frame_list);
        // The category adapter may not be set yet, so it is null-checked. The effect adapter is
        // read directly.
        AppHost.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0
                && effects.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> shown = new ArrayList<>();
        AppHost.texts(categories, shown);
        System.out.println("Categories: " + String.join(", ", shown));
        shown.clear();
        AppHost.texts(effects, shown);
        System.out.println("Effects (name, views, downloads): " + String.join(" | ", shown));
    }
}
