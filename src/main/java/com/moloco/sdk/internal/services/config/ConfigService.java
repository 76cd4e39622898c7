/*
 * Declares lookups for flags, strings and typed values with a caller-supplied default, plus a
 * method that applies an SDK init response; getString may return null.
 */
package com.moloco.sdk.internal.services.config;

import com.moloco.sdk.Init;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfigService {

    boolean isEnabled(@NotNull String key);

    @Nullable
    String getString(@NotNull String key);

    void applyInitResponse(@NotNull Init.SDKInitResponse response);

    <T> T getValue(@NotNull Class<T> type, T defaultValue);

}
