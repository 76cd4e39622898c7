/*
 * Joins x, vAfBT, CYmrg and WzPyC into one interface and adds L, which never returns null, the
 * action b, and g, whose String result may be null and must be checked.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.bam;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.WzPyC;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CYmrg;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.x;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Eu extends x, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.vAfBT, CYmrg,
    WzPyC {

  @NotNull
  bam L();

  void b();

  @Nullable
  String g();
}
