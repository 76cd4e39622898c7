package app.util;

import com.common.common.login.UserInfo;

/**
 * Only failure is reported through this interface; the code and msg come from the caller.
 */
public interface LoginCallback {
    void onLoginFailed(int code, String msg);

    /**
     * A login that went through; callers that only handle failure leave it as it is.
     */
    default void onLoginSuccess(UserInfo userInfo) {
    }
}
