package com.common.common.net;

/**
 * Receives the result of a server request: the parsed answer, or the error code and message.
 */
public interface NetCallback<T> {

    void onSuccess(T result);

    void onFailed(String code, String msg);
}
