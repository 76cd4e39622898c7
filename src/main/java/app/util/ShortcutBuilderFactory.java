package app.util;

import android.content.Context;
import android.content.pm.ShortcutInfo;

/**
 * Creates ShortcutInfo.Builder instances.
 */
public final class ShortcutBuilderFactory {

    /**
     * Creates a new ShortcutInfo.Builder for the given shortcut id.
     *
     * @param context Current context.
     * @param shortcutId Unique identifier for the shortcut.
     * @return ShortcutInfo.Builder to chain further configuration.
     */
    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String shortcutId) {
        return new ShortcutInfo.Builder(context, shortcutId);
    }
}
