/*
 * createExtractors delegates straight to factory.createExtractors() and ignores the uri and
 * headers arguments. emptyExtractors returns a new zero-length array on each call.
 */
package app.util;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/**
 * 提取器助手
 */
public final class AdtsExtractorHelper {
  static {
    ExtractorsFactory empty = ExtractorsFactory.EMPTY;
  }
  
  /**
   * 获取提取器数组
   */
  public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, 
                                             Map headers) {
    return factory.createExtractors();
  }
  
  public static Extractor[] emptyExtractors() {
    return new Extractor[0];
  }
}
