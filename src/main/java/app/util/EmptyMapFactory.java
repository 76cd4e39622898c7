/*
 * Returns the shared immutable empty map, ignoring the e10 source argument.
 */
package app.util;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapFactory {

    public static Map createEmptyMap(com.yandex.mobile.ads.impl.e10 source) {
        return Collections.emptyMap();
    }

}
