/*
 * Static helper that returns the given Guava BiMap's values collection.
 */
package app.util;

import com.google.common.collect.BiMap;

import java.util.Collection;

public final class BiMapUtilsKt {
    public static Collection values(BiMap map) {
        return map.values();
    }
}
