/*
 * runSafely calls onRun and sends any Throwable to onThrows. A Throwable thrown by onThrows is
 * caught as well, so runSafely never throws. reportError has an empty body.
 */
package app.util;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import io.bidmachine.rendering.utils.SafeRunnable;

public final class SafeRunnableUtils {
    public static void reportError(SafeRunnable safeRunnable, @NonNull Throwable th) {
    }

    @CallSuper
    public static void runSafely(SafeRunnable safeRunnable) {
        try {
            safeRunnable.onRun();
        } catch (Throwable th) {
            try {
                safeRunnable.onThrows(th);
            } catch (Throwable th2) {
            }
        }
    }
}
