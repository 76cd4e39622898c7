/*
 * Maps an effect's timestamp by returning the given microseconds unchanged for any effect.
 */
package app.util;

import androidx.media3.common.Effect;

public final class EffectHelper2 {
    public static long getEffectTimeUs(Effect effect, long timeUs) {
        return timeUs;
    }
}
