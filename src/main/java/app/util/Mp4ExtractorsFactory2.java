/*
 * Builds extractors for the androidx media3 API with a subtitle parser factory fixed at
 * construction. createExtractors passes that factory to Mp4Extractor.vAfBT, and the other
 * interface methods hand this factory to ExtractorsFactoryDefaults helpers.
 */
package app.util;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class Mp4ExtractorsFactory2 implements ExtractorsFactory {

    /**
     * Final and set only in the constructor. Whatever setSubtitleParserFactory returns comes from
     * ExtractorsFactoryDefaults, and this field keeps its constructed value.
     */
    public final SubtitleParser.Factory subtitleParserFactory;

    public Mp4ExtractorsFactory2(SubtitleParser.Factory subtitleParserFactory) {
        this.subtitleParserFactory = subtitleParserFactory;
    }

    @Override
    public final Extractor[] createExtractors() {
        return Mp4Extractor.vAfBT(subtitleParserFactory);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return ExtractorsFactoryDefaults.setTextTrackTranscodingEnabled(this, z);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
