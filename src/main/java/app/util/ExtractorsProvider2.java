/*
 * Implements v: the no-argument a() returns N.b(), and the Uri-and-map overload hands this
 * provider to ExtractorsFactory2.getExtractors.
 */
package app.util;

import android.net.Uri;

import com.maticoo.sdk.video.exo.extractor.q;

import java.util.Map;

public final class ExtractorsProvider2 implements com.maticoo.sdk.video.exo.extractor.v {

  @Override
  public final q[] a() {
    return com.maticoo.sdk.video.exo.extractor.ts.N.b();
  }

  @Override
  public q[] a(Uri uri, Map map) {
    return ExtractorsFactory2.getExtractors(this, uri, map);
  }
}
