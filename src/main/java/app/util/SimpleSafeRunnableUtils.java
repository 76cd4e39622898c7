/*
 * runSafely forwards to SafeRunner.runSafely. reportError declares throws Throwable, but its body
 * is empty, so it returns without effect.
 */
package app.util;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import io.bidmachine.utils.SimpleSafeRunnable;

public final class SimpleSafeRunnableUtils {
    @CallSuper
    public static void runSafely(SimpleSafeRunnable simpleSafeRunnable) {
        SafeRunner.runSafely(simpleSafeRunnable);
    }

    public static void reportError(SimpleSafeRunnable simpleSafeRunnable, @NonNull Throwable th) throws Throwable {
    }
}
