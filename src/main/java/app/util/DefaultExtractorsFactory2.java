/*
 * Implements ExtractorsFactory by delegating both createExtractors overloads to
 * AdtsExtractorHelper. The Uri-and-map overload also passes this factory along with the uri and
 * map.
 */
package app.util;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/** {@link ExtractorsFactory} whose extractors come from {@link AdtsExtractorHelper}. */
public final class DefaultExtractorsFactory2 implements ExtractorsFactory {

  @Override
  public final Extractor[] createExtractors() {
    return AdtsExtractorHelper.createDefaultExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return AdtsExtractorHelper.createExtractors(this, uri, map);
  }
}
