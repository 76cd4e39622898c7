package com.common.common.givengift.net;

/**
 * Receives the result of a given-gift request to the pay server: the parsed answer, or the error
 * code and message.
 */
public interface NetCallback<T> {

    void onSuccess(T result);

    void onFailed(String code, String errorMsg);
}
