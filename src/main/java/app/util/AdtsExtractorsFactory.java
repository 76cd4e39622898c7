/*
 * Supplies extractors under ExoPlayer's ExtractorsFactory contract. The no-argument form returns
 * the array from AdtsExtractor.taPBd(), and the URI form passes this factory, the URI and the map
 * to AdtsExtractorHelper.
 */
package app.util;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;

public final class AdtsExtractorsFactory implements ExtractorsFactory {
    @Override public final Extractor[] createExtractors() {
        return AdtsExtractor.taPBd();
    }

    @Override public Extractor[] createExtractors(Uri uri, java.util.Map map) { return AdtsExtractorHelper.createExtractors(this, uri, map); }
}
