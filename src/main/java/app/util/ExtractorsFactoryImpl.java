/*
 * A Media3 ExtractorsFactory whose no-argument createExtractors returns the array from
 * TsExtractor.taPBd(). The other three overrides forward to the interface's default methods
 * unchanged.
 */
package app.util;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

import java.util.Map;

public final class ExtractorsFactoryImpl implements ExtractorsFactory {

  @Override
  public Extractor[] createExtractors() {
    return TsExtractor.taPBd();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map p1) {
    return ExtractorsFactory.super.createExtractors(uri, p1);
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean p1) {
    // Both setter overrides return whatever the interface default returns, adding no state of
    // their own.
    return ExtractorsFactory.super.experimentalSetTextTrackTranscodingEnabled(p1);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory p1) {
    return ExtractorsFactory.super.setSubtitleParserFactory(p1);
  }
}
