/*
 * Gets a DataSource from the given HttpDataSource.Factory by calling its createDataSource_2
 * method.
 */
package app.util;

import io.bidmachine.media3.common.util.UnstableApi;
import io.bidmachine.media3.datasource.DataSource;
import io.bidmachine.media3.datasource.HttpDataSource;

public final class HttpDataSourceHelper {
  @UnstableApi
  public static DataSource createDataSource(HttpDataSource.Factory factory) {
    return factory.createDataSource_2();
  }
}
