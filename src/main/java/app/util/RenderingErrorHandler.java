/*
 * Static helpers for a rendering target: logError passes only the throwable to m.b, and dispose
 * runs the target through SafeRunnableUtils.runSafely.
 */
package app.util;

import androidx.annotation.CallSuper;

import io.bidmachine.rendering.internal.m;

public final class RenderingErrorHandler {

    public static void logError(io.bidmachine.rendering.internal.l target, Throwable t) {
        m.b(t);
    }

    @CallSuper
    public static void dispose(io.bidmachine.rendering.internal.l target) {
        SafeRunnableUtils.runSafely(target);
    }

}
