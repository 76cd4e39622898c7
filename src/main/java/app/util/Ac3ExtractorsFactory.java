/*
 * Media3 ExtractorsFactory whose no-argument createExtractors returns the array from
 * Ac3Extractor.taPBd(). The subtitle-parser, text-transcoding and URI-aware calls pass this
 * factory and their arguments to ExtractorsFactoryHelper and return its result. No fields are
 * kept, so this instance itself records none of those settings.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import io.bidmachine.media3.extractor.ts.Ac3Extractor;

import java.util.Map;

public final class Ac3ExtractorsFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return Ac3Extractor.taPBd();
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorsFactoryHelper.withTextTrackTranscoding(this, enabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorsFactoryHelper.withSubtitleParserFactory(this, subtitleParserFactory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryHelper.createExtractorsForUri(this, uri, map);
    }
}
