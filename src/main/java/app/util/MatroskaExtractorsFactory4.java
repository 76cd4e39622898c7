/*
 * Media3 extractors factory whose no-argument method takes its array from MatroskaExtractor, while
 * the URI-and-headers form, text-track transcoding and subtitle-parser settings all go to
 * ExtractorFactoryHelper along with this factory, which lets the helper decide what factory or
 * extractors to return.
 */
package app.util;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.List;
import java.util.Map;

public final class MatroskaExtractorsFactory4 implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        // Unlike the URI form, this overload does not consult ExtractorFactoryHelper.
        return MatroskaExtractor.vAfBT();
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean textTrackTranscodingEnabled) {
        return ExtractorFactoryHelper.withTextTrackTranscoding(this, textTrackTranscodingEnabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorFactoryHelper.withSubtitleParserFactory(this, subtitleParserFactory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return ExtractorFactoryHelper.createExtractorsFor(this, uri, responseHeaders);
    }
}
