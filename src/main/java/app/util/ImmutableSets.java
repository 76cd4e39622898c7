/*
 * Builds a read-only set from an array, rejecting null elements and duplicates as they are met.
 */
package app.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class ImmutableSets {

    /**
     * A null array throws NullPointerException at elements.length, and an empty array gives an
     * empty set. When an exception is thrown, the partial set is discarded.
     */
    public static Set unmodifiableSetOf(Object[] elements) {
        // 1. 用 HashSet 做临时收集
        HashSet set = new HashSet(elements.length);

        // 2. 逐个加入，同时做空值检查和重复检查
        for (Object e : elements) {
            Objects.requireNonNull(e);            // 元素不能为 null
            if (!set.add(e)) {                    // add 返回 false 表示重复
                throw new IllegalArgumentException("duplicate element: " + e);
            }
        }

        // 3. 返回不可变包装（对外不再暴露原 set）
        return Collections.unmodifiableSet(set);
    }
}
