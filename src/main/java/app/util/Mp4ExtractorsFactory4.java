/*
 * Supplies Media3 with extractors taken from FragmentedMp4Extractor.vAfBT(), while the other three
 * factory methods are forwarded to ExtractorsFactoryStubs with this factory passed in.
 */
package app.util;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

/** {@link ExtractorsFactory} that uses an {@link FragmentedMp4Extractor} for extraction. */
public final class Mp4ExtractorsFactory4 implements ExtractorsFactory {

  @Override
  public Extractor[] createExtractors() {
    return FragmentedMp4Extractor.vAfBT();
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
    return ExtractorsFactoryStubs.experimentalSetTextTrackTranscodingEnabled(this, enabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
    return ExtractorsFactoryStubs.setSubtitleParserFactory(this, subtitleParserFactory);
  }

  /**
   * The URI and response headers are not inspected here; what is returned is decided by
   * ExtractorsFactoryStubs.createExtractors.
   */
  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorsFactoryStubs.createExtractors(this, uri, responseHeaders);
  }
}
