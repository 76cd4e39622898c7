/*
 * Declares a handler that reports the type it supports and turns an init response into a non-null
 * value.
 */
package com.moloco.sdk.internal.services.config.handlers;

import com.moloco.sdk.Init;

import org.jetbrains.annotations.NotNull;

public interface ConfigHandler {

    @NotNull
    Class<?> getSupportedType();

    @NotNull
    Object handle(@NotNull Init.SDKInitResponse response);

}
