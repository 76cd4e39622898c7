/*
 * A static facade that passes analytics calls on to an AppsFlyerProvider fetched from
 * ProviderRegistry. initSDK must run before anything else: until it sets the initialized flag,
 * every other public event method logs the call and drops it. After the guard, each event method
 * gets the cached provider and forwards its arguments, and a null provider is quietly skipped.
 */
package app.util;

import android.app.Application;
import android.content.Context;

import com.common.common.utils.Logger;
import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.Map;

public class AppsFlyerHelper {
    /**
     * Filled lazily by getProvider from the registry and kept once non-null; while the registry
     * returns none it stays null, so every call looks it up again.
     */
    private static AppsFlyerProvider provider;
    private static boolean initialized;

    /**
     * The map must not be null, because its toString is called for the log line before the
     * provider is reached.
     */
    public static void onEvent(String eventStr,Map<String, Object> map){
        if (!isInitialized()){
            log("Appsflyer 未初始化，不入库事件");
            return;
        }

        log("onEvent事件统计:"+eventStr+" map:"+map.toString());
        AppsFlyerProvider appsFlyerProvider = getProvider();
        if (appsFlyerProvider != null){
            appsFlyerProvider.onEvent(UserAppHelper.getApplication(),eventStr,map);
        }
    }

    public static void reportOnlineTimeLevel(int level){
        if (!isInitialized()){
            log("Appsflyer 未初始化，不入库事件");
            return;
        }

        log("上报在线时长等级 level:"+level);
        AppsFlyerProvider appsFlyerProvider = getProvider();
        if (appsFlyerProvider != null){
            appsFlyerProvider.onEventOnLineTimeNum(level);
        }
    }



    /**
     * appflyer sdk 初始化
     */
    public static void initSDK(Application application,boolean isDebug){
        log("initSDK");
        AppsFlyerProvider appsFlyerProvider = getProvider();
        if (appsFlyerProvider != null){
            appsFlyerProvider.initSDK(application,isDebug);
        }
        // Set even when no provider was found, so later calls pass the guard and then skip
        // forwarding at the null check.
        AppsFlyerHelper.initialized = true;
    }

    public static void onNextDayStart(Context context){
        if (!isInitialized()){
            log("Appsflyer 未初始化，不入库事件");
            return;
        }

        log("上报留存");
        AppsFlyerProvider appsFlyerProvider = getProvider();
        if (appsFlyerProvider != null){
            appsFlyerProvider.onEventNextDayStart(context);
        }
    }

    protected static void log(String msg){
        Logger.LogD("COM-AppsFlyerProvider",msg);
    }

    public static void onEventName(String eventStr)
    {
        if (!isInitialized()){
            log("Appsflyer 未初始化，不入库事件");
            return;
        }

        log("onEvent事件统计:"+eventStr);
        AppsFlyerProvider appsFlyerProvider = getProvider();
        if (appsFlyerProvider != null){
            appsFlyerProvider.onEvent(UserAppHelper.getApplication(),eventStr);
        }
    }

    private static boolean isInitialized() {
        return AppsFlyerHelper.initialized;
    }

    private static AppsFlyerProvider getProvider(){
        if (provider == null){
            provider = ProviderRegistry.getInstance().getProvider(AppsFlyerProvider.class);
        }
        return provider;
    }

    public static void manualStartLogSession(){
        if (!isInitialized()){
            log("Appsflyer 未初始化，manualStartLogSession事件不通知");
            return;
        }

        AppsFlyerProvider appsFlyerProvider = getProvider();
        if (appsFlyerProvider != null){
            appsFlyerProvider.manualStartLogSession();
        }
    }
}
