/*
 * Declares a suspending initializer that takes an app key and mediation info and completes with an
 * Outcome of either an SDK init response or an InitError, plus a suspending reset.
 */
package com.moloco.sdk.internal.services.init;

import androidx.annotation.VisibleForTesting;

import app.util.CoroutineContinuation;

import com.moloco.sdk.Init;
import com.moloco.sdk.internal.Outcome;
import com.moloco.sdk.publisher.MediationInfo;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitRepository {

    @Nullable
    Object initialize(@NotNull String appKey, @NotNull MediationInfo mediationInfo, @NotNull CoroutineContinuation<? super Outcome<Init.SDKInitResponse, InitError>> coroutineContinuation);

    /**
     * otherwise = 5 is VisibleForTesting.NONE, marking reset as meant to be called only from
     * tests.
     */
    @VisibleForTesting(otherwise = 5)
    @Nullable
    Object reset(@NotNull CoroutineContinuation<? super Unit> coroutineContinuation);

}
