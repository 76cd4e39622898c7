/*
 * Pass-through helpers that take a ChunkExtractor.Factory and ignore the other argument.
 */
package app.util;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

/**
 * Default configuration helpers for {@code ChunkExtractor.Factory}.
 *
 * <p>Every helper is a no-op that returns its input unchanged.
 */
public final class ChunkExtractorUtils {

    @CanIgnoreReturnValue
    public static ChunkExtractor.Factory withSubtitleParser(
            ChunkExtractor.Factory factory, SubtitleParser.Factory subtitleParserFactory) {
        // subtitleParserFactory is dropped, and the same factory object is returned.
        return factory;
    }

    @CanIgnoreReturnValue
    public static ChunkExtractor.Factory withEnabled(
            ChunkExtractor.Factory factory, boolean enabled) {
        // enabled is not applied to the factory.
        return factory;
    }

    public static Format withFormat(ChunkExtractor.Factory factory, Format format) {
        // Returns the format argument itself, not the factory, and ignores factory.
        return format;
    }
}
