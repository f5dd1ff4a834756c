// Stand-in for the OneSignal push SDK's OSNotificationPayload: the fields the app reads.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String notificationID;
    public JSONObject additionalData;
    public String launchURL;

    public OSNotificationPayload(String notificationID, JSONObject additionalData, String launchURL) {
        this.notificationID = notificationID;
        this.additionalData = additionalData;
        this.launchURL = launchURL;
    }
}
