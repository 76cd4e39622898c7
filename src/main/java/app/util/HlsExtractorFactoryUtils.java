/*
 * Pass-through helpers for HlsExtractorFactory. Both with... factory methods ignore their second
 * argument and return the factory they received, and withFormat returns the given format
 * untouched. Callers may drop the factory results, as @CanIgnoreReturnValue marks.
 */
package app.util;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.hls.HlsExtractorFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;

public final class HlsExtractorFactoryUtils {
  @CanIgnoreReturnValue
  public static HlsExtractorFactory withSubtitleParserFactory(
      HlsExtractorFactory hlsExtractorFactory, SubtitleParser.Factory subtitleParserFactory) {
    return hlsExtractorFactory;
  }

  @CanIgnoreReturnValue
  public static HlsExtractorFactory withTextTrackTranscoding(
      HlsExtractorFactory hlsExtractorFactory, boolean parseSubtitlesDuringExtraction) {
    return hlsExtractorFactory;
  }

  public static Format withFormat(HlsExtractorFactory hlsExtractorFactory, Format format) {
    return format;
  }
}
