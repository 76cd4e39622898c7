/*
 * Declares a suspending flush of stored crashes, whose completion is delivered through the
 * continuation typed for Unit.
 */
package com.moloco.sdk.internal.error.crash;

import app.util.CoroutineContinuation;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CrashFlusher {

    @Nullable
    Object flushCrashes(@NotNull CoroutineContinuation<? super Unit> coroutineContinuation);

}
