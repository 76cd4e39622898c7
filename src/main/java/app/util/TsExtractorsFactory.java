/*
 * Media3 ExtractorsFactory for transport streams: the no-argument createExtractors builds
 * extractors through TsExtractor.vAfBT with the stored subtitle parser factory, and the other
 * three methods forward to ExtractorsFactoryDefaults with this instance.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import io.bidmachine.media3.extractor.ts.TsExtractor;

import java.util.Map;

/** An {@link ExtractorsFactory} for Ts streams. */
public final class TsExtractorsFactory implements ExtractorsFactory {
    /**
     * Final and set only by the constructor; it is the value createExtractors passes on.
     */
    public final SubtitleParser.Factory subtitleParserFactory;

    public TsExtractorsFactory(SubtitleParser.Factory subtitleParserFactory) {
        this.subtitleParserFactory = subtitleParserFactory;
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, enabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        // Returns whatever ExtractorsFactoryDefaults produces; this instance's final field is not
        // reassigned here.
        return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, subtitleParserFactory);
    }

    @Override
    public final Extractor[] createExtractors() {
        return TsExtractor.vAfBT(subtitleParserFactory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
