/*
 * Callback that receives a Subscription together with an untyped result object.
 */
package app.util;

public interface ResultCallback3 {
    void onResult(Subscription subscription, Object obj);
}
