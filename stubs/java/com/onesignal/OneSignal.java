// Stand-in for the OneSignal push SDK's OneSignal class: keeps the handlers given to the builder
// and lets the host (a test or launcher) deliver a received or opened notification to them.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationReceivedHandler receivedHandler;
    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Host entry: hands a received notification to the handler set by init(). */
    public static void handleNotificationReceived(OSNotification notification) {
        receivedHandler.notificationReceived(notification);
    }

    /** Host entry: hands an opened notification to the handler set by init(). */
    public static void handleNotificationOpened(OSNotificationOpenResult result) {
        openedHandler.notificationOpened(result);
    }

    public static class Builder {
        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
