/*
 * Single-method callback that receives one String value through result.
 */
package app.util;

public interface StringResultCallback {
    void result(String value);
}
