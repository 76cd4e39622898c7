package app.util;

import android.content.Context;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

/**
 * 广告插件初始化器
 * 该类实现了 PluginInitCallback 接口，用于处理插件初始化的回调逻辑。
 *
 */
public class AdPluginInitializer implements PluginInitCallback {

    /**
     * 进行广告插件的初始化
     *
     * @param context 应用上下文
     * @param config  插件的配置对象
     * @param cb      插件初始化的回调对象，处理初始化结果
     */
    @Override
    public void initialize(Context context, GNk config, Callback cb) {
        PluginLoader.load(context, config, cb);
        // Runs as soon as load returns, whether or not cb has been invoked yet.
        AdConfig4.notifyListener();
    }
}
