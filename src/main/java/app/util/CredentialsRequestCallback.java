/*
 * Receives either a failure with one string or a success with two strings.
 */
package app.util;

/** 凭证请求失败/成功回调。 */
public interface CredentialsRequestCallback {
    void onCredentialsRequestFailed(String str);

    void onCredentialsRequestSuccess(String str, String str2);
}
