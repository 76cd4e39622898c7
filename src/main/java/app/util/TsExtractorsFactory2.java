/*
 * Supplies TS extractors built from the SubtitleParser.Factory given to the constructor.
 */
package app.util;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

import java.util.Map;

public final class TsExtractorsFactory2 implements ExtractorsFactory {

    public final SubtitleParser.Factory subtitleParserFactory;

    public TsExtractorsFactory2(SubtitleParser.Factory subtitleParserFactory) {
        this.subtitleParserFactory = subtitleParserFactory;
    }

    @Override
    public final Extractor[] createExtractors() {
        // Each call returns whatever TsExtractor.vAfBT builds from the stored factory.
        return TsExtractor.vAfBT(subtitleParserFactory);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorsFactory.super.experimentalSetTextTrackTranscodingEnabled(enabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        // Defers to the interface default; the final subtitleParserFactory field is never
        // replaced, so createExtractors keeps using the constructor's value.
        return ExtractorsFactory.super.setSubtitleParserFactory(factory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        // Defers to the library default, which calls the no-argument createExtractors.
        return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
    }
}
