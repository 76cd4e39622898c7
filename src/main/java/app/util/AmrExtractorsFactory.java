/*
 * Supplies AMR extractors to a media pipeline: the no-argument form returns AmrExtractor.taPBd(),
 * and the URI form hands itself to AdtsExtractorHelper.
 */
package app.util;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;

import java.util.Map;

/**
 * {@link ExtractorsFactory} that provides an array of extractors for AMR.
 */
public final class AmrExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        return AmrExtractor.taPBd();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Passes this factory with the unchanged uri and map, so the helper decides which
        // extractors come back.
        return AdtsExtractorHelper.createExtractors(this, uri, map);
    }

}
