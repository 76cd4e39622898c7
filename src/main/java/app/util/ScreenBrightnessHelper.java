package app.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Sets the brightness of the activity's window from a 0-100 value (clamped), leaving the system
 * setting alone; a negative value hands brightness back to the system.
 */
public class ScreenBrightnessHelper {

    public static void setBrightness(Activity activity, int brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (brightness < 0) {
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            params.screenBrightness = Math.min(brightness, 100) / 100f;
        }
        activity.getWindow().setAttributes(params);
    }
}
