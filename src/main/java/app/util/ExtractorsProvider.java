/*
 * Adapts a DefaultMediaSourceFactory and a Format into an ExtractorsFactory. The no-argument
 * createExtractors hands both stored values to DefaultMediaSourceFactory.taPBd and returns its
 * array. The transcoding, subtitle-parser and URI-aware methods pass this object to the matching
 * ExtractorsFactoryDefaults helpers, which decide what they do.
 */
package app.util;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class ExtractorsProvider implements ExtractorsFactory {

  public final DefaultMediaSourceFactory mediaSourceFactory;

  public final Format format;

  public ExtractorsProvider(DefaultMediaSourceFactory mediaSourceFactory, Format format) {
    this.mediaSourceFactory = mediaSourceFactory;
    this.format = format;
  }


  @Override
  public final Extractor[] createExtractors() {
    // taPBd is asked again on every call; nothing is cached here.
    Extractor[] extractors = DefaultMediaSourceFactory.taPBd(mediaSourceFactory, format);
    return extractors;
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
    return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, enabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
    return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
  }
}
