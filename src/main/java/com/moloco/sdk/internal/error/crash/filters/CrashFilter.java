/*
 * Declares a predicate that decides, per throwable, whether it is accepted.
 */
package com.moloco.sdk.internal.error.crash.filters;

import org.jetbrains.annotations.NotNull;

public interface CrashFilter {

    boolean accepts(@NotNull Throwable throwable);

}
