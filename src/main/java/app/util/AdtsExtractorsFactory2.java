/*
 * Supplies an ExtractorsFactory, built on the media3 interfaces imported from the io.bidmachine
 * package, whose no-argument createExtractors returns AdtsExtractor.taPBd() directly. The
 * URI-aware overload, the subtitle parser setter and the text transcoding switch are handed to
 * BidMachineExtractorsFactoryDefaults together with this instance.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import io.bidmachine.media3.extractor.ts.AdtsExtractor;

import java.util.List;
import java.util.Map;

public final class AdtsExtractorsFactory2 implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return AdtsExtractor.taPBd();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        // The URI and response headers are passed through unchanged.
        return BidMachineExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return BidMachineExtractorsFactoryDefaults.setSubtitleParserFactory(this, subtitleParserFactory);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return BidMachineExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, enabled);
    }
}
