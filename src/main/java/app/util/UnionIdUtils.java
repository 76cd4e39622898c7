/*
 * Static accessors for app identifiers and keys, backed by SharedPreferencesUtil and
 * ConstantReader. The save and load pairs for DBT_UMENGKEY and DBT_BUGLYKEY catch any exception
 * and log it, and the loaders then return an empty string. getAppsFlyerId, getCompanyName and
 * resolveUmengAppKey keep their first non-empty result in static fields, so an empty result is
 * looked up again on the next call. getUmengAppKey reads the UMENG_APPKEY constant, not the value
 * saveUmengKey stores.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.ConstantReader;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;

public class UnionIdUtils {

    /**
     * Filled only by resolveUmengAppKey, and kept only once non-empty.
     */
    private static String cachedUmengKey;

    private static UnionIdUtils instance = null;

    private UnionIdUtils() {
    }


    public static void saveUmengKey(Context context, String umengKey) {
        try {
            SharedPreferencesUtil.getInstance().setString(context, "DBT_UMENGKEY", umengKey);
        } catch (Exception e) {
            Logger.LogE("COM-UnionIdUtils",e.getMessage());
        }
    }
    private static String cachedAppsFlyerId;

    /**
     * The context is used only while the cache is empty; afterwards the stored value is returned
     * without reading preferences.
     */
    public static String getAppsFlyerId(Context context){
        if (TextUtils.isEmpty(cachedAppsFlyerId)){
            cachedAppsFlyerId = SharedPreferencesUtil.getInstance().getString(context, "APPSFLY_ID", "");
        }
        return cachedAppsFlyerId;
    }

    /**
     * 保存Bugly Key
     */
    public static void saveBuglyKey(Context context,String buglyKey){
        try {
            SharedPreferencesUtil.getInstance().setString(context,"DBT_BUGLYKEY",buglyKey);
        } catch (Exception e) {
            Logger.LogE("COM-UnionIdUtils",e.getMessage());
        }
    }

    public static String loadBuglyKey(Context context){
        try {
            return SharedPreferencesUtil.getInstance().getString(context,"DBT_BUGLYKEY","");
        } catch (Exception e) {
            Logger.LogE("COM-UnionIdUtils",e.getMessage());
            return "";
        }
    }

    /**
     * The instance holds no state of its own; resolveUmengAppKey works on the static cache.
     */
    public static UnionIdUtils getInstance() {
        if (instance == null) {
            instance = new UnionIdUtils();
        }
        return instance;

    }

    /**
     * context is not used here; the key comes from the UMENG_APPKEY constant through the shared
     * instance.
     */
    public static String getUmengAppKey(final Context context) {
        return getInstance().resolveUmengAppKey();
    }

    /**
     * 加载友盟Key
     */
    public static String loadUmengKey(Context context) {
        try {
            return SharedPreferencesUtil.getInstance().getString(context, "DBT_UMENGKEY", "");
        } catch (Exception e) {
            Logger.LogE("COM-UnionIdUtils",e.getMessage());
            return "";
        }
    }

    private static String cachedCompanyName;
    /**
     * Reads COMPANY_NAME and passes it through Base64Encoder2.decryptWithKey; the result is cached
     * only when non-empty, so an empty one repeats the decode on each call.
     */
    public static String getCompanyName(){
        if (TextUtils.isEmpty(cachedCompanyName)){
            //获取加密过的公司名称
            String encodeCompanyName = ConstantReader.getAdsContantValueString("COMPANY_NAME", "");
            //解密名称
            cachedCompanyName = Base64Encoder2.decryptWithKey("YOUR_COMPANY_KEY",encodeCompanyName);
        }
        return cachedCompanyName;
    }

    /**
     * An instance method, yet it reads and writes the static cachedUmengKey shared by every
     * caller.
     */
    public String resolveUmengAppKey() {
        if (TextUtils.isEmpty(cachedUmengKey)) {
            cachedUmengKey = ConstantReader.getAdsContantValueString("UMENG_APPKEY", "");
        }
        return cachedUmengKey;
    }

}
