/*
 * Sets up process-wide services when the app starts: it keeps static handles to itself and to the
 * application context, and initializes the Audience Network ads SDK, MultiDex, the
 * internet-availability checker and OneSignal push notifications. getInstance and getContext
 * return null until onCreate has run, so other classes should only use them after that point. One
 * shared Volley queue is built on first use and filled through addToRequestQueue. Two inner
 * handlers take OneSignal callbacks: one only logs incoming payloads, and the other turns a tapped
 * notification's extra data into either a relaunch of the splash screen or a Play Store page.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

import org.json.JSONObject;

public class EffectVideoApplication extends Application {

    /**
     * Set as the tag on every request added through addToRequestQueue, so Volley's cancelAll can
     * cancel those requests as a group.
     */
    public static final String TAG = EffectVideoApplication.class.getSimpleName();
    private static EffectVideoApplication mInstance;
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private RequestQueue mRequestQueue;

    static {
        // Runs when the class is first initialized, before onCreate; if native-lib is missing,
        // class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    public static EffectVideoApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Loads AsyncTask's class here on the main thread, and ignores any failure.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {

        }
        mInstance = this;
        AudienceNetworkAds.initialize(this);
        context = getApplicationContext();
        MultiDex.install(this);
        InternetAvailabilityChecker.init(this);


        // OneSignal uses the two handlers below, shows notifications even while the app is in the
        // foreground, and unsubscribes the device when the user turns notifications off.
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new ExampleNotificationReceivedHandler())
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

    }

    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            String launchUrl = result.notification.payload.launchURL;
            Log.e("Openhandler", String.valueOf(data));
            if (data != null) {
                // The "activity" key chooses the route: if it is present, the app reopens through
                // SplashActivity with "url" as an extra; if not, a non-null "url" is used as a
                // Play Store package id. optString with a null fallback returns null for a missing
                // key.
                String customKey = data.optString("activity", null);
                String gotourl = data.optString("url", null);

                if (customKey != null) {
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
                    Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                    // NEW_TASK is required because this intent starts from the application context
                    // rather than from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("url", gotourl);
                    startActivity(intent);
                } else if (gotourl != null) {
                    // The "url" value is appended as the id parameter of the Play Store details
                    // address, so a package name opens that app's store page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + gotourl))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }

            }
        }
    }

    private class ExampleNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
        @Override
        public void notificationReceived(OSNotification notification) {
            JSONObject data = notification.payload.additionalData;
            String notificationID = notification.payload.notificationID;

            Log.i("OneSignalExample", "NotificationID received: " + notificationID);

            if (data != null) {
                String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }
        }
    }

    public RequestQueue getRequestQueue() {
        // Built with the application context on the first call, then reused by every later call.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

}
