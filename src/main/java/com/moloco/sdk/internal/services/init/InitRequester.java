/*
 * Declares one suspending init request. Unlike InitRepository.initialize, it accepts null
 * mediation info and takes an AcmRecorder, and it completes with the same Outcome of response or
 * InitError.
 */
package com.moloco.sdk.internal.services.init;

import app.util.CoroutineContinuation;

import com.moloco.sdk.Init;
import com.moloco.sdk.acm.recorder.AcmRecorder;
import com.moloco.sdk.internal.Outcome;
import com.moloco.sdk.publisher.MediationInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitRequester {

    @Nullable
    Object requestInit(@NotNull String appKey, @Nullable MediationInfo mediationInfo, @NotNull AcmRecorder acmRecorder, @NotNull CoroutineContinuation<? super Outcome<Init.SDKInitResponse, InitError>> coroutineContinuation);

}
