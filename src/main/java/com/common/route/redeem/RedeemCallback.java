package com.common.route.redeem;

/**
 * Receives the outcome of a redeem-code request: the result string, or a failure code and message.
 */
public interface RedeemCallback {
    void onFail(String code, String message);

    void onSuccess(String result);
}
