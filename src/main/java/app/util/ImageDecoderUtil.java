/*
 * Static bridges to an ImageDecoder that take and return untyped objects.
 */
package app.util;

import androidx.annotation.Nullable;

import io.bidmachine.media3.decoder.DecoderException;
import io.bidmachine.media3.decoder.DecoderInputBuffer;
import io.bidmachine.media3.exoplayer.image.ImageDecoder;

@SuppressWarnings("all")
public final class ImageDecoderUtil {
  @Nullable
  public static Object dequeueOutput(ImageDecoder decoder)
      throws DecoderException {
    return decoder.dequeueOutputBuffer();
  }

  /**
   * The argument must be a DecoderInputBuffer, or the cast throws ClassCastException before the
   * decoder is reached.
   */
  public static void queueInput(ImageDecoder decoder,
      Object deCoderInputBuffer) throws DecoderException {
    decoder.queueInputBuffer((DecoderInputBuffer) deCoderInputBuffer);
  }
}
