/*
 * Supplies Media3 extractors for WAV: createExtractors() returns WavExtractor.taPBd(). The
 * transcoding, subtitle-parser and URI-aware overrides pass this factory to ExtractorFactoryHelper
 * and return its result.
 */
package app.util;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.wav.WavExtractor;

import java.util.Map;

/**
 * Wav提取器工厂类
 */
public final class WavExtractorsFactory3 implements ExtractorsFactory {
    /**
     * Declared final, so a subclass cannot replace this list while still inheriting the
     * helper-based overrides.
     */
    @Override
    public final Extractor[] createExtractors() {
        return WavExtractor.taPBd();
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean textTrackTranscodingEnabled) {
        return ExtractorFactoryHelper.setTextTrackTranscodingEnabled(this, textTrackTranscodingEnabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorFactoryHelper.setSubtitleParserFactory(this, subtitleParserFactory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorFactoryHelper.createExtractors(this, uri, responseHeaders);
    }
}
