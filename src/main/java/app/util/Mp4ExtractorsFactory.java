/*
 * ExtractorsFactory whose no-argument createExtractors returns Mp4Extractor.vAfBT(). The text
 * transcoding toggle, the subtitle parser factory setter and the Uri/Map createExtractors each
 * pass this factory to the matching ExtractorFactories helper and return its result, so their
 * behaviour is defined there.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mp4.Mp4Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class Mp4ExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return Mp4Extractor.vAfBT();
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean textTrackTranscodingEnabled) {
        return ExtractorFactories.experimentalSetTextTrackTranscodingEnabled(this, textTrackTranscodingEnabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorFactories.setSubtitleParserFactory(this, subtitleParserFactory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The uri and map are not inspected here; ExtractorFactories receives them along with this
        // factory.
        return ExtractorFactories.createExtractors(this, uri, map);
    }
}
