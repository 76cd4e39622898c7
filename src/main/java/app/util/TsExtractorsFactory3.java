/*
 * Implements the io.bidmachine copy of the media3 ExtractorsFactory. The no-argument
 * createExtractors returns TsExtractor.taPBd(), and the text-transcoding, subtitle-factory and
 * Uri-and-map methods each pass this factory to BidMachineExtractorsFactoryDefaults and return its
 * result. The class holds no state, so each call goes straight to these static helpers.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import io.bidmachine.media3.extractor.ts.TsExtractor;

import java.util.Map;

/**
 * {@link ExtractorsFactory} whose extractors come from {@link TsExtractor}.
 */
public final class TsExtractorsFactory3 implements ExtractorsFactory {

  @Override
  public final Extractor[] createExtractors() {
    return TsExtractor.taPBd();
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
    return BidMachineExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, enabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
    return BidMachineExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return BidMachineExtractorsFactoryDefaults.createExtractors(this, uri, map);
  }

}
