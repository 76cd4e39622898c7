/*
 * Uses reflection on android.app.ActivityThread to change which content providers the running app
 * installs at startup. initProvider, gated by LocationUtils.shouldHookProviders and run at most
 * once, splits the bound application's provider list into two matched providers and the rest, and
 * writes the rest back so only they are installed. It also caches the current ActivityThread and
 * its installContentProviders method in static fields. initYandexProvider later uses that cache to
 * install the held-back providers, so it needs a completed initProvider first.
 */
package com.common.game.utils;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.util.Log;

import com.common.common.utils.LocationUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ProviderHookUtils {
    private static volatile ProviderHookUtils mInstance;

    public static ProviderHookUtils getInstance() {
        if (mInstance == null) {
            synchronized (ProviderHookUtils.class) {
                if (mInstance == null) {
                    mInstance = new ProviderHookUtils();
                }
            }
        }
        return mInstance;
    }

    public static Object currentActivityThread;
    public static Class<?> activityThreadClass;
    public static Method installContentProvidersMethod;
    public static List<ProviderInfo> yandexProvider = new ArrayList<>();
    public static List<ProviderInfo> myTargetProvider = new ArrayList<>();
    public static List<ProviderInfo> remainProvider = new ArrayList<>();
    private static final String Tag = "ProviderHookUtils -- ";
    /**
     * Set before the reflection runs, so a failed attempt is not retried.
     */
    public boolean isInit = false;

    private void log(String logMsg) {
        Log.d(Tag, logMsg);
    }

    public void initProvider() {
        // When the gate is false, initProvider returns before touching isInit, so a later call can
        // still run.
        if (!LocationUtils.shouldHookProviders()) {
            return;
        }

        log("ProviderHookUtils: init");
        if (isInit) {
            return;
        }
        isInit = true;
        try {

            // Getting the current ActivityThread needs setAccessible because the method is hidden
            // from apps.
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Method activityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            activityThreadMethod.setAccessible(true);
            currentActivityThread = activityThreadMethod.invoke(null);

            // mBoundApplication holds the startup data whose providers list the framework
            // installs.
            Field mBoundApplication = activityThreadClass.getDeclaredField("mBoundApplication");
            mBoundApplication.setAccessible(true);
            Object mBoundApplicationObj = mBoundApplication.get(currentActivityThread);
            Field providersField = mBoundApplicationObj.getClass().getDeclaredField("providers");
            providersField.setAccessible(true);
            List<ProviderInfo> providers = (List<ProviderInfo>) providersField.get(mBoundApplicationObj);
            // With no providers there is nothing to split, and installContentProvidersMethod stays
            // null.
            if (providers.size() == 0) {
                return;
            }

            log("initProvider providers:" + providers);

            // hold back the Yandex providers so they can be installed later
            for (ProviderInfo providerInfo : providers) {
                // Matching is a substring test on ProviderInfo.toString(), so any provider whose
                // text contains either name is held back.
                if (providerInfo.toString().contains("MobileAdsInitializeProvider")
                        || providerInfo.toString().contains("io.appmetrica.analytics.internal.PreloadInfoContentProvider")) {
                    yandexProvider.add(providerInfo);
                    log("find yandex provider");
                } else {
                    remainProvider.add(providerInfo);
                }
            }

            log("set providers:" + remainProvider);

            // Replacing the list, not editing it, means only remainProvider is installed; the
            // static lists keep growing if this code ran again.
            providersField.set(mBoundApplicationObj, remainProvider);

            // The method is resolved only after the split succeeds; any exception above leaves it
            // null.
            installContentProvidersMethod = activityThreadClass.getDeclaredMethod("installContentProviders", Context.class, List.class);
            installContentProvidersMethod.setAccessible(true);

        } catch (Exception e) {
            e.printStackTrace();
            log(" Exception" + e.toString());
        }
    }

    /**
     * Installs the held-back providers with the given context; if initProvider never got this far,
     * the cached method is null and the call throws.
     */
    public void initYandexProvider(Context context) throws Exception {
        log(" init Yandex Provider");
        installContentProvidersMethod.invoke(currentActivityThread, context, yandexProvider);
    }
}
