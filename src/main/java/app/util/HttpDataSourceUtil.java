/*
 * Gets a DataSource by calling createDataSource_2 on the given factory; a null factory throws
 * NullPointerException.
 */
package app.util;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;

public final class HttpDataSourceUtil {
    @UnstableApi
    public static DataSource createHttpDataSource(HttpDataSource.Factory factory) {
        return factory.createDataSource_2();
    }
}
