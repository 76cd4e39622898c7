/*
 * Supplies media3 with an ExtractorsFactory whose no-argument createExtractors returns the array
 * built by Ac3Extractor.taPBd(). The URI-aware overload, the subtitle parser setter and the text
 * transcoding switch are all handed to ExtractorsFactoryDefaults, with this instance as the first
 * argument.
 */
package app.util;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac3Extractor;

import java.util.List;
import java.util.Map;

public final class Ac3ExtractorsFactory3 implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        // Returns taPBd's array as is, with no wrapping.
        return Ac3Extractor.taPBd();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        // The URI and response headers reach the helper unchanged.
        return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, subtitleParserFactory);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, z);
    }
}
