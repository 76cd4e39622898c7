package app.util;

/**
 * Only failure is reported through this interface; the code and msg come from the caller.
 */
public interface LoginCallback {
    void onLoginFailed(int code, String msg);
}
