// Stand-in for the OneSignal push SDK's OSNotificationAction: how the user opened the notification.
package com.onesignal;

public class OSNotificationAction {
    public enum ActionType { Opened, ActionTaken }

    public ActionType type;

    public OSNotificationAction(ActionType type) {
        this.type = type;
    }
}
