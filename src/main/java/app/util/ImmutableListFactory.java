/*
 * Copies an array's elements into a new list and returns a read-only view of that copy, so later
 * writes to the array do not show through.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableListFactory {
    public static <T,U> List<T> unmodifiableListOf(U[] array) {
        // Presized to the array length; a null array throws NullPointerException here.
        List<T> result = new ArrayList<>(array.length);
        for (Object element : array) {
            // Any null element aborts the copy with NullPointerException before a list is
            // returned.
            Objects.requireNonNull(element);
            result.add((T) element);
        }
        return Collections.unmodifiableList(result);
    }
}
