/*
 * ExtractorsFactory that produces FLAC extractors. The no-argument createExtractors gets its array
 * from FlacExtractor.taPBd. The other overrides delegate to ExtractorsFactoryHelper, passing this
 * factory as the first argument.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.flac.FlacExtractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

/**
 * FLAC 提取器工厂
 */
public final class FlacExtractorsFactory3 implements ExtractorsFactory {
  
  @Override
  public final Extractor[] createExtractors() {
    return FlacExtractor.taPBd();
  }
  
  @Override
  public Extractor[] createExtractors(Uri uri, Map headers) {
    // The uri, the headers and this instance go to the helper; the returned array comes entirely
    // from it.
    return ExtractorsFactoryHelper.createExtractorsForUri(this, uri, headers);
  }
  
  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
    // The class has no fields, so any subtitle setting lives only in whatever factory the helper
    // returns.
    return ExtractorsFactoryHelper.withSubtitleParserFactory(this, factory);
  }
  
  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
    return ExtractorsFactoryHelper.withTextTrackTranscoding(this, enabled);
  }
}
