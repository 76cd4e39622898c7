// Stand-in for the Yandex Mobile Ads SDK: what an impression carries.
package com.yandex.mobile.ads.common;

/**
 * The impression's data as the SDK's JSON text.
 */
public interface ImpressionData {
    String getRawData();
}
