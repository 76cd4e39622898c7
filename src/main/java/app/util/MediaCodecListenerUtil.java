/*
 * Offers static set and clear calls for a MediaCodecAdapter buffer-available listener, and both
 * return without storing or using it.
 */
package app.util;

import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecAdapter;

public final class MediaCodecListenerUtil {
    public static void setBufferListener(MediaCodecAdapter.OnBufferAvailableListener listener) {}
    public static void clearBufferListener(MediaCodecAdapter.OnBufferAvailableListener listener) {}
}
