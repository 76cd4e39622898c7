/*
 * Factory whose extractors come from FlacExtractor.taPBd(). Its configuration calls and the
 * uri-based overload all forward this instance to ExtractorFactoryHelper, which decides what they
 * return.
 */
package app.util;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class FlacExtractorsFactory2 implements ExtractorsFactory {
  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
    // Returns whatever ExtractorFactoryHelper gives back, so chain further calls on the returned
    // value.
    return ExtractorFactoryHelper.withTextTrackTranscoding(this, z);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
    return ExtractorFactoryHelper.withSubtitleParserFactory(this, factory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return ExtractorFactoryHelper.createExtractorsForUri(this, uri, map);
  }

  @Override
  public final Extractor[] createExtractors() {
    return FlacExtractor.taPBd();
  }
}
