package com.common.route.account;

import app.util.AccountLoginBridge;
import app.util.GameServiceHelper;

/**
 * Log-off of the third-party account (the game service): the game stops using the signed-in
 * player, and once the game reports its own log-off done, the login's user info is cleared.
 */
public class ThirdLoginOffProviderImpl implements ThirdLoginOffProvider {

    @Override
    public void doLogOff() {
        GameServiceHelper.signOut();
    }

    @Override
    public void doLogOffSuccess() {
        AccountLoginBridge.clearLoginInfo();
    }
}
