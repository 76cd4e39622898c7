/*
 * notifyVisibilityChanged ignores its map. Loading the class reads
 * DivVisibilityChangeListener.STUB, which initialises that type first.
 */
package app.util;

import com.yandex.div.core.DivVisibilityChangeListener;

import java.util.Map;

public final class DivVisibilityNotifier {

    static {
        DivVisibilityChangeListener listener = DivVisibilityChangeListener.STUB;
    }

    public static void notifyVisibilityChanged(Map actual) {
        // NO-OP
    }
}
