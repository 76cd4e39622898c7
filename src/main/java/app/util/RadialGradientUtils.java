/*
 * Passes all nine arguments unchanged to the RadialGradient constructor that takes long color
 * values, stop positions and a tile mode.
 */
package app.util;

import android.graphics.RadialGradient;
import android.graphics.Shader;

public final class RadialGradientUtils {
    public static RadialGradient createRadialGradient(float centerX, float centerY, float radius, float focusX, float focusY, float focalRadius, long[] colorSequence, float[] positions, Shader.TileMode tileMode) {
        return new RadialGradient(centerX, centerY, radius, focusX, focusY, focalRadius, colorSequence, positions, tileMode);
    }
}
