/*
 * Static helpers that take a MediaSource.Factory plus a CMCD configuration factory, a subtitle
 * flag or a subtitle parser factory. Each returns the very factory it was given and never applies
 * the extra argument.
 */
package app.util;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.extractor.text.SubtitleParser;

/**
 * Helpers for {@link MediaSource.Factory} configuration interactions.
 */
public final class MediaSourceFactories {
    @UnstableApi
    public static MediaSource.Factory withCmcdConfiguration(MediaSource.Factory factory, CmcdConfiguration.Factory cmcdConfigurationFactory) {
        // Returns the input object itself, not a copy, so chained calls keep the caller's
        // instance.
        return factory;
    }

    @Deprecated
    @UnstableApi
    public static MediaSource.Factory withFlag(MediaSource.Factory factory, boolean parseSubtitlesDuringExtraction) {
        return factory;
    }

    @UnstableApi
    public static MediaSource.Factory withSubtitleParser(MediaSource.Factory factory, SubtitleParser.Factory subtitleParserFactory) {
        return factory;
    }
}
