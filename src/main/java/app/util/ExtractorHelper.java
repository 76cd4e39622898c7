/*
 * emptyList ignores its extractor argument and returns an empty Guava ImmutableList, and unwrap
 * returns the extractor it is given, unchanged.
 */
package app.util;

import com.google.common.collect.ImmutableList;

import io.bidmachine.media3.extractor.Extractor;

import java.util.List;

import org.checkerframework.dataflow.qual.SideEffectFree;

public final class ExtractorHelper {

  public static List emptyList(Extractor inner) {
    return ImmutableList.of();
  }

  @SideEffectFree
  public static Extractor unwrap(Extractor extractor) {
    return extractor;
  }
}
