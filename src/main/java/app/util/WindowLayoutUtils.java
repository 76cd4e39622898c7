/*
 * Writes the given value into layoutInDisplayCutoutMode on the window layout params.
 */
package app.util;

import android.view.WindowManager;

public final class WindowLayoutUtils {
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }
}
