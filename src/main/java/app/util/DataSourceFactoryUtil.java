/*
 * Turns an HttpDataSource.Factory into a DataSource by calling its createDataSource method,
 * nothing more.
 */
package app.util;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class DataSourceFactoryUtil {
    public static DataSource createDataSource(HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }
}
