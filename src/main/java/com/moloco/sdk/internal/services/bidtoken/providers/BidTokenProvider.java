/*
 * Declares a named signal source with an initialize step, an availability check and a typed
 * payload.
 */
package com.moloco.sdk.internal.services.bidtoken.providers;

import org.jetbrains.annotations.NotNull;

public interface BidTokenProvider<T> {

    void initialize();

    boolean isAvailable();

    @NotNull
    String getName();

    T getPayload();

}
