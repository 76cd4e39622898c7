package app.util;

import android.app.Activity;
import android.content.res.Configuration;

import com.common.game.GameActHelper;

/**
 * Follows configuration changes of the game screen: when the screen size or orientation changed,
 * the game is told its new view size.
 */
public class ConfigChangeHelper {

    private static int lastOrientation = Configuration.ORIENTATION_UNDEFINED;
    private static int lastWidthDp;
    private static int lastHeightDp;

    public static void updateConfig(Activity activity, Configuration newConfig) {
        if (activity == null || newConfig == null) {
            return;
        }
        if (newConfig.orientation == lastOrientation && newConfig.screenWidthDp == lastWidthDp
                && newConfig.screenHeightDp == lastHeightDp) {
            return;
        }
        lastOrientation = newConfig.orientation;
        lastWidthDp = newConfig.screenWidthDp;
        lastHeightDp = newConfig.screenHeightDp;
        GameActHelper.updateGlViewSize(activity);
    }
}
