/*
 * Declares two suspending retry steps: one receives an InitError together with a duration, the
 * other waits for a given delay. Both complete with Unit through the continuation.
 */
package com.moloco.sdk.internal.services.init;

import app.util.CoroutineContinuation;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitRetryPolicy {

    @Nullable
    Object handleRetryResult(@NotNull InitError initError, long duration, @NotNull CoroutineContinuation<? super Unit> coroutineContinuation);

    @Nullable
    Object waitBeforeRetry(long delay, @NotNull CoroutineContinuation<? super Unit> coroutineContinuation);

}
