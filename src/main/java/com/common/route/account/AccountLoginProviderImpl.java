package com.common.route.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.common.common.login.UserInfo;
import com.common.common.utils.Logger;
import com.common.game.UserGameHelper;
import com.common.game.cloudarchive.CloudArchiveHelper;
import com.common.route.other.GameServiceSignInCallback;

import app.util.GameServiceHelper;
import app.util.LogOffHelper;
import app.util.OnlineConfig;

/**
 * The account login: the player signs in with the game service (Google Play Games) and becomes
 * the user; the user's data is kept on the cloud archive server under the user. Each login entry
 * tells the game its outcome (1 and the user, or the failure code and why); without a signed-in
 * user the data calls answer failed.
 */
public class AccountLoginProviderImpl implements AccountLoginProvider {

    private static final String TAG = "AccountLoginProvider";

    private static final int SERVER_LOGIN_OK = 1;

    private static final int SERVER_LOGIN_FAILED = 2;

    private static final String SIGNED_OUT = "signed out";

    private Context context;

    private UserInfo user;

    /** A login's outcome: the user, or null with the reason. */
    private interface LoginResult {
        void onResult(UserInfo user, String reason);
    }

    @Override
    public void init(Application app) {
        context = app;
    }

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        this.context = context;
    }

    /**
     * The game service's sign-in takes no result from the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.LogD(TAG, "onActivityResult requestCode = " + requestCode);
    }

    @Override
    public void serverTouristBindThridLogin() {
        signIn((user, reason) -> OnlineConfig.serverTouristBindThridLoginStaticCallback(serverCode(user), text(user, reason)));
    }

    @Override
    public String serverLoginGetUserInfo(boolean z) {
        return user == null ? "" : user.toString(context);
    }

    /**
     * 1 while a user is signed in, else 0.
     */
    @Override
    public int serverLoginState() {
        return user == null ? 0 : 1;
    }

    @Override
    public void serverLoginExit() {
        user = null;
    }

    @Override
    public void serverLoginUploadData(String key, String value) {
        if (user == null) {
            UserGameHelper.serverLoginUploadDataCallBack(SERVER_LOGIN_FAILED, SIGNED_OUT);
            return;
        }
        CloudArchiveHelper.saveGameInfo(dataKey(key), value, (code, msg, archiveKey) ->
                UserGameHelper.serverLoginUploadDataCallBack(code == 1 ? SERVER_LOGIN_OK : SERVER_LOGIN_FAILED, msg));
    }

    @Override
    public void serverLoginGetData(String key) {
        if (user == null) {
            UserGameHelper.serverLoginGetDataCallBack(SERVER_LOGIN_FAILED, "", SIGNED_OUT);
            return;
        }
        CloudArchiveHelper.getGameSaveInfo(dataKey(key), (code, msg, archiveKey, data) ->
                UserGameHelper.serverLoginGetDataCallBack(code == 1 ? SERVER_LOGIN_OK : SERVER_LOGIN_FAILED, data, msg));
    }

    /**
     * The older form of serverLoginUploadData: answers 1 or 0 through loginUploadUserDataCallback.
     */
    @Override
    public void serverLoginUploadData1_5(String key, String value) {
        if (user == null) {
            UserGameHelper.loginUploadUserDataCallback(0, SIGNED_OUT);
            return;
        }
        CloudArchiveHelper.saveGameInfo(dataKey(key), value, (code, msg, archiveKey) ->
                UserGameHelper.loginUploadUserDataCallback(code, msg));
    }

    @Override
    public void serverLoginGetData1_5(String key) {
        if (user == null) {
            UserGameHelper.loginGetUserDataCallback(0, "", SIGNED_OUT);
            return;
        }
        CloudArchiveHelper.getGameSaveInfo(dataKey(key), (code, msg, archiveKey, data) ->
                UserGameHelper.loginGetUserDataCallback(code, data, msg));
    }

    @Override
    public void serverLoginClearInfoStatic() {
        user = null;
    }

    @Override
    public void serverClearUserData() {
        user = null;
    }

    /**
     * The login types this login offers.
     */
    @Override
    public String serverLoginSupportItemInfo() {
        return "[\"google\"]";
    }

    /**
     * The game service has no user centre: it closes at once.
     */
    @Override
    public void serverLoginShowUserCenter() {
        UserGameHelper.serverLoginUserCenterCloseCallBack();
    }

    @Override
    public void serverLoginApp() {
        signIn((user, reason) -> OnlineConfig.serverLoginAppStaticCallback(serverCode(user), text(user, reason)));
    }

    /**
     * Every login type goes through the game service's sign-in.
     */
    @Override
    public void serverLoginAppOtherType(int loginType) {
        signIn((user, reason) -> OnlineConfig.serverLoginAppOtherTypeStaticCallback(serverCode(user), text(user, reason)));
    }

    @Override
    public void serverNoUiLoginApp(String first, String second, String third) {
        signIn((user, reason) -> OnlineConfig.serverNoUiLoginAppStaticCallback(serverCode(user), text(user, reason)));
    }

    @Override
    public void serverSwitchAccount() {
        user = null;
        signIn((user, reason) -> OnlineConfig.serverLoginSwitchAccountCallback(serverCode(user), text(user, reason)));
    }

    @Override
    public void serverChangeLoginAccount() {
        serverSwitchAccount();
    }

    /**
     * Answers loginCallback: 1 and the user, or 0 and why.
     */
    @Override
    public void loginComStatic(int status, String ref) {
        signIn((user, reason) -> UserGameHelper.loginCallback(user == null ? 0 : 1, text(user, reason)));
    }

    /**
     * A union code belongs to the maker's own accounts, which this login does not use: the code is
     * empty.
     */
    @Override
    public void serverLoginGetUnionCode(String first, String second) {
        UserGameHelper.serverNoUiLoginGetUnionCodeCallBack("");
    }

    @Override
    public void doAccountLoginOff() {
        user = null;
        LogOffHelper.logOff();
    }

    private void signIn(final LoginResult result) {
        GameServiceHelper.signIn(new GameServiceSignInCallback() {
            @Override
            public void onSignInSuccess(String userId) {
                user = new UserInfo();
                user.userId = userId;
                result.onResult(user, "");
            }

            @Override
            public void onSignInFailed(int errorCode, String errorMessage) {
                user = null;
                Logger.LogD(TAG, "login failed: " + errorCode + " " + errorMessage);
                result.onResult(null, errorMessage);
            }
        });
    }

    private String dataKey(String key) {
        return "login_" + user.userId + "_" + key;
    }

    private static int serverCode(UserInfo user) {
        return user == null ? SERVER_LOGIN_FAILED : SERVER_LOGIN_OK;
    }

    private String text(UserInfo user, String reason) {
        return user == null ? reason : user.toString(context);
    }
}
