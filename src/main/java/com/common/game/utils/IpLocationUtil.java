/*
 * Lazily created singleton that requests the device's country code through LocationUtils, logs the
 * outcome and relays it to one caller callback.
 */
package com.common.game.utils;

import com.common.common.utils.Logger;
import com.common.common.utils.LocationUtils;

public class IpLocationUtil {

    public static String TAG = "COM-IpLocationUtil";

    private static volatile IpLocationUtil instance;

    private IpLocationUtil() {
    }

    public static IpLocationUtil getInstance() {
        if (instance == null) {
            synchronized (IpLocationUtil.class) {
                if (instance == null) {
                    instance = new IpLocationUtil();
                }
            }
        }
        return instance;
    }

    /**
     * onSuccess receives the country code and onFail the error message.
     */
    public interface IpLocationCallback {
        void onSuccess(String countryCode);// 成功
        void onFail(String message);// 失败
    }

    /**
     * Each call makes its own adapter around the given callback, which must be non-null since both
     * branches call it; nothing is cached, so repeated calls each start a new request.
     */
    public void requestLocation(final IpLocationCallback ipLocationCallback) {
        LocationUtils.requestLocation(new LocationUtils.LocationCallback() {
            @Override
            public void onFail(String message) {
                Logger.LogD(TAG, "获取位置信息报错：" + message);
                ipLocationCallback.onFail(message);
            }

            @Override
            public void onSuccess(String countryCode) {
                Logger.LogD(TAG, "获取位置信息成功：" + countryCode);
                ipLocationCallback.onSuccess(countryCode);
            }
        });
    }
}
