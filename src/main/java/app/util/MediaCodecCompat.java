/*
 * Reports asynchronous buffer handling as unsupported: isAsyncBufferSupported ignores both
 * arguments and always returns false.
 */
package app.util;

import androidx.annotation.RequiresApi;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

public final class MediaCodecCompat {
  @RequiresApi(21)
  public static boolean isAsyncBufferSupported(MediaCodecAdapter codec, MediaCodecAdapter.OnBufferAvailableListener listener) {
    return false;
  }
}
