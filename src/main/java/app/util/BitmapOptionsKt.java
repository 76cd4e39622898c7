/*
 * Static helper that sets the preferred decode color space on the given BitmapFactory options.
 */
package app.util;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class BitmapOptionsKt {
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace cs) {
        options.inPreferredColorSpace = cs;
    }
}
