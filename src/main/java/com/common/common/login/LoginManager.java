package com.common.common.login;

import app.util.AccountLoginBridge;
import app.util.LoginCallback;

import com.common.common.utils.Logger;

/**
 * Starts a login through the account login provider; the result goes to the given callback.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The provider's login call takes no force flag, so it is only logged here.
     */
    public void startLogin(boolean force, LoginCallback callback) {
        Logger.LogD("LoginManager", "startLogin force=" + force);
        AccountLoginBridge.loginApp(callback);
    }
}
