package app.util;

import android.view.SurfaceView;

import com.google.android.exoplayer2.util.DebugViewProvider;

public final class DebugSurfaceProvider {
  static {
    DebugViewProvider provider = DebugViewProvider.NONE;
  }

  public static SurfaceView createDebugSurfaceView(int outerBufferCount, int paddingTop) {

    // Always returns null, so callers must handle a missing view.
    return null;
  }
}
