/*
 * Exposes an Activity and a way to finish it to callers.
 */
package app.util;

import android.app.Activity;

public interface ActivityHost {
    Activity getAct();
    void finishAct();
}
