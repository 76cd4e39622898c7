/*
 * ExtractorsFactory that produces fragmented MP4 extractors and routes its configuration and
 * URI-based creation to ExtractorsFactoryHelper, passing itself each time.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class FragmentedMp4ExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        return FragmentedMp4Extractor.vAfBT();
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        // The text-track setting is not stored on this factory; the helper receives the factory
        // and returns the one this setter hands back.
        return ExtractorsFactoryHelper.withTextTrackTranscoding(this, enabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorsFactoryHelper.withSubtitleParserFactory(this, factory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryHelper.createExtractorsForUri(this, uri, map);
    }
    
}
