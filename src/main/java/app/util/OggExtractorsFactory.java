/*
 * Supplies extractors for a media stream. The uri-and-headers overload hands this factory to
 * AdtsExtractorHelper.createExtractorsForUri, and the no-argument overload returns what
 * OggExtractor.taPBd() yields.
 */
package app.util;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;

import java.util.Map;

public final class OggExtractorsFactory implements ExtractorsFactory {
  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return AdtsExtractorHelper.createExtractorsForUri(this, uri, map);
  }

  @Override
  public final Extractor[] createExtractors() {
    return OggExtractor.taPBd();
  }
}
