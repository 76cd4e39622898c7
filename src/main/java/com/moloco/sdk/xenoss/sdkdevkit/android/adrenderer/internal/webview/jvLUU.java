/*
 * A two-argument function that stores a WebView, an int, a MutableState, two callbacks, a
 * Modifier, a long, a WebViewStyle, a g, a float, a boolean and three ints. On invoke it passes
 * them all, in that order, to b_2.EUzhU, with the given Composer and Integer last, and returns its
 * result. The constructor only stores its arguments, so their order must match the order b_2.EUzhU
 * expects.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import app.util.WebViewStyle;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.g;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class jvLUU implements Function2 {

  public final WebView vAfBT;
  public final int Eu;
  public final MutableState dBT;
  public final Function1 x;
  public final Function0 lad;
  public final Modifier BkzlY;
  public final long IRTCG;
  public final WebViewStyle EUzhU;
  public final g xfYIZ;
  public final float bcZP;
  public final boolean jvLUU;
  public final int zxer;
  public final int gE;
  public final int CYmrg;

  public jvLUU(WebView webView, int invoker, MutableState state,
      Function1 onResult, Function0 onDispose, Modifier modifier, long timeout,
      WebViewStyle style, g settings, float ratio, boolean enabled, int changed, int changed1,
      int defaults) {

    this.vAfBT = webView;
    this.Eu = invoker;
    this.dBT = state;
    this.x = onResult;
    this.lad = onDispose;
    this.BkzlY = modifier;
    this.IRTCG = timeout;
    this.EUzhU = style;
    this.xfYIZ = settings;
    this.bcZP = ratio;
    this.jvLUU = enabled;
    this.zxer = changed;
    this.gE = changed1;
    this.CYmrg = defaults;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // The two arguments are cast to Composer and Integer, so arguments of other types throw
    // ClassCastException.
    return b_2.EUzhU(this.vAfBT, this.Eu, this.dBT, this.x,
        this.lad, this.BkzlY, this.IRTCG, this.EUzhU, this.xfYIZ, this.bcZP, this.jvLUU,
        this.zxer, this.gE, this.CYmrg, (Composer) composer, (Integer) changed);
  }
}
