package com.common.route.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import app.util.UserAppHelper;

import com.common.common.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's local notifications. showDelayNotify takes the game's JSON ({"tag", "title",
 * "content", "delay" in seconds}; the title defaults to the app's name): AlarmManager wakes Alarm
 * after the delay, which shows the notification under its tag; tapping it opens the app.
 * cancelCurNotify withdraws the tag's alarm and notification (all shown ones for no tag).
 */
public class NotificationProviderImpl implements NotificationProvider {

    private static final String CHANNEL = "game_notify";
    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";

    private static PendingIntent alarm(Context context, String tag, Intent intent) {
        return PendingIntent.getBroadcast(context, tag.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void showDelayNotify(String notifyJson) {
        Context context = UserAppHelper.getApplication();
        try {
            JSONObject notify = new JSONObject(notifyJson);
            String tag = notify.optString("tag", "game");
            Intent intent = new Intent(context, Alarm.class)
                    .putExtra(EXTRA_TAG, tag)
                    .putExtra(EXTRA_TITLE, notify.optString("title", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()))))
                    .putExtra(EXTRA_CONTENT, notify.optString("content"));
            long at = System.currentTimeMillis() + notify.optLong("delay") * 1000L;
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, at, alarm(context, tag, intent));
        } catch (JSONException e) {
            Logger.LogD(TAG, "not a notification: " + notifyJson);
        }
    }

    @Override
    public void cancelCurNotify(@Nullable String tag) {
        Context context = UserAppHelper.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (tag == null) {
            manager.cancelAll();
            return;
        }
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm(context, tag, new Intent(context, Alarm.class)));
        manager.cancel(tag, 0);
    }

    @Override
    public boolean getNotifyOpenState() {
        Context context = UserAppHelper.getApplication();
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    /**
     * Shows a notification that came due.
     */
    public static class Alarm extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Game", NotificationManager.IMPORTANCE_DEFAULT));
            Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Notification.Builder builder = new Notification.Builder(context, CHANNEL)
                    .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                    .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                    .setContentText(intent.getStringExtra(EXTRA_CONTENT))
                    .setAutoCancel(true);
            if (open != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify(intent.getStringExtra(EXTRA_TAG), 0, builder.build());
        }
    }
}
