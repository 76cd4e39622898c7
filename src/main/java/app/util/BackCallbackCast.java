/*
 * Casts any object to OnBackInvokedCallback; an object of another type throws ClassCastException.
 */
package app.util;

import android.window.OnBackInvokedCallback;

public final class BackCallbackCast {

    public static OnBackInvokedCallback asBackCallback(Object result) {
        return (OnBackInvokedCallback) result;
    }
}
