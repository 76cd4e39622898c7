/*
 * Adapts a DefaultMediaSourceFactory and a Format into an ExtractorsFactory. The no-argument
 * createExtractors passes both stored values to the factory's static taPBd. The URI-based
 * createExtractors, the subtitle parser setter and the text-transcoding setter each hand this
 * adapter to ExtractorsFactoryHelper and return whatever the helper produces.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.source.DefaultMediaSourceFactory;
import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class ExtractorsFactoryAdapter implements ExtractorsFactory {
    public final DefaultMediaSourceFactory mediaSourceFactory;
    public final Format format;

    public ExtractorsFactoryAdapter(DefaultMediaSourceFactory mediaSourceFactory, Format format) {
        this.mediaSourceFactory = mediaSourceFactory;
        this.format = format;
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        // Both values come from the constructor and are final, so every call uses the same factory
        // and format.
        return DefaultMediaSourceFactory.taPBd(this.mediaSourceFactory, this.format);
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return ExtractorsFactoryHelper.withTextTrackTranscoding(this, z);
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorsFactoryHelper.withSubtitleParserFactory(this, factory);
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The helper receives this adapter together with the uri and header map exactly as given.
        return ExtractorsFactoryHelper.createExtractorsForUri(this, uri, map);
    }
}
