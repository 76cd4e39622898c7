/*
 * Returns a new, not yet completed raw CompletableFuture on each call.
 */
package app.util;

import java.util.concurrent.CompletableFuture;

public final class FutureFactory {
    public static CompletableFuture createFuture() {
        return new CompletableFuture();
    }
}
