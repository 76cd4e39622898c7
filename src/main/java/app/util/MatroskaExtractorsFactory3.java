package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mkv.MatroskaExtractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class MatroskaExtractorsFactory3
        implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        // Only the no-argument call differs from DefaultExtractorsFactory3; it builds its array
        // through MatroskaExtractor.
        return MatroskaExtractor.vAfBT();
    }

    @Override
    public Extractor[] createExtractors(
            Uri uri, Map responseHeaders) {
        // The URI and headers pass through unchanged. The raw Map type means the header value
        // types are unchecked.
        return ExtractorFactories.createExtractors(this, uri, responseHeaders);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean textTrackTranscodingEnabled) {
        // The returned factory comes from ExtractorFactories, which decides whether it is this
        // instance.
        return ExtractorFactories.experimentalSetTextTrackTranscodingEnabled(this, textTrackTranscodingEnabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(
            SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorFactories.setSubtitleParserFactory(this, subtitleParserFactory);
    }


}
