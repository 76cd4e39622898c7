package app.util;

/**
 * Receives the result of an announcement request or image download: the parsed answer, or an
 * error code and message.
 */
public interface NetCallback2<T> {

    void onSuccess(T result);

    void onFailed(String code, String errorMsg);
}
