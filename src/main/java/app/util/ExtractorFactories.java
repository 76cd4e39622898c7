/*
 * Static helpers for media3 extractor factories that change nothing. Both configuration methods
 * return the factory passed in, unmodified, and the uri-based creator ignores its uri and headers.
 */
package app.util;

import android.net.Uri;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class ExtractorFactories {

    @Deprecated
    @CanIgnoreReturnValue
    public static ExtractorsFactory withTextTrackTranscoding(ExtractorsFactory extractorsFactory,
            boolean textTrackTranscodingEnabled) {
        // The flag is ignored, and the caller gets back the same instance.
        return extractorsFactory;
    }

    static {
        ExtractorsFactory emptyFactory = ExtractorsFactory.EMPTY;
    }

    public static ExtractorsFactory withSubtitleParserFactory(final ExtractorsFactory delegate,
            final SubtitleParser.Factory subtitleParserFactory) {
        // subtitleParserFactory is not applied; the delegate is returned as it is.
        return delegate;
    }

    public static Extractor[] createEmptyExtractors() {
        // Returns a new zero-length array on each call.
        return new Extractor[0];
    }

    /** Ignores the uri and the headers and delegates to {@link ExtractorsFactory#createExtractors()}. */
    public static Extractor[] createExtractorsForUri(final ExtractorsFactory extractorsFactory, final Uri uri,
            final Map responseHeaders) {
        return extractorsFactory.createExtractors();
    }
}
