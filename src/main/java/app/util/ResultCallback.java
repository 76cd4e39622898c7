/*
 * Two-method callback: onComplete takes no arguments, and onError carries a message string.
 */
package app.util;

public interface ResultCallback {
    void onComplete();

    void onError(String msg);
}
