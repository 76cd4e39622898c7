/*
 * createDataSource forwards to the factory's createDataSource_2 and returns its DataSource
 * unchanged.
 */
package app.util;

import com.mbridge.msdk.playercommon.exoplayer2.upstream.DataSource;
import com.mbridge.msdk.playercommon.exoplayer2.upstream.HttpDataSource;

/**
 * HTTP数据源工厂
 */
public final class HttpDataSourceUtil2 {

    public static DataSource createDataSource(HttpDataSource.Factory factory) {
        return factory.createDataSource_2();
    }
}
