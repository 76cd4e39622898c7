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

    /**
     * The publishing regions ChannelUtil.getLocal can give, in the order of their game codes.
     */
    private static final String[] GAME_LOCALS = {"cn", "ja", "us", "tw"};

    /**
     * The game's numeric code for a publishing region: 100 for "cn", 101 "ja", 102 "us", 103
     * "tw", and 104 for any other region ("ot").
     */
    public static int getGameLocalCode(String channelLocal) {
        for (int i = 0; i < GAME_LOCALS.length; i++) {
            if (GAME_LOCALS[i].equalsIgnoreCase(channelLocal)) {
                return 100 + i;
            }
        }
        return 100 + GAME_LOCALS.length;
    }
}
