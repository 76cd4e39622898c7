/*
 * Lazily builds one shared instance that looks up an InstallReferrerProvider from
 * ProviderRegistry. It forwards initialization, event reporting and UTM-source lookup to that
 * provider. Each call checks the provider first, so when the lookup gave null, nothing happens and
 * getUtmSource returns an empty string.
 */
package app.util;

import android.content.Context;

import com.common.route.installreferrer.InstallReferrerProvider;

import java.util.HashMap;

public class InstallReferrerManager {
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile InstallReferrerManager instance;
    /**
     * Static but assigned in the private constructor, so it is set once, when getInstance first
     * builds the instance.
     */
    private static InstallReferrerProvider referrerProvider;

    private InstallReferrerManager() {
        referrerProvider = ProviderRegistry.getInstance().getProvider(InstallReferrerProvider.class);
    }

    public static InstallReferrerManager getInstance() {
        if (instance == null) {
            synchronized (InstallReferrerManager.class) {
                if (instance == null) {
                    instance = new InstallReferrerManager();
                }
            }
        }
        return instance;
    }

    /**
    * 初始化
    */
    public void initReferrer() {
        if (referrerProvider != null) {
            referrerProvider.initInstallReferrer();
        }
    }

    /**
    * 上报打点
    */
    public void reportEvent(Context context, int eventId, HashMap<String, Object> params) {
        if (referrerProvider != null) {
            referrerProvider.onEvent(context, eventId, params);
        }
    }

    /**
     * 获取广告渠道。
     */
    public String getUtmSource() {
        if (referrerProvider != null) {
            return referrerProvider.getAdsUtmSource();
        }
        return "";
    }
}
