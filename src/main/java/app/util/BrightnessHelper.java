package app.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Reads the screen brightness as 0-100: the window's own brightness when the app has set one,
 * otherwise the system brightness setting (0-255) scaled to 0-100.
 */
public class BrightnessHelper {

    public static int getScreenBrightness(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (params.screenBrightness >= 0) {
            return Math.round(params.screenBrightness * 100);
        }
        try {
            int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            return Math.round(system * 100 / 255f);
        } catch (Settings.SettingNotFoundException e) {
            return 50;
        }
    }
}
