package app.util;

import com.common.common.utils.Logger;
import com.common.route.statistic.huawei.HWAnalyticProvider;

/**
 * Starts the statistics SDK of the store channel, where the build registers one (the Huawei
 * analytics provider); without one nothing happens.
 */
public class ChannelReporter {

    public static void initReport() {
        HWAnalyticProvider provider = ProviderRegistry.getInstance().getProvider(HWAnalyticProvider.class);
        if (provider != null) {
            provider.setLogDebug(Logger.isShowLog());
            provider.initSDK(UserAppHelper.getApplication());
        }
    }
}
