/*
 * Returns Collections.emptyMap for any DataSource, so callers always get an empty, immutable
 * header map.
 */
package app.util;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

public final class DataSourceHeaders {

    public static Map getResponseHeaders(DataSource source) {
        return Collections.emptyMap();
    }

}
