/*
 * Forwards account and login operations to the AccountLoginProvider from ProviderRegistry, which
 * is looked up afresh on each call, and keeps no state of its own. When no provider is registered,
 * each method falls back in one of these ways: it does nothing, returns an empty string or 0,
 * reports failure through the caller's LoginCallback, or, for log-off, runs LogOffHelper. The
 * callback is used only on that no-provider path and is never passed to the provider.
 * loginWithForceCheck works differently: it reads online config and passes a force flag to
 * LoginManager.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.common.common.ConstantReader;
import com.common.common.login.LoginManager;
import com.common.route.account.AccountLoginProvider;

public class AccountLoginBridge {

    /**
     * Every method resolves the provider again on each call instead of caching it. With no
     * provider registered, init is skipped silently.
     */
    public static void initAccount(Application app) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.init(app);
        }
    }

    public static void initInGameScene(Context context) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.initInGameFirstSceneLoadEnd(context);
        }
    }

    /**
     * As elsewhere, the callback is used only when no provider exists, and here it may be null.
     */
    public static void bindTouristThirdLogin(final LoginCallback loginCallback) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverTouristBindThridLogin();
        } else if (loginCallback != null) {
            // Code 2 with a fixed message is the failure that most methods report when no provider
            // is registered.
            loginCallback.onLoginFailed(2, "没有登录实现");
        }

    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.onActivityResult(requestCode, resultCode, intent);
        }

    }

    public static String getUserInfo(boolean z) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            return login.serverLoginGetUserInfo(z);
        }
        // An empty string, never null, stands for missing user info when there is no provider.
        return "";
    }

    public static int getLoginState() {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            return login.serverLoginState();
        }
        // 0 is returned as the login state whenever no provider is registered.
        return 0;
    }

    public static void exitLogin() {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverLoginExit();
        }

    }

    public static void uploadData(String key, String value) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverLoginUploadData(key, value);
        }

    }

    public static void getLoginData(String key) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverLoginGetData(key);
        }

    }

    public static void clearLoginInfo() {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverLoginClearInfoStatic();
        }

    }

    public static void clearUserData() {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverClearUserData();
        }
    }

    public static String getSupportItemInfo() {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            return login.serverLoginSupportItemInfo();
        }
        return "";
    }

    public static void showUserCenter() {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverLoginShowUserCenter();
        }
    }

    /**
     * With a provider, the callback is not passed on. Without one, it is called directly and must
     * be non-null, since there is no null check.
     */
    public static void loginApp(final LoginCallback loginCallback) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverLoginApp();
        } else {
            loginCallback.onLoginFailed(2, "没有登录实现");
        }
    }

    /**
     * loginType is forwarded as is; no range is checked here.
     */
    public static void loginOtherType(int loginType, final LoginCallback loginCallback) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverLoginAppOtherType(loginType);
        } else {
            loginCallback.onLoginFailed(2, "没有登录实现");
        }
    }

    public static void switchAccount(final LoginCallback iLoginCallBack) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverSwitchAccount();
        } else {
            iLoginCallBack.onLoginFailed(2, "没有登录实现");
        }
    }

    public static void changeLoginAccount() {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverChangeLoginAccount();
        }
    }

    /**
     * status and ref go to loginComStatic unchanged. The callback is used only when no provider
     * exists and must then be non-null.
     */
    public static void loginWithStatus(int status, final String ref, final LoginCallback loginCallback) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.loginComStatic(status, ref);
        } else {
            // This fallback reports code 0, not the 2 used by the other login methods.
            loginCallback.onLoginFailed(0, "没有登录实现");
        }
    }

    public static void getUnionCode(String first, String second) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverLoginGetUnionCode(first, second);
        }

    }

    /**
     * Forwards to the 1_5 variant of the data call, alongside getLoginData, which uses the plain
     * one; uploadUserData pairs with uploadData the same way.
     */
    public static void getLoginDataLegacy(String key) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverLoginGetData1_5(key);
        }

    }

    public static void uploadUserData(String key, String value) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverLoginUploadData1_5(key, value);
        }

    }

    public static void turnOffLogin() {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.doAccountLoginOff();
        } else {
            // Without a provider, log-off still happens through LogOffHelper rather than being
            // skipped.
            LogOffHelper.logOff();
        }
    }

    /**
     * The three strings go to serverNoUiLoginApp in order. The callback is touched only on the
     * no-provider path.
     */
    public static void loginNoUi(String first, String second, String third, final LoginCallback loginCallback) {
        AccountLoginProvider login = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (login != null) {
            login.serverNoUiLoginApp(first, second, third);
        } else {
            loginCallback.onLoginFailed(2, "没有登录实现");
        }
    }

    /**
     * Login is forced when the online config "dbt_force_login" (falling back to the
     * "forceLogin" constant) equals 1.
     */
    public static void loginWithForceCheck(final LoginCallback iLoginCallBack) {
        // Does not consult AccountLoginProvider: the force decision is made here and the rest is
        // left to LoginManager.
        Context context = UserAppHelper.getInstance().getContext();
        String onlineConfigParams = OnlineConfig.getOnlineConfigParams(context, "dbt_force_login");
        boolean forceLogin = true;
        // Any parsed value other than exactly 1, such as 0 or 2, leaves forceLogin false.
        if (ConfigParser.toInt(onlineConfigParams, ConstantReader.getAdsContantValueInt("forceLogin", 0)) != 1) {
            forceLogin = false;
        }
        LoginManager.getInstance().startLogin(forceLogin, iLoginCallBack);
    }
}
