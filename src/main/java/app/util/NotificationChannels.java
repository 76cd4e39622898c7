/*
 * Wraps the NotificationChannel constructor, passing the id, display name and importance straight
 * through and returning the new channel.
 */
package app.util;

import android.app.NotificationChannel;

/**
 * create notification channel, requires API 26
 */
public final class NotificationChannels {
  public static NotificationChannel create(String id, CharSequence name,
      int importance){
    return  new NotificationChannel(id, name, importance);
  }
}
