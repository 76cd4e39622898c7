package app.util;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import io.bidmachine.core.Logger;
import io.bidmachine.internal.utils.LogSafeRunnable;

public final class SafeRunnables {

    @CallSuper
    public static void logError(LogSafeRunnable run, @NonNull Throwable error) throws Throwable {
        Logger.w(error);
    }

    @CallSuper
    public static void execute(LogSafeRunnable run) {
        SafeRunner.INSTANCE.runSafely(run);
    }
}
