/*
 * Constructs a new android.graphics.HardwareRenderer on each call; the class needs API 29 or
 * later.
 */
package app.util;

import android.graphics.HardwareRenderer;

public final class HardwareRendererFactory {


  /** Creates a {@link HardwareRenderer}. */
  public static HardwareRenderer createHardwareRenderer() {
    return new HardwareRenderer();
  }
}
