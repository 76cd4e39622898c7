/*
 * Holds five static login methods taking an AccountLoginProvider plus a user id, key or sid; every
 * body is empty, so each call returns with no effect.
 */
package app.util;

import com.common.route.account.AccountLoginProvider;

public final class AccountLoginUtil {
    public static void setUserId(AccountLoginProvider accountLoginProvider, String userId) {
    }

    public static void updateAccount(AccountLoginProvider accountLoginProvider, String key, String sid) {
    }

    public static void checkLogin(AccountLoginProvider accountLoginProvider) {
    }

    public static void startLogin(AccountLoginProvider accountLoginProvider) {
    }

    public static void clearLogin(AccountLoginProvider accountLoginProvider) {
    }

}
