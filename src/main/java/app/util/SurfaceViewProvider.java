/*
 * createSurfaceView ignores its width and height and always returns null; the static block only
 * reads DebugViewProvider.NONE.
 */
package app.util;

import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;

/**
 * 表面视图提供器
 */
public final class SurfaceViewProvider {
  static {
    DebugViewProvider none = DebugViewProvider.NONE;
  }


  public static SurfaceView createSurfaceView(int width, int height) {
    return null;
  }


}
