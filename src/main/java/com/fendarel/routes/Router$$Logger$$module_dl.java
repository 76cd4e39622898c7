package com.fendarel.routes;

import com.common.route.banhao.BanhaoProvider;
import com.common.route.feedback.FeedBackProvider;
import com.common.route.sensitiveword.SensitiveWordProvider;
import com.jh.utils.PlatformVersionInfo;

/**
 * Registers four providers through register(). SensitiveWordProvider and FeedBackProvider are also
 * registered in Router$$Route$$module_dl, there through registerProvider.
 */
public final class Router$$Logger$$module_dl {

    public void registerProviders() {

        app.util.ProviderRegistry.getInstance().register(BanhaoProvider.class, new Router$$BanhaoProviderImp$$module_dl());

        app.util.ProviderRegistry.getInstance().register(FeedBackProvider.class, new Router$$FeedBackProviderImp$$module_dl());

        app.util.ProviderRegistry.getInstance().register(SensitiveWordProvider.class, new Router$$SensitiveWordProviderImp$$module_dl());

        app.util.ProviderRegistry.getInstance().register(PlatformVersionInfo.class, new Router$$PlatformVersionInfoImp$$module_dl());

    }
}
