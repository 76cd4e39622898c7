/*
 * Supplies Media3 extractors from OggExtractor.taPBd() and passes the transcoding, subtitle-parser
 * and Uri-based calls to Media3ExtractorsDefaults together with this factory.
 */
package app.util;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class OggExtractorsFactory3 implements ExtractorsFactory {
  @Override
  public final Extractor[] createExtractors() {
    return OggExtractor.taPBd();
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
    // When chaining setters, use the factory returned here, which comes from
    // Media3ExtractorsDefaults.
    return Media3ExtractorsDefaults.setTextTrackTranscodingEnabled(this, enabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
    return Media3ExtractorsDefaults.setSubtitleParserFactory(this, factory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // The Uri and the raw response-header map go to Media3ExtractorsDefaults along with this
    // factory.
    return Media3ExtractorsDefaults.createExtractors(this, uri, map);
  }
}
