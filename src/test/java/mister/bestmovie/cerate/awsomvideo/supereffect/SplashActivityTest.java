/*
 * Tests SplashActivity's start-up. Ad ids are fetched from the ad service, stored in the default
 * SharedPreferences and copied into Constant's static fields. When the service cannot be reached,
 * cached ids are used instead; with no network, a dialog offers Cancel and Enable. The tests
 * choose the ad service by setting the system property sftcut.ads.url around one activity start in
 * splash, which returns only after the api/adddetail request has finished. splashWithReply puts a
 * loopback HttpServer with a fixed body behind splash, and the network-error test points it at a
 * port with nothing listening. The offline tests clear the shadow connectivity manager's active
 * network before the start, so the dialog appears.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Constant;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    /**
     * The default preferences of the test application; the tests seed cached ids here and read
     * stored ids back.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Starts the splash with the ad service at adsUrl and runs the looper until its ad request is done. */
    private SplashActivity splash(String adsUrl) {
        // The previous value is kept so the finally block can set the property back once the start
        // and wait are over.
        String saved = System.getProperty("sftcut.ads.url");
        System.setProperty("sftcut.ads.url", adsUrl);
        // A one-element array lets the listener lambda set a flag, because a lambda can only
        // capture effectively final locals.
        boolean[] done = new boolean[1];
        // The listener is added before the activity starts, so the finish event of the ad request
        // cannot be missed; matching on the URL suffix keeps other requests from setting the flag.
        EffectVideoApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith("api/adddetail")) {
                done[0] = true;
            }
        });
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Blocks until the ad request has finished, so the assertions that follow see its
            // outcome.
            AppHost.waitFor(() -> done[0]);
            return splash;
        } finally {
            System.setProperty("sftcut.ads.url", saved);
        }
    }

    /** Runs the splash against an ad service on loopback that answers with this body. */
    private void splashWithReply(String body) throws Exception {
        // Port 0 lets the OS choose a free port; the handler drains the request body, then answers
        // 200 with the given body for any path.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            splash("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        } finally {
            // splash has already waited for the request to finish, so stopping the server at once
            // loses no reply.
            server.stop(0);
        }
    }

    /**
     * Fills five Constant fields with a marker so a test can tell whether the splash overwrote
     * them; the other ad fields are left as they are.
     */
    private void setConstants(String value) {
        Constant.admob_banner_id = value;
        Constant.admob_interstile_id = value;
        Constant.admob_native_id = value;
        Constant.fb_native_id = value;
        Constant.account_name = value;
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // Ad ids fetched, stored and copied; Main opens after 3 s and the splash finishes.
    @Test
    public void onlineSplashStoresAdIdsAndOpensMain() {
        setConstants("");
        // The count before the start gives the new request's index: with 3 earlier requests, the
        // new one is at index 3 and the size becomes 4.
        int requests = AppHost.backend().adDetailRequests().size();
        SplashActivity splash = splash(AppHost.backend().baseUrl());

        assertEquals(requests + 1, AppHost.backend().adDetailRequests().size());
        // The ad request sends the app's package name as packagename.
        assertEquals(app.getPackageName(), AppHost.backend().adDetailRequests().get(requests));
        assertEquals("test-admob-banner-0000", prefs.getString(Constant.PREF_ADMOB_BANNER_ID, null));
        assertEquals("test-account", prefs.getString(Constant.PREF_ACCOUNTNAME, null));
        assertEquals("test-admob-banner-0000", Constant.admob_banner_id);
        assertEquals("test-admob-interstitial-0000", Constant.admob_interstile_id);
        assertEquals("test-admob-native-0000", Constant.admob_native_id);
        assertEquals("test-admob-rewarded-0000", Constant.admob_reward_video);
        assertEquals("test-fb-banner-0000", Constant.fb_banner_id);
        assertEquals("test-fb-interstitial-0000", Constant.fb_interstile_id);
        assertEquals("test-fb-native-0000", Constant.fb_native_id);
        assertEquals("test-account", Constant.account_name);

        // Idling 2900 ms and then 100 ms brackets the 3 s delay: nothing has started before it,
        // and MainActivity has started after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // Rule: only status "true" stores ids; a missing key keeps the ids written before it and reloads Constant.
    @Test
    public void adIdsFollowStatusAndStopAtMissingKey() throws Exception {
        // A native id cached before the start shows that a missing key leaves older stored values
        // alone.
        prefs.edit().putString(Constant.PREF_ADMOB_NATIVE_ID, "cached-native").apply();
        setConstants("before");
        // With status false, nothing is stored and the markers stay, even though data carries a
        // banner id.
        splashWithReply("{\"status\":\"false\",\"data\":{\"m_banner_id\":\"b1\"}}");
        assertFalse(prefs.contains(Constant.PREF_ADMOB_BANNER_ID));
        assertEquals("before", Constant.admob_banner_id);
        assertEquals("before", Constant.admob_native_id);

        // Trace: b2 and i2 are stored, then the native key is absent, so storing stops. The cached
        // native id stays and f2 is never stored. Constant is then reloaded from preferences,
        // where the unset fb native id reads as "0".
        splashWithReply("{\"status\":\"true\",\"data\":{\"m_banner_id\":\"b2\",\"m_interstitial_id\":\"i2\","
                + "\"f_native\":\"f2\"}}");
        assertEquals("b2", prefs.getString(Constant.PREF_ADMOB_BANNER_ID, null));
        assertEquals("i2", prefs.getString(Constant.PREF_ADMOB_INTERSTILE_ID, null));
        assertEquals("cached-native", prefs.getString(Constant.PREF_ADMOB_NATIVE_ID, null));
        assertFalse(prefs.contains(Constant.PREF_FB_NATIVE_ID));
        assertEquals("b2", Constant.admob_banner_id);
        assertEquals("i2", Constant.admob_interstile_id);
        assertEquals("cached-native", Constant.admob_native_id);
        assertEquals("0", Constant.fb_native_id);
    }

    // Rule: when the ad service can't be reached, the ids cached on earlier runs are copied.
    @Test
    public void networkErrorCopiesCachedIds() throws Exception {
        prefs.edit().putString(Constant.PREF_ADMOB_BANNER_ID, "cached-banner")
                .putString(Constant.PREF_ACCOUNTNAME, "cached-account").apply();
        setConstants("before");
        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // the ad request fails to connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        splash("http://127.0.0.1:" + closedPort + "/");
        // The cached banner and account are copied into Constant; the native id was never cached
        // and reads as "0".
        assertEquals("cached-banner", Constant.admob_banner_id);
        assertEquals("cached-account", Constant.account_name);
        assertEquals("0", Constant.admob_native_id);
    }

    /**
     * Clearing the active network before the start sends the splash down its offline path; idle
     * runs posted work so the dialog is already showing when the splash is returned.
     */
    private SplashActivity offlineSplash() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return splash;
    }

    // Offline shows the dialog; Cancel finishes the splash without opening Main.
    @Test
    public void offlineCancelFinishes() {
        SplashActivity splash = offlineSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog and finish the splash without starting any activity.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Taps Enable; returns the settings request (also taken off the started list). */
    private IntentForResult enable(SplashActivity splash, Dialog dialog) {
        dialog.findViewById(R.id.btn_enable).performClick();
        assertFalse(dialog.isShowing());
        // The settings start appears in the plain started list too; taking it off here keeps a
        // later getNextStartedActivity from returning it instead of MainActivity.
        shadowOf(splash).getNextStartedActivity();
        return shadowOf(splash).getNextStartedActivityForResult();
    }

    // Enable opens Wi-Fi settings (555); back from it rechecks after 2 s: dialog again offline, Main once online.
    @Test
    public void offlineEnableOpensWifiSettingsAndRechecks() {
        // The default active network is saved before going offline, so it can be restored for the
        // second round.
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        SplashActivity splash = offlineSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        IntentForResult settings = enable(splash, dialog);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.intent.getAction());
        assertEquals(555, settings.requestCode);

        // receiveResult delivers the result for request 555; still offline, the recheck shows the
        // same dialog again within 3000 ms.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(dialog.isShowing());

        settings = enable(splash, dialog);
        // The network is restored before the second result. Nothing has started by 1900 ms; by
        // 3000 ms MainActivity has started, the dialog is closed and the splash is finishing.
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
    }
}
