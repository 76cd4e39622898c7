/*
 * Offers three wrappers for a media3 MediaSource.Factory, each returning the given factory
 * unchanged. The subtitle parser factory, the transcoding flag and the CMCD configuration factory
 * passed in have no effect on it. Callers receive the same object they passed in, so chaining
 * these calls leaves the factory as it was.
 */
package app.util;

import io.bidmachine.media3.common.util.UnstableApi;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.upstream.CmcdConfiguration;
import io.bidmachine.media3.extractor.text.SubtitleParser;

public final class MediaSourceFactoryUtils {

    @UnstableApi
    public static MediaSource.Factory withSubtitleParserFactory(
            MediaSource.Factory mediaSourceFactory, SubtitleParser.Factory subtitleParserFactory) {
        return mediaSourceFactory;
    }

    @Deprecated
    @UnstableApi
    public static MediaSource.Factory withTextTrackTranscoding(
            MediaSource.Factory mediaSourceFactory, boolean shouldTranscode) {
        return mediaSourceFactory;
    }

    @UnstableApi
    public static MediaSource.Factory withCmcdConfiguration(
            MediaSource.Factory mediaSourceFactory,
            CmcdConfiguration.Factory cmcdConfigurationFactory) {
        return mediaSourceFactory;
    }

}
