/*
 * Supplies extractors for the bidmachine media3 extractor API. The no-argument createExtractors
 * returns what Ac4Extractor.taPBd() yields, and the other three interface methods pass this
 * factory on to BidMachineExtractorsFactoryDefaults helpers.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import io.bidmachine.media3.extractor.ts.Ac4Extractor;

import java.util.Map;

public final class Ac4ExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        // The result comes straight from Ac4Extractor; the factory has no fields that could
        // configure it.
        return Ac4Extractor.taPBd();
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return BidMachineExtractorsFactoryDefaults.setTextTrackTranscodingEnabled(this, z);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return BidMachineExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return BidMachineExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

}
