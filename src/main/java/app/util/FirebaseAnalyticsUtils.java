/*
 * Forwards analytics, user-property, consent and initialization calls to a FirebaseProvider found
 * through ProviderRegistry, and push-message calls to an FCMProvider. The FirebaseProvider is
 * looked up once and cached in a static field, while the FCMProvider is looked up on every call.
 * Whenever the registry returns no provider, the call does nothing and reports no error.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.common.route.statistic.firebase.FCMProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.Map;

/**
 * Firebase Analytics 工具类
 */
public class FirebaseAnalyticsUtils {
    /**
     * Stays null until a lookup succeeds; a null result is not cached, so each later call asks the
     * registry again.
     */
    private static FirebaseProvider cachedProvider;

    /**
     * 记录事件，带可选参数
     */
    public static void logEvent(String eventName, Bundle params) {
        FirebaseProvider provider = getFirebaseProvider();
        if (provider != null) {
            provider.onEventBundle(eventName, params);
        }
    }

    /**
     * 记录简单事件，无参数
     */
    public static void logSimpleEvent(String eventName) {
        // Passes an empty Bundle rather than null, so the provider always receives a parameter
        // container.
        logEvent(eventName, new Bundle());
    }

    public static void logEventMap(String eventName,Map<String,Object> values){
        FirebaseProvider provider = getFirebaseProvider();
        if (provider != null) {
            provider.onEventMap(eventName,values);
        }
    }

    /**
     * 设置用户属性
     */
    public static void setUserProperty(String key, String value) {
        FirebaseProvider provider = getFirebaseProvider();
        if (provider != null) {
            provider.setUserProperty(key, value);
        }
    }

    public static void setDmaConsent(){
        FirebaseProvider provider = getFirebaseProvider();
        if (provider != null) {
            provider.setDMAConsent();
        }
    }

    /**
     * 初始化Firebase
     */
    public static void initializeFirebase(Context context) {
        FirebaseProvider provider = getFirebaseProvider();
        if (provider != null) {
            provider.initializeApp(context);
        }
    }

    /**
     * Calls initAnalytics on the provider, separately from initializeFirebase's initializeApp; the
     * order of the two calls is left to the caller.
     */
    public static void initAnalytics(Context context) {
        FirebaseProvider provider = getFirebaseProvider();
        if (provider != null) {
            provider.initAnalytics(context);
        }
    }

    /**
     * 记录广告收入事件
     */
    public static void reportAdRevenue(String eventName, float amount, int adPlatform, String adFormat, String adSource, int precisionType) {
        // The float amount is stored widened to double, and adPlatform is stored as its decimal
        // string, so 3 becomes "3"; the currency is always "USD".
        Bundle params = new Bundle();
        params.putDouble("value", amount);
        params.putString("ad_platform", String.valueOf(adPlatform));
        params.putString("ad_source", adSource);
        params.putString("ad_format", adFormat);
        params.putInt("precision_type", precisionType);
        params.putString("currency", "USD");
        logEvent(eventName, params);
    }

    public static void initFcm(){
        FCMProvider fcmProvider = ProviderRegistry.getInstance().getProvider(FCMProvider.class);
        if(fcmProvider!=null)
            fcmProvider.fcmInit();
    }

    public static void handleFcmMessage(Bundle pushBundle){
        FCMProvider fcmProvider = ProviderRegistry.getInstance().getProvider(FCMProvider.class);
        if(fcmProvider!=null) {
            // Only bundles the provider recognizes are handed on; any other bundle is dropped
            // without notice.
            boolean isFCMv = fcmProvider.isValidFCMBundle(pushBundle);
            if (isFCMv) {
                fcmProvider.receiveMessageFromBundle(pushBundle);
            }
        }
    }

    private static FirebaseProvider getFirebaseProvider() {
        // 缓存Firebase提供器实例
        if (cachedProvider == null) {
            cachedProvider = ProviderRegistry.getInstance().getProvider(FirebaseProvider.class);
        }
        return cachedProvider;
    }
}
