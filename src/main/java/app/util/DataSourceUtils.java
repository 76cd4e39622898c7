/*
 * Gives an empty, immutable header map for every data source and never reads its argument.
 */
package app.util;

import io.bidmachine.media3.common.util.UnstableApi;
import io.bidmachine.media3.datasource.DataSource;

import java.util.Collections;
import java.util.Map;

public final class DataSourceUtils {
    @UnstableApi
    public static Map getResponseHeaders(DataSource dataSource) {
        return Collections.emptyMap();
    }
}
