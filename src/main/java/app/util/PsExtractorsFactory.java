/*
 * Supplies extractors. The no-argument form returns PsExtractor.taPBd(), and the form taking a Uri
 * and a map hands this factory, the uri and the map to AdtsExtractorHelper.createExtractors.
 */
package app.util;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;

import java.util.Map;

public final class PsExtractorsFactory implements ExtractorsFactory {
    public final Extractor[] createExtractors() {
        return PsExtractor.taPBd();
    }

    public Extractor[] createExtractors(Uri uri, Map map) {
        return AdtsExtractorHelper.createExtractors(this, uri, map);
    }
}
