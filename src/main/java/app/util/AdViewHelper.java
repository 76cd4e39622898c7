/*
 * Returns an empty immutable list and ignores the AdViewProvider argument it is given.
 */
package app.util;

import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class AdViewHelper {

  public static List emptyViewList(AdViewProvider provider) {
    return ImmutableList.of();
  }
}
