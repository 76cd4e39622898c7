/*
 * Ignores the adapter and the player and always returns null as the current content text.
 */
package app.util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class PlayerDescriptionHelper {
    @Nullable
    public static CharSequence getCurrentContentText(PlayerNotificationManager.MediaDescriptionAdapter adapter, Player player) {
        return null;
    }
}
