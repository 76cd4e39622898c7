/*
 * Looks up "exo_len" through httpResponse.b and decodes the bytes found there as a big-endian
 * long, or returns -1 when there are none.
 */
package app.util;

import com.yandex.mobile.ads.impl.v90;

import java.nio.ByteBuffer;

public final class ContentLengthReader {
  public static long getContentLength(v90 httpResponse) {
    byte[] metaValue = (byte[]) httpResponse.b.get("exo_len");
    return metaValue != null ? ByteBuffer.wrap(metaValue).getLong() : -1L;
  }
}
