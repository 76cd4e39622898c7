/*
 * Wraps the WebSourceRegistrationRequest.Builder constructor, passing the source parameter list
 * and the top-origin URI straight through; each call yields a new builder.
 */
package app.util;

import android.adservices.measurement.WebSourceRegistrationRequest;
import android.net.Uri;

import java.util.List;

/**
 * 广告网页源请求工厂类
 */
public final class WebSourceRequestFactory {
    /**
     * 创建源请求构造器
     *
     * @return 构建的实例
     */
    public static WebSourceRegistrationRequest.Builder createBuilder(List webSourceParams, Uri topOriginUri) {
        return new WebSourceRegistrationRequest.Builder(webSourceParams, topOriginUri);
    }
}
