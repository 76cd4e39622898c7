/*
 * Returns an empty, unmodifiable header map for any data source without reading from it.
 */
package app.util;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;

import java.util.Collections;
import java.util.Map;

public final class DataSourceHeaders2 {
    @UnstableApi
    public static Map getResponseHeaders(DataSource dataSource) {
        return Collections.emptyMap();
    }
}
