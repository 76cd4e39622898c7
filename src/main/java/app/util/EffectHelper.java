/*
 * Returns the given microsecond time unchanged and never reads the effect argument.
 */
package app.util;

import io.bidmachine.media3.common.Effect;

public final class EffectHelper {
    /**
     * No-op.
     */
    public static long applyEffect(Effect effect, long timeUs) {
        return timeUs;
    }
}
