/*
 * Extends mps with N, an observable StateFlow of xfYIZ values, and two parameterless actions, i
 * and u.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface CYmrg extends com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.mps {

  @NotNull
  StateFlow<xfYIZ> N();

  void i();

  void u();
}
