/*
 * Declares two ways to record an error: one takes a raw throwable, the other takes a message
 * tagged with the SDK operation and extra details.
 */
package com.moloco.sdk.internal.error.api;

import com.moloco.sdk.internal.error.ErrorDetails;

import org.jetbrains.annotations.NotNull;

public interface ErrorApi {

    void recordThrowable(@NotNull Throwable throwable);

    void recordError(@NotNull String message, @NotNull String sdkOperation, @NotNull ErrorDetails details);

}
