/*
 * Returns an immutable empty Guava list for any ad view provider, which it ignores.
 */
package app.util;

import com.google.common.collect.ImmutableList;

import io.bidmachine.media3.common.AdViewProvider;

import java.util.List;

public final class EmptyViewListFactory {

    public static List createEmptyViewList(AdViewProvider adViewProvider) {
        return ImmutableList.of();
    }

}
