/*
 * Reads a config-sync server response and decides what gets stored. The time fields are saved
 * first, and only code "0000" moves on. If the param map is marked "same", only the A/B map is
 * saved; otherwise remote files must download before the hash and param map are saved. The
 * returned TaskResult carries whether the sync took effect and whether the cache was unchanged.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ConfigResponseParser {
    private final ConfigStore configStore;
    private final OssConfigDownloader remoteLoader;

    public ConfigResponseParser(ConfigSyncer configSyncer, ConfigStore configStore, OnlineConfigReporter configListeners) {
        this.configStore = configStore;
        this.remoteLoader = new OssConfigDownloader(configSyncer, configListeners);
    }

    /**
     * The hash is stored only when non-empty, but its presence is logged either way.
     */
    private void saveResultHash(JsonObject jsonData) {
        if (jsonData.has("resultHashCode")) {
            String hashCode = jsonData.get("resultHashCode").getAsString();
            if (!TextUtils.isEmpty(hashCode)) {
                configStore.saveResultHashCode(hashCode);
            }
            ConfigLog.logParams("保存下发的参数配置，hash = " + hashCode);
        }
    }

    private boolean isResultCacheSame(JsonObject jsonData) {
        if (jsonData.has("resultCache")) {
            return "same".equals(jsonData.get("resultCache").getAsString());
        }
        return false;
    }

    TaskResult parseResponse(Context context, String responseData) {
        boolean downloadSuccess = false;
        boolean sameList = false;
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonData = parser.parse(responseData).getAsJsonObject();
            // Saved before the code check, so even a non-success response updates the server time
            // values.
            configStore.saveUnixTimeStamp(jsonData.get("unixTimeStamp"));
            configStore.saveZoneTime(jsonData.get("zoneTime"));
            JsonElement codeElement = jsonData.get("code");
            if (codeElement.isJsonPrimitive()) {
                String code = codeElement.getAsJsonPrimitive().getAsString();
                ConfigLog.logParams("解析json 返回 code:" + code);
                if ("0000".equals(code)) {
                    JsonElement abValueMapElement = jsonData.get("abValueMap");
                    JsonObject abValueMap = abValueMapElement != null ? abValueMapElement.getAsJsonObject() : null;
                    JsonObject paramValueMap = (JsonObject) jsonData.get("paramValueMap");
                    // resultCache is read from inside paramValueMap, not from the top-level
                    // object.
                    sameList = isResultCacheSame(paramValueMap);
                    if (sameList) {
                        configStore.saveAbValueMap(context, abValueMap);
                        downloadSuccess = true;
                    } else {
                        // A failed download returns early, so the hash and param map stay as they
                        // were.
                        if (!remoteLoader.downloadOssFiles(context, jsonData)) {
                            ConfigLog.logParams("请求OSS过程出现异常，本次请求不生效。");
                            return new TaskResult(false, false);
                        }
                        saveResultHash(jsonData);
                        configStore.saveParamValueMap(context, paramValueMap, abValueMap);
                        downloadSuccess = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or cast failure ends here and returns the flags reached so far, normally
            // false and false.
            ConfigLog.logParams("同步程序异常，返回数据解析异常:" + e);
        }
        return new TaskResult(downloadSuccess, sameList);
    }
}
