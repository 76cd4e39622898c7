/*
 * Holds two static notification callbacks with empty bodies, so calling them has no effect and
 * their arguments are ignored.
 */
package app.util;

import android.app.Notification;

import io.bidmachine.media3.ui.PlayerNotificationManager;

public final class PlayerNotificationHelper {
    public static void onNotificationPosted(PlayerNotificationManager.NotificationListener listener, int id, Notification notification, boolean ongoing) {
    }

    public static void onNotificationStateChanged(PlayerNotificationManager.NotificationListener listener, int id, boolean dismiss) {
    }
}
