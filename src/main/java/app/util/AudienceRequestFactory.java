/*
 * Gives callers a fresh LeaveCustomAudienceRequest.Builder from Android ad services; each call
 * returns a new builder.
 */
package app.util;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

/**
 * 广告受众请求工厂类
 */
public final class AudienceRequestFactory {
    /**
     * 创建离开受众请求构造器
     *
     * @return 构建的实例
     */
    public static LeaveCustomAudienceRequest.Builder newBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }
}
