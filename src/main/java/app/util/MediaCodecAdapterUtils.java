/*
 * Creates a default media codec adapter factory bound to the given context. The static block reads
 * Factory.DEFAULT into a local variable when the class loads.
 */
package app.util;

import android.content.Context;

import io.bidmachine.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecAdapter;

public final class MediaCodecAdapterUtils {
    static {
        MediaCodecAdapter.Factory factory = MediaCodecAdapter.Factory.DEFAULT;
    }

    public static MediaCodecAdapter.Factory createFactory(Context context) {
        return new DefaultMediaCodecAdapterFactory(context);
    }
}
