/*
 * A process-wide cache of API responses keyed by cacheKey. Each response is held in a concurrent
 * in-memory map and also as JSON in shared preferences under "api-" plus the key. saveResponse
 * writes preferences first and then the map. loadResponse reads the map and falls back to the
 * stored JSON when the map has no entry.
 */
package app.util;

import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResponseCacheManager {
    private static volatile ResponseCacheManager instance;

    private final Map<String, CachedResponse> responseCache = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    /**
     * Double-checked locking: volatile on instance lets other threads see a fully built object.
     */
    public static ResponseCacheManager getInstance() {
        if (instance == null) {
            synchronized (ResponseCacheManager.class) {
                if (instance == null) {
                    instance = new ResponseCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty keys are ignored. Lookup uses cacheKey alone, so configId and scene are only
     * stored in the record. The map entry is updated even when serializing or storing fails, so
     * this process still reads the new value.
     */
    public void saveResponse(int configId, String scene, String cacheKey, String responseBody, String configVersion) {
        if (TextUtils.isEmpty(cacheKey)) return;

        CachedResponse response = new CachedResponse(configId, scene, cacheKey, responseBody, configVersion);
        String logKey = response.getConfigVersion();
        AppLogger.logDebug(scene, "save responseCache cfgVer: " + logKey);
        try {
            String jsonString = gson.toJson(response);
            String tmpKey = "api-" + cacheKey;
            SharedPreferencesUtil.getInstance().setString(tmpKey, jsonString);

        } catch (Exception e) {
            AppLogger.logDebug(scene, "save responseCache failure: " + e.getMessage());
        }
        responseCache.put(cacheKey, response);
    }

    /**
     * Returns null for an empty key, when nothing is stored (Gson parses an empty string to null),
     * or when parsing fails. configId does not affect the result, and scene only tags the log. A
     * value read from preferences is not put back into the map, so each later miss parses the JSON
     * again.
     */
    public CachedResponse loadResponse(int configId, String scene, String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) return null;

        // Check in-memory cache
        CachedResponse cached = null;
        if (responseCache.containsKey(cacheKey)) {
            cached = responseCache.get(cacheKey);
        }

        if (cached == null) {
            try {
                String tmpKey = "api-" + cacheKey;
                String jsonString = SharedPreferencesUtil.getInstance().getString(tmpKey, "");
                cached = gson.fromJson(jsonString, CachedResponse.class);
            }catch (Exception e){
                AppLogger.logDebug(scene, "read responseCache failure: " + e.getMessage());
            }
        }

        return cached;
    }

    /**
     * Gson serializes this record by field name. Renaming a field means older stored entries load
     * with that field left null or 0.
     */
    public static class CachedResponse {
        int configId;
        String scene;
        String responseBody;
        String cacheKey;
        String configVersion;

        public CachedResponse(int configId, String scene, String cacheKey, String responseBody, String configVersion) {
            this.configId = configId;
            this.scene = scene;
            this.responseBody = responseBody;
            this.cacheKey = cacheKey;
            this.configVersion = configVersion;
        }

        public String getResponseBody() {
            return responseBody;
        }

        public String getConfigVersion() {
            return configVersion;
        }
    }
}
