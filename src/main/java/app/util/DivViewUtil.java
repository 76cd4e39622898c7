/*
 * Reports enabled and a 0 px view height for any config. Loading the class reads
 * DivViewConfig.DEFAULT, which initialises DivViewConfig first.
 */
package app.util;

import androidx.annotation.Px;

import com.yandex.div.core.DivViewConfig;

public final class DivViewUtil {

    public static boolean isEnabled() {
        return true;
    }

    @Px
    public static int getViewHeightPx(DivViewConfig config) {
        return 0;
    }

    static {
        DivViewConfig config = DivViewConfig.DEFAULT;
    }
}
