/*
 * Downloads the remote config files listed in a params JSON and stores each one encrypted under a
 * file name derived from its URL. After all of them succeed, it writes the mapping file
 * "RCFOSSConfigMapper", which maps param key to local file name. The static loadOssConfig later
 * reads that mapping back and fills a param map with each file's decrypted content.
 * downloadOssFiles makes up to five attempts and reports every attempt to progressReporter.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class OssConfigDownloader {
    /**
     * Fetches the raw content for each file URL.
     */
    private final ConfigSyncer remoteSource;
    /**
     * Receives one event per attempt, with success flag, last URL, request id, 1-based attempt
     * number and elapsed milliseconds.
     */
    private final OnlineConfigReporter progressReporter;

    public OssConfigDownloader(
            ConfigSyncer remoteSource, OnlineConfigReporter progressReporter) {
        this.remoteSource = remoteSource;
        this.progressReporter = progressReporter;
    }

    /**
     * 加载oss配置
     */
    public static void loadOssConfig(ConcurrentHashMap<String, String> paramMapper) {
        // With no mapping file, the map is left untouched.
        if (!ConfigLog.fileExists(UserAppHelper.getApplication(), "RCFOSSConfigMapper")) {
            return;
        }

        String localFileContent = ConfigLog.readFile(UserAppHelper.getApplication(), "RCFOSSConfigMapper");
        try {
            if (!TextUtils.isEmpty(localFileContent)) {
                ConfigLog.logParams("OSS配置文件内容 = " + localFileContent);
            }

            JsonParser jsonParser = new JsonParser();
            JsonObject localOssFileMap = (JsonObject) jsonParser.parse(localFileContent);
            Set<String> localOssKeySet = localOssFileMap.keySet();
            // Each mapping entry gives a param key and its local file name; the file is read,
            // decrypted and stored under that key. An exception stops the loop, but entries
            // already put stay in the map.
            for (String key : localOssKeySet) {
                String fileName = localOssFileMap.get(key).getAsString();
                String ossParamValue = ConfigLog.decryptParams(ConfigLog.readFile(UserAppHelper.getApplication(), fileName));
                ConfigLog.logParams("OSS配置文件内容 key:" + key + " value:" + ossParamValue);
                paramMapper.put(key, ossParamValue);
                // This key is also parsed as JSON and handed to NdsEventFilter in addition to
                // being stored in the map.
                if ("nds_event_filter".equals(key)) {
                    NdsEventFilter.getInstance().setFilter(jsonParser.parse(ossParamValue));
                }
            }
        } catch (Exception e) {
            ConfigLog.logParams("解析OSS配置文件出现异常");
        }
    }

    /**
     * Steps run in order: an encrypted file without a key fails at once; an already saved file
     * returns true without any fetch; otherwise the content is fetched, decrypted if flagged, and
     * saved. Null content returns false.
     */
    private boolean downloadAndSaveFile(Context ctx, boolean enableOssConfigEncryption, String remoteOssSecretKey, String fileUrl, String fileName) throws Exception {
        if (enableOssConfigEncryption && TextUtils.isEmpty(remoteOssSecretKey)) {
            ConfigLog.logParams("【OSS】文件加密 但密钥为空，失败");
            return false;
        }

        if (isFileDownloaded(ctx, fileName)) {
            ConfigLog.logParams("【OSS】文件已经下载过, fileName:" + fileName);
            return true;
        }

        String fileOssConfigFileContent = remoteSource.fetchContent(fileUrl);
        ConfigLog.logParams("【OSS】下载文件内容 = " + fileUrl);

        if (!TextUtils.isEmpty(fileOssConfigFileContent) && enableOssConfigEncryption) {
            // Only non-empty content is decrypted, using the remote secret key.
            fileOssConfigFileContent = AesDecryptor.decryptString(fileOssConfigFileContent, remoteOssSecretKey, "0000000000000000");
        }
        if (null != fileOssConfigFileContent) {
            // Content is stored re-encrypted with ConfigLog.encryptParams, which loadOssConfig
            // reverses with decryptParams.
            ConfigLog.writeFile(ctx, fileName, ConfigLog.encryptParams(fileOssConfigFileContent));
            return true;
        } else {
            ConfigLog.logParams("【OSS】下载文件内容出现异常");
            return false;
        }
    }

    /**
     * A missing or zero-length file counts as not downloaded, so an empty file is fetched again.
     */
    private boolean isFileDownloaded(Context ctx, String fileName) {
        File file = new File(ctx.getFilesDir(), fileName);

        if (file.exists() && file.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when there is nothing to fetch or when every file is saved, and false on any
     * failure. With no "ossUrlParam" field, a stale mapping file is deleted so loadOssConfig loads
     * nothing.
     */
    boolean downloadOssFiles(Context ctx, JsonObject paramJson) {
        if (!paramJson.has("ossUrlParam")) {
            if (ConfigLog.fileExists(ctx, "RCFOSSConfigMapper")) {
                ConfigLog.logParams("【OSS】OSS_LOCAL_FILE_NAME delete success:" + ConfigLog.deleteFile(ctx, "RCFOSSConfigMapper"));
            }
            ConfigLog.logParams("【OSS】没有找到ossUrlParam字段");
            return true;
        }

        try {
            JsonArray ossUrlParamArr = paramJson.getAsJsonArray("ossUrlParam");
            JsonObject ossUrlEncryptionMap = paramJson.getAsJsonObject("ossUrlEncryption");
            JsonElement remoteOssSecretKeyElem = paramJson.get("remoteOssSecretKey");
            String remoteOssSecretKey = null == remoteOssSecretKeyElem ? null : remoteOssSecretKeyElem.getAsString();
            Map<String, String> ossUrlParamMap = new HashMap<>();
            JsonObject paramValueMapper = paramJson.getAsJsonObject("paramValueMap");
            // Keys listed in ossUrlParam that have no entry in paramValueMap are skipped. If
            // paramValueMap itself is absent, the lookup throws and the outer catch returns false.
            for (JsonElement ossUrlElem : ossUrlParamArr) {
                String ossUrlKey = ossUrlElem.getAsString();
                if (paramValueMapper.has(ossUrlKey)) {
                    ossUrlParamMap.put(ossUrlKey, paramValueMapper.get(ossUrlKey).getAsString());
                }
            }
            ConfigLog.logParams("【OSS】ossUrlParamMap = " + String.valueOf(ossUrlParamMap));

            // Each attempt walks every key again; files saved in an earlier attempt are skipped by
            // isFileDownloaded. For example, failures on attempts 1 and 2 followed by success on 3
            // report false/1, false/2, then true/3.
            int retryCount = 0;
            boolean downloadSuccess = false;
            String downloadErrorContent = "";
            JsonObject localOssFileMap = new JsonObject();
            while (retryCount < 5) {
                String requestId = UUID.randomUUID().toString();
                final long startTime = System.currentTimeMillis();
                try {
                    for (String key : ossUrlParamMap.keySet()) {
                        boolean enableOssConfigEncryption = false;
                        if (ossUrlEncryptionMap != null) {
                            JsonElement currentValue = ossUrlEncryptionMap.get(key);
                            if (currentValue != null) {
                                enableOssConfigEncryption = currentValue.getAsBoolean();
                            }
                        }
                        // The full URL is a fixed host prefix plus the path value, and the local
                        // file name is the Base64Encoder2 encoding of that URL. A changed path
                        // therefore gets a new file instead of reusing the old one.
                        String fileUrl = "https://oss.example" + ossUrlParamMap.get(key);
                        String fileName = Base64Encoder2.encode(fileUrl);
                        // Tracks the URL currently being tried, so a failure report names the
                        // failing URL and a success report names the last one.
                        downloadErrorContent = fileUrl;

                        if (!downloadAndSaveFile(ctx, enableOssConfigEncryption, remoteOssSecretKey, fileUrl, fileName)) {
                            ConfigLog.logParams("【OSS】OSS文件下载失败" + fileUrl);
                            throw new RuntimeException("文件下载失败");
                        }
                        // The map persists across attempts; adding a key again overwrites its
                        // earlier entry.
                        localOssFileMap.add(key, new JsonPrimitive(fileName));
                    }
                    final int timeUsed = (int) (System.currentTimeMillis() - startTime);
                    downloadSuccess = true;
                    progressReporter.reportOssEvent(true, downloadErrorContent, requestId, retryCount + 1, timeUsed);
                    break;
                } catch (Exception e) {
                    ConfigLog.logParams("【OSS】下载文件内容出现异常" + downloadErrorContent);
                    final int timeUsed = (int) (System.currentTimeMillis() - startTime);
                    // The pre-increment makes the reported attempt number 1-based and also
                    // advances the loop counter.
                    progressReporter.reportOssEvent(false, downloadErrorContent, requestId, ++retryCount, timeUsed);
                    continue;
                }
            }
            // After five failed attempts this throws into the outer catch and returns false; the
            // mapping file is not rewritten, so any previous mapping remains.
            if (!downloadSuccess) {
                ConfigLog.logParams("【OSS】OSS文件整体下载失败");
                throw new RuntimeException("文件下载失败");
            } else {
                // The mapping is written only after every file in this call has been saved.
                ConfigLog.writeFile(ctx, "RCFOSSConfigMapper", localOssFileMap.toString());
                ConfigLog.logParams("【OSS】OSS文件 全部下载成功！");
            }
        } catch (Exception e) {
            ConfigLog.logParams("【OSS】解析OSS配置出现异常");
            return false;
        }

        return true;
    }
}
