/*
 * Media3 ExtractorsFactory bound to one SubtitleParser.Factory. The no-argument createExtractors
 * passes that parser factory to MatroskaExtractor.taPBd. The transcoding, subtitle-factory and
 * Uri-and-map methods each hand this instance to Media3ExtractorsFactoryDefaults and return its
 * result.
 */
package app.util;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

/** {@link ExtractorsFactory} for MKV, MK3D, MKA and WEBM. */
  public final class MatroskaExtractorsFactory2 implements ExtractorsFactory {
    /**
     * Final and set only in the constructor, so every no-argument createExtractors call uses the
     * same parser factory.
     */
    public final SubtitleParser.Factory subtitleParserFactory;

    

    public MatroskaExtractorsFactory2(final SubtitleParser.Factory subtitleParserFactory) {
      this.subtitleParserFactory = subtitleParserFactory;

    }

    @Override
    public final Extractor[] createExtractors() {
      return MatroskaExtractor.taPBd(subtitleParserFactory);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
      return Media3ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, enabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
      return Media3ExtractorsFactoryDefaults.setSubtitleParserFactory(this, factory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
      return Media3ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    
  }
