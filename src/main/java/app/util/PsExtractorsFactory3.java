/*
 * Implements the media3 ExtractorsFactory. The no-argument createExtractors returns the array from
 * PsExtractor.taPBd(). The text-transcoding switch, the subtitle parser factory and URI-based
 * creation are each passed to ExtractorFactoryHelper along with this factory.
 */
package app.util;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.PsExtractor;

public final class PsExtractorsFactory3 implements ExtractorsFactory {
    @Override public final Extractor[] createExtractors() {
        return PsExtractor.taPBd();
    }


    /**
     * These three overrides pass this instance and their arguments to ExtractorFactoryHelper and
     * return its result unchanged.
     */
    @Override public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) { return ExtractorFactoryHelper.experimentalSetTextTrackTranscodingEnabled(this, enabled); }
    @Override public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) { return ExtractorFactoryHelper.setSubtitleParserFactory(this, factory); }
    @Override public Extractor[] createExtractors(Uri uri, java.util.Map map) { return ExtractorFactoryHelper.createExtractors(this, uri, map); }
}
