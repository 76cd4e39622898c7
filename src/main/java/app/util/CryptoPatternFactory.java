/*
 * Creates a MediaCodec.CryptoInfo.Pattern, passing the encrypt and skip block counts straight to
 * its constructor.
 */
package app.util;

import android.media.MediaCodec;

public final class CryptoPatternFactory {

    public static MediaCodec.CryptoInfo.Pattern newCryptoPattern(int blocksToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }
}
