// Stand-in for the AppsFlyer attribution SDK: the answer to a start or event request.
package com.appsflyer.attribution;

/**
 * Told on the main looper whether a start or event request was accepted.
 */
public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
