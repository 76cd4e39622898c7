/*
 * ExoPlayer extractors factory whose no-argument method returns the array from FlacExtractor,
 * while the URI-and-headers form hands this factory, the URI and the headers to
 * AdtsExtractorHelper.
 */
package app.util;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.List;
import java.util.Map;

public final class FlacExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return FlacExtractor.taPBd();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        // The two overloads draw on different classes, so they need not return the same
        // extractors.
        return AdtsExtractorHelper.createExtractorsFor(this, uri, responseHeaders);
    }
}
