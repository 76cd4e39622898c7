/*
 * ExoPlayer extractors factory whose no-argument method returns the array from
 * Mp3Extractor.taPBd(). The URI and headers overload delegates to ExtractorsFactoryDefaults with
 * this factory.
 */
package app.util;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.util.Map;

public final class Mp3ExtractorsFactory2 implements ExtractorsFactory {

  @Override
  public final Extractor[] createExtractors() {
    return Mp3Extractor.taPBd();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
  }
}
