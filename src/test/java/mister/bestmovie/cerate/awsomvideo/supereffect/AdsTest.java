/*
 * Robolectric tests of the ad slots and the install report, run against the stub backend. The
 * first test builds MainActivity and waits until the effect grid has rows and a new install has
 * been posted. It then checks that the grid's ad row, the exit dialog's Facebook slot and the My
 * Videos banner each stay hidden after a no-fill, with the matching log lines. The second test
 * listens to the application's Volley queue and records the request URLs as SftGridAds is built
 * offline and then online.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MainActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MyVideoActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.SFT.AdsGridServiceUtils.SftGridAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void freshProcess() throws Exception {
        // Resets the statics that would otherwise carry state over from an earlier test in the
        // same JVM.
        AppHost.freshProcess();
    }

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Gathers the messages ShadowLog recorded under one tag, so the assertions can look for exact
     * lines.
     */
    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /** An AdMob slot after its no-fill answer: it holds the AdView and stays hidden. */
    private static void assertUnfilledAdMobSlot(ViewGroup slot) {
        assertTrue(slot.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, slot.getVisibility());
    }

    // Grid ad row, exit dialog FB native slot and banner ask the ad stand-ins (no fill); Main reports the install.
    @Test
    public void adSlotsRequestAdsAndMainReportsInstall() {
        StubBackend backend = AppHost.backend();
        // Installs recorded earlier in the run belong to other tests, so only the entries after
        // this count are checked.
        int installs = backend.installs().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView effects = main.findViewById(R.id.rv_frame_list);
        AppHost.waitFor(() -> effects.getAdapter().getItemCount() > 0 && backend.installs().size() > installs);
        // Half a second of looper time lets posts delayed by up to that much run before the slots
        // are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Exactly one new install report, and it carries this app's package name.
        assertEquals(List.of(app.getPackageName()), backend.installs().subList(installs, backend.installs().size()));

        assertUnfilledAdMobSlot((ViewGroup) effects.findViewHolderForAdapterPosition(0).itemView);
        // Back on Main opens the exit dialog, which is where the Facebook slot is looked up.
        main.onBackPressed();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.fb_native_ad_container).getVisibility());
        assertTrue(logs("FbNative").contains("failed to load: No Fill"));

        MyVideoActivity myVideos = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The My Videos banner follows the same hide-until-filled rule as the grid's ad row.
        assertUnfilledAdMobSlot(myVideos.findViewById(R.id.rl_am_banner));
        assertTrue(logs("AdMob").contains("failed to load: 3"));
    }

    // Rule: the install report goes out once per install, the grid data request on each online start; offline nothing is sent and the flag is left for later.
    @Test
    public void installReportGoesOutOncePerInstall() {
        StubBackend backend = AppHost.backend();
        List<String> queued = new ArrayList<>();
        // The listener sees every request added to the application's Volley queue. The list
        // therefore records each URL in queue order, including requests that never get an answer.
        EffectVideoApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                queued.add(request.getUrl());
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();

        // With no active network, SftGridAds must queue nothing at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new SftGridAds(activity);
        assertEquals(List.of(), queued);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        int installs = backend.installs().size();
        new SftGridAds(activity);
        // Waits until the backend has recorded the install before the third construction, so that
        // construction queues only the data request.
        AppHost.waitFor(() -> backend.installs().size() > installs);
        new SftGridAds(activity);
        // One offline and two online constructions must give one addinstall followed by two
        // applistdata requests.
        assertEquals(List.of(backend.baseUrl() + "Api/addinstall", backend.baseUrl() + "Api/applistdata",
                backend.baseUrl() + "Api/applistdata"), queued);
        assertEquals(installs + 1, backend.installs().size());
    }
}
