/*
 * Declares a single callback that receives a crash's throwable.
 */
package com.moloco.sdk.internal.error.crash;

import org.jetbrains.annotations.NotNull;

public interface CrashHandler {

    void handleCrash(@NotNull Throwable throwable);

}
