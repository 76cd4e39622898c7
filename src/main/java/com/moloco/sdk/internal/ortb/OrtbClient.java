/*
 * Declares a suspending sender that takes a payload string and completes through the continuation
 * with an Outcome holding either an OrtbResponse or an Exception.
 */
package com.moloco.sdk.internal.ortb;

import app.util.CoroutineContinuation;

import com.moloco.sdk.internal.Outcome;
import com.moloco.sdk.internal.ortb.model.OrtbResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OrtbClient {

    @Nullable
    Object sendRequest(@NotNull String payload, @NotNull CoroutineContinuation<? super Outcome<OrtbResponse, Exception>> coroutineContinuation);

}
