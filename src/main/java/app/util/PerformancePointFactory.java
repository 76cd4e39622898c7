package app.util;

import android.media.MediaCodecInfo;

/**
 * Creates MediaCodec.VideoCapabilities.PerformancePoint objects.
 */
public final class PerformancePointFactory {

    /**
     * Creates a PerformancePoint from dimensions and frame rate.
     *
     * @param w Width in pixels.
     * @param h Height in pixels.
     * @param frameRate Frame rate in fps.
     * @return PerformancePoint object.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int w, int h, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(w, h, frameRate);
    }
}
