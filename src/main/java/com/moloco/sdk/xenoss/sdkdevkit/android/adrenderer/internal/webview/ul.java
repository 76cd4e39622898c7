/*
 * Turns a non-null url string into a non-null string and may throw IOException.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface ul {

  @NotNull
  String a(@NotNull String url) throws IOException;
}
