/*
 * Static hooks for player notification cancel and post events; both take the listener and the
 * notification details, but their bodies are empty, so nothing is forwarded.
 */
package app.util;

import android.app.Notification;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class NotificationCallbacks {

    public static void notifyCancelled(PlayerNotificationManager.NotificationListener listener, int notificationId, boolean dismissedByUser) {
    }

    public static void notifyPosted(PlayerNotificationManager.NotificationListener listener, int notificationId, Notification notification, boolean ongoing) {
    }
}
