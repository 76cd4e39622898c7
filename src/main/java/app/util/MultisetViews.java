/*
 * Exposes the distinct-element view of a Guava SortedMultiset, typed either as a raw Set or as a
 * raw SortedSet.
 */
package app.util;

import com.google.common.collect.SortedMultiset;

import java.util.Set;
import java.util.SortedSet;

public final class MultisetViews {
  public static Set elementSet(SortedMultiset multiset){
    return multiset.elementSet();
  }
  public static SortedSet sortedElementSet(SortedMultiset multiset){
    return multiset.elementSet();
  }
}
