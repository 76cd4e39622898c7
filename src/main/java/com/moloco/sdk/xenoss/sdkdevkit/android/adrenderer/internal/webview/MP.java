/*
 * Maps a non-null string body to a non-null string.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import org.jetbrains.annotations.NotNull;

public interface MP {

  @NotNull
  String a(@NotNull String body);
}
