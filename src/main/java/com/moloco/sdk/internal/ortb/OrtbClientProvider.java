/*
 * Lazily builds one shared client. The first getClient call runs createRequestBuilder through the
 * lazy holder, and later calls reuse the stored value; provideClient only delegates to getClient.
 */
package com.moloco.sdk.internal.ortb;

import app.util.LazyValue;

import com.moloco.sdk.internal.SdkComponents;

import org.jetbrains.annotations.NotNull;

public final class OrtbClientProvider {
    @NotNull
    public static final LazyValue clientLazy = kotlin.dBT.vAfBT(OrtbClientProvider::createRequestBuilder);

    public static final OrtbClient getClient() {
        // The lazy value is cast to OrtbClient, so whatever createRequestBuilder returns must
        // implement that interface or this cast fails at run time.
        return (OrtbClient) clientLazy.getValue();
    }

    @NotNull
    public static final OrtbClient provideClient() {
        return getClient();
    }

    public static final OrtbRequestBuilder createRequestBuilder() {
        return new OrtbRequestBuilder(SdkComponents.getOrtbClientDependency());
    }

}
