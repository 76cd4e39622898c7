/*
 * Maps two motion-scene duration key strings to numeric ids and maps those ids to small codes,
 * returning -1 for anything unknown.
 */
package app.util;

import androidx.constraintlayout.core.motion.utils.TypedValues;

public final class DurationKeyMapper {
    static {
        String name = TypedValues.MotionScene.NAME;
    }

    /**
     * For example, "defaultDuration" gives 600, and idToDurationKey(600) then gives 2.
     */
    public static int durationKeyToId(String key) {
        switch (key) {
            case "layoutDuringTransition":
                return 601;
            case "defaultDuration":
                return 600;
            default:
                return -1;
        }
    }

    public static int idToDurationKey(int id) {
        switch (id) {
            case 601: return 1;
            case 600: return 2;
            default: return -1;
        }
    }
}
