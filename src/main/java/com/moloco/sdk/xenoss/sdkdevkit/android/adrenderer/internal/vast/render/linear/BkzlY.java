/*
 * Holds one shared a_2.a_3.x value, made once when the class loads by passing the zero Offset to
 * Eu.taPBd.Eu; taPBd() returns that same instance.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear;

import androidx.compose.ui.geometry.Offset;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2;

import org.jetbrains.annotations.NotNull;

public final class BkzlY {

  @NotNull
  public static final a_2.a_3.x taPBd = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.Eu.taPBd.Eu(Offset.Companion.getZero_F1C5BW0());

  @NotNull
  public static final a_2.a_3.x taPBd() {
    return taPBd;
  }
}
