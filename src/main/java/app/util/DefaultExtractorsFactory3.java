package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class DefaultExtractorsFactory3 implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        // The no-argument call takes the array from createEmptyExtractors. The URI overload and
        // the setters delegate to ExtractorFactories with this instance.
        return ExtractorFactories.createEmptyExtractors();
    }

    @Override
    public Extractor[] createExtractors(
            Uri uri, Map responseHeaders) {

        // The URI and headers pass through unchanged as a raw Map.
        return ExtractorFactories.createExtractors(this, uri, responseHeaders);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean textTrackTranscodingEnabled) {
        return ExtractorFactories.experimentalSetTextTrackTranscodingEnabled(this, textTrackTranscodingEnabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(
            SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorFactories.setSubtitleParserFactory(this, subtitleParserFactory);
    }
}
