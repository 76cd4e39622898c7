/*
 * Implements the ExoPlayer ExtractorsFactory: the no-argument form returns
 * FragmentedMp4Extractor.taPBd(), and the URI form passes this factory, the URI and the map to
 * AdtsExtractorHelper.
 */
package app.util;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import java.util.Map;

/**
 * MP4提取器工厂类
 */
public final class Mp4ExtractorsFactory3 implements ExtractorsFactory {
    /**
     * Declared final, so a subclass cannot replace this extractor list.
     */
    @Override
    public final Extractor[] createExtractors() {
        return FragmentedMp4Extractor.taPBd();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map alternativeMediaPlaylistFormats) {
        return AdtsExtractorHelper.createExtractors(this, uri, alternativeMediaPlaylistFormats);
    }
}
