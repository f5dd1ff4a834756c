/*
 * Checks the application class under Robolectric. onCreate must publish the app instance and
 * context, start the ad and connectivity SDKs, and register OneSignal's received and opened
 * handlers, while the request queue is built lazily and then reused. The helpers build OneSignal
 * payloads and push them through OneSignal's static handler entry points, so each assertion sees
 * only what the app's handlers logged or started. Log output is read back by tag from
 * Robolectric's ShadowLog.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.volley.RequestQueue;
import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EffectVideoApplicationTest {

    /**
     * Robolectric builds and creates this application before each test, which is why the first
     * test clears SDK statics before calling onCreate a second time.
     */
    private final EffectVideoApplication app = (EffectVideoApplication) RuntimeEnvironment.getApplication();

    /**
     * The payload gets only an id and optional custom data; null data models a notification with
     * no custom keys.
     */
    private static OSNotification notification(String id, JSONObject data) {
        return new OSNotification(new OSNotificationPayload(id, data, null));
    }

    /**
     * Delivers a tap with the Opened action on a notification whose id is fixed to n2, so callers
     * vary only the data object.
     */
    private static void open(JSONObject data) {
        OneSignal.handleNotificationOpened(new OSNotificationOpenResult(notification("n2", data),
                new OSNotificationAction(OSNotificationAction.ActionType.Opened)));
    }

    /**
     * Keeps just the message text of each entry for the tag, in logging order, so results compare
     * against plain strings.
     */
    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    // onCreate starts the SDK stand-ins and hands OneSignal both handlers; the Volley queue comes on demand, once.
    @Test
    public void startInitialisesSdksAndQueue() throws Exception {
        // The SDK stand-ins keep their state in statics that outlive one test: clear them, start again.
        for (String[] field : new String[][]{{"com.facebook.ads.AudienceNetworkAds", "initialized"},
                {"com.treebo.internetavailabilitychecker.InternetAvailabilityChecker", "instance"},
                {"com.onesignal.OneSignal", "receivedHandler"}, {"com.onesignal.OneSignal", "openedHandler"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            // Boolean flags go back to false and references to null, which covers all four listed
            // fields.
            f.set(null, f.getType() == boolean.class ? false : null);
        }
        app.onCreate();
        assertSame(app, EffectVideoApplication.getInstance());
        assertNotNull(EffectVideoApplication.getContext());
        assertTrue(AudienceNetworkAds.isInitialized(app));
        assertNotNull(InternetAvailabilityChecker.getInstance());

        // With null data the received handler still logs the id; the customkey line is covered by
        // the next test.
        OneSignal.handleNotificationReceived(notification("n1", null));
        assertTrue(logs("OneSignalExample").contains("NotificationID received: n1"));
        open(null);
        // Opening a notification with no data starts nothing, neither the splash screen nor a
        // store page.
        assertNull(shadowOf(app).getNextStartedActivity());

        RequestQueue queue = app.getRequestQueue();
        assertNotNull(queue);
        // A second call returns the same instance, so the queue is created once and cached.
        assertSame(queue, app.getRequestQueue());
    }

    // Received logs id and customkey; opened with "activity" starts the splash with "url", with only "url" the store page.
    @Test
    public void notificationsAreLoggedAndOpenTheirTarget() throws Exception {
        OneSignal.handleNotificationReceived(notification("n1", new JSONObject().put("customkey", "promo")));
        // Comparing the whole list fixes both the order and the count: exactly two lines for a
        // notification carrying customkey.
        assertEquals(List.of("NotificationID received: n1", "customkey set with value: promo"), logs("OneSignalExample"));

        // When both activity and url are present, the activity branch is taken and url travels
        // along as an extra.
        open(new JSONObject().put("activity", "main").put("url", "com.example.effects"));
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The start comes from the application context, which needs FLAG_ACTIVITY_NEW_TASK; the
        // bit test still allows other flags.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("com.example.effects", splash.getStringExtra("url"));

        open(new JSONObject().put("url", "com.example.effects"));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // With only url, its value is used as a package id and appended to the store details
        // address.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.effects", store.getDataString());
    }
}
