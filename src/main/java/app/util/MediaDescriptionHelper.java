/*
 * Supplies notification sub-text for a media player notification, returning null for every adapter
 * and player.
 */
package app.util;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.ui.PlayerNotificationManager;

public final class MediaDescriptionHelper {

    @Nullable
    public static CharSequence getCurrentSubText(PlayerNotificationManager.MediaDescriptionAdapter adapter, Player player) {
        return null;
    }
}
