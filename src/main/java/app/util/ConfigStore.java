package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the online parameters the config server sent (paramValueMap, with the abValueMap entries
 * taking precedence), keeps them in private files so they survive a restart, and remembers the
 * server's result hash, time stamp and zone.
 */
class ConfigStore {
    private static final String PARAMS_FILE = "RCFParamValueMap";
    private static final String AB_FILE = "RCFAbValueMap";
    private static final String KEY_HASH = "RCF_RESULT_HASH_CODE";
    private static final String KEY_TIME = "RCF_UNIX_TIME_STAMP";
    private static final String KEY_ZONE = "RCF_ZONE_TIME";

    private final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> abParams = new ConcurrentHashMap<>();
    private volatile String rawConfig = "";
    private volatile boolean ready;

    /**
     * Reads what an earlier sync stored (parameters, OSS file contents, A/B values). The config
     * counts as ready when something was stored.
     */
    void loadCachedConfig() {
        Context context = UserAppHelper.getApplication();
        if (ConfigLog.fileExists(context, PARAMS_FILE)) {
            rawConfig = ConfigLog.readFile(context, PARAMS_FILE);
            putAll(params, ConfigLog.parseParamMap(rawConfig));
            OssConfigDownloader.loadOssConfig(params);
            ready = true;
        }
        if (ConfigLog.fileExists(context, AB_FILE)) {
            putAll(abParams, ConfigLog.parseParamMap(ConfigLog.readFile(context, AB_FILE)));
        }
    }

    private static void putAll(Map<String, String> target, Map<String, Object> source) {
        target.clear();
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                target.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    private static void putAll(Map<String, String> target, JsonObject source) {
        target.clear();
        if (source == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            target.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    /**
     * An A/B value wins over the plain parameter; a key the server never sent gives "".
     */
    String getValue(String key) {
        if (key == null) {
            return "";
        }
        String value = abParams.get(key);
        if (value == null) {
            value = params.get(key);
        }
        return value == null ? "" : value;
    }

    String getRawConfigString() {
        return rawConfig;
    }

    HashMap<String, String> getMergedParams() {
        HashMap<String, String> merged = new HashMap<>(params);
        merged.putAll(abParams);
        return merged;
    }

    /**
     * The server's zone text (e.g. "+08:00") of the last answer.
     */
    String getConfigVersion() {
        return SharedPreferencesUtil.getInstance().getString(KEY_ZONE, "");
    }

    /**
     * The server's time stamp (ms) of the last answer, 0 before any answer.
     */
    long getLastUpdateTime() {
        return SharedPreferencesUtil.getInstance().getLong(KEY_TIME, 0L);
    }

    boolean isReady() {
        return ready;
    }

    String getResultHashCode() {
        return SharedPreferencesUtil.getInstance().getString(KEY_HASH, "");
    }

    void saveResultHashCode(String hashCode) {
        SharedPreferencesUtil.getInstance().setString(KEY_HASH, hashCode);
    }

    void saveUnixTimeStamp(JsonElement element) {
        if (element != null && element.isJsonPrimitive()) {
            SharedPreferencesUtil.getInstance().setLong(KEY_TIME, element.getAsLong());
        }
    }

    void saveZoneTime(JsonElement element) {
        if (element != null && element.isJsonPrimitive()) {
            SharedPreferencesUtil.getInstance().setString(KEY_ZONE, element.getAsString());
        }
    }

    void saveAbValueMap(Context context, JsonObject abValueMap) {
        putAll(abParams, abValueMap);
        ConfigLog.writeFile(context, AB_FILE, abValueMap == null ? "{}" : abValueMap.toString());
        ready = true;
    }

    /**
     * Replaces the parameters with the server's (plus the OSS files it named, already downloaded)
     * and stores them.
     */
    void saveParamValueMap(Context context, JsonObject paramValueMap, JsonObject abValueMap) {
        ConcurrentHashMap<String, String> fresh = new ConcurrentHashMap<>();
        putAll(fresh, paramValueMap);
        OssConfigDownloader.loadOssConfig(fresh);
        params.clear();
        params.putAll(fresh);
        rawConfig = paramValueMap == null ? "" : paramValueMap.toString();
        if (!TextUtils.isEmpty(rawConfig)) {
            ConfigLog.writeFile(context, PARAMS_FILE, rawConfig);
        }
        saveAbValueMap(context, abValueMap);
    }
}
