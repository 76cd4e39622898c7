/*
 * Media3 extractors factory that hands every call to ExtractorFactoryHelper: the default extractor
 * list, plus the text-track transcoding and subtitle-parser settings, which receive this factory
 * so the helper decides what factory to return.
 */
package app.util;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.List;
import java.util.Map;

public final class DefaultExtractorsFactory4 implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return ExtractorFactoryHelper.createDefaultExtractors();
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean textTrackTranscodingEnabled) {
        return ExtractorFactoryHelper.withTextTrackTranscoding(this,textTrackTranscodingEnabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorFactoryHelper.withSubtitleParserFactory(this,subtitleParserFactory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        // The URI and response headers go to the helper together with this factory; no per-URI
        // choice is made here.
        return ExtractorFactoryHelper.createExtractorsFor(this, uri, responseHeaders);
    }
}
