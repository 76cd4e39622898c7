/*
 * Extends Eu and mps with a, which returns a Flow of b_2 values, and the parameterless action t.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.mps;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface taPBd extends com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.Eu, mps {

  @NotNull
  Flow<b_2> a();

  void t();
}
