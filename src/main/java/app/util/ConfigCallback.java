package app.util;

/**
 * 加载配置成功的回调接口
 * 当配置加载成功时被调用
 */
public interface ConfigCallback {
    /**
     * 配置加载成功时调用此方法
     */
    void onConfigSuccess();
}
