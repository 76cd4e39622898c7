/*
 * A one-argument function that stores a WebViewHost, a WebView, an int, a MutableStateFlow, two
 * callbacks and a g, then on invoke passes them all in order, with the given Context last, to
 * b_2.vAfBT and returns its result.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.webkit.WebView;

import app.util.WebViewHost;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.g;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class dBT implements Function1 {

  public final WebViewHost vAfBT;
  public final WebView Eu;
  public final int dBT;
  public final MutableStateFlow x;
  public final Function1 lad;
  public final g BkzlY;
  public final Function0 IRTCG;

  public dBT(WebViewHost host, WebView webView, int invoker, MutableStateFlow stateFlow,
      Function1 onResult, g settings,
      Function0 onDispose) {
    this.vAfBT = host;
    this.Eu = webView;
    this.dBT = invoker;
    this.x = stateFlow;
    this.lad = onResult;
    this.BkzlY = settings;
    this.IRTCG = onDispose;
  }

  @Override
  public final Object invoke(Object context) {
    // The argument is cast to Context, so passing any other type throws ClassCastException.
    return b_2.vAfBT(
        this.vAfBT,
        this.Eu,
        this.dBT,
        this.x,
        this.lad,
        this.BkzlY,
        this.IRTCG,
        (Context) context);
  }
}
