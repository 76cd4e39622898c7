package app.util;

import com.common.common.utils.LocaleUtils;

/**
 * Resolves a locale key to a resource id using the application context.
 */
public class LocaleStrings {
    @Deprecated
    public static int getLocalizedString(String localeString) {
        return LocaleUtils.getInstance().getResId(UserAppHelper.getApplication(), localeString);
    }
}
