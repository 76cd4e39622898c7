/*
 * Implements ExtractorsFactory around AmrExtractor. The no-argument createExtractors returns the
 * array from AmrExtractor.taPBd(). The text-transcoding, subtitle-parser and URI-based methods
 * each delegate to ExtractorFactories, passing this factory as the first argument.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.amr.AmrExtractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class AmrExtractorsFactory2 implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return AmrExtractor.taPBd();
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorFactories.withTextTrackTranscoding(this, enabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorFactories.withSubtitleParserFactory(this, factory);
    }

    /**
     * The URI and header map are passed unchanged to the shared helper together with this factory.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactories.createExtractorsForUri(this, uri, map);
    }
}
