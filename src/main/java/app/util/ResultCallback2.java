package app.util;

/**
 * Receives one asynchronous result of the given type.
 */
public interface ResultCallback2<T> {
    void onResult(T result);
}
