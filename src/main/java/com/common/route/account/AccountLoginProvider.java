package com.common.route.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.util.IProvider;

/**
 * Route contract for account login: set-up, the login entry points, user data kept on the login
 * server, and log-off.
 */
public interface AccountLoginProvider extends IProvider {
    void init(Application app);

    void initInGameFirstSceneLoadEnd(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void serverTouristBindThridLogin();

    String serverLoginGetUserInfo(boolean z);

    int serverLoginState();

    void serverLoginExit();

    void serverLoginUploadData(String key, String value);

    void serverLoginGetData(String key);

    void serverLoginUploadData1_5(String key, String value);

    void serverLoginGetData1_5(String key);

    void serverLoginClearInfoStatic();

    void serverClearUserData();

    String serverLoginSupportItemInfo();

    void serverLoginShowUserCenter();

    void serverLoginApp();

    void serverLoginAppOtherType(int loginType);

    void serverNoUiLoginApp(String first, String second, String third);

    void serverSwitchAccount();

    void serverChangeLoginAccount();

    void loginComStatic(int status, String ref);

    void serverLoginGetUnionCode(String first, String second);

    void doAccountLoginOff();
}
