/*
 * An ExtractorsFactory whose extractors come from PsExtractor.taPBd. The text-transcoding,
 * subtitle-parser and URI-based calls are each forwarded, along with this factory, to
 * ExtractorsFactoryHelper, which builds the result.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import io.bidmachine.media3.extractor.ts.PsExtractor;

import java.util.Map;

public final class PsExtractorsFactory2 implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return PsExtractor.taPBd();
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorsFactoryHelper.withTextTrackTranscoding(this, enabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorsFactoryHelper.withSubtitleParserFactory(this, factory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The URI and response-header map pass through unchanged, so any choice based on them is
        // made in ExtractorsFactoryHelper.
        return ExtractorsFactoryHelper.createExtractorsForUri(this, uri, map);
    }
}
