/*
 * ExoPlayer ExtractorsFactory bound to one Format. createExtractors() hands that Format to
 * DefaultMediaSourceFactory.taPBd, while the URI overload passes this factory, uri and map to
 * AdtsExtractorHelper.
 */
package app.util;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import java.util.Map;

public final class FormatExtractorsFactory implements ExtractorsFactory {
    /**
     * Fixed at construction and passed unchanged to every no-argument createExtractors call.
     */
    public final Format format;

    public FormatExtractorsFactory(Format format) {
        this.format = format;
    }

    @Override
    public final Extractor[] createExtractors() {
        return DefaultMediaSourceFactory.taPBd(format);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return AdtsExtractorHelper.createExtractorsForUri(this, uri, map);
    }
}
