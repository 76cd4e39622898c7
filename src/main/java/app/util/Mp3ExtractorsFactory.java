/*
 * Implements v: the no-argument a() returns the q array from the mp3 package's d.b(), while the
 * Uri and response-header overload hands this instance to ExtractorsFactory2.getExtractors.
 */
package app.util;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.q;
import com.maticoo.sdk.video.exo.extractor.v;

import java.util.Map;

/** {@link v} that provides MP3 {@link q} instances. */
public final class Mp3ExtractorsFactory implements v {

  @Override
  public final q[] a() {
    return com.maticoo.sdk.video.exo.extractor.mp3.d.b();
  }

  @Override
  public q[] a(Uri uri, Map responseHeaders) {
    return ExtractorsFactory2.getExtractors(this, uri, responseHeaders);
  }
}
