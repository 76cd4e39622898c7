/*
 * Loads and stores the ad configuration as a JSON file in the app's private files directory, and
 * reads two kinds of JSON from bundled assets, passing all text to the shared Gson from
 * GsonHolder. Saving encrypts the text with AesDecryptor and cipherKey. Every read goes through
 * decryptConfig, which decrypts only text without a double quote, so both plain and encrypted
 * files load. readConfigFile also drops a stored config whose appId differs from
 * DisplayUtil.getDauAppId(). Callers reach all of this through the lazily created singleton.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import gson.config.bean.local.AdzConfig;
import gson.config.bean.local.Adzs;
import gson.config.bean.newconfig.AppConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AdzConfigManager {

    public static final int DEFAULT_VALUE = 0;

    private static AdzConfigManager instance = null;

    /**
     * Shared by encryptConfig and decryptConfig, so a file can only be read back with the key it
     * was written under. Changing it leaves configs saved under the old key undecryptable.
     */
    private static String cipherKey = "YOUR_16_CHAR_KEY";

    private AdzConfigManager() {

    }

    private void logDebug(String inf) {
        DAULogger.LogDByDebug("DAUConfigFileManger-" + inf);
    }

    /**
     * Returns null for null or empty input and when Gson throws; the exception is only logged, so
     * callers see the same null for missing, empty and malformed text.
     */
    private AdzConfig parseAdzConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        AdzConfig config = null;
        try {
            config = GsonHolder.getInstance().fromJson(json, AdzConfig.class);
        } catch (Exception e) {
            DAULogger.LogE("parseJsonToAdzConfig error: " + e.getMessage());
        }
        return config;
    }


    /**
     * Creates the single instance on the first call, checking again inside the class lock so two
     * threads arriving together build only one manager.
     */
    public static AdzConfigManager getInstance() {
        if (null == instance) {
            synchronized (AdzConfigManager.class) {
                if (null == instance) {
                    instance = new AdzConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * The context argument is not used; the result comes from the SDK manager's appId and is ""
     * rather than null when that id is null or empty.
     */
    public static String getAppIdFromSdk(Context context) {
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().appId)) {
            return DAUAdzManager.getInstance().appId;
        }
        return "";
    }

    /**
     * Turns a null config, or a null or empty appId, into "", so readConfigFile always has a
     * non-null value to compare.
     */
    private String getConfigAppId(AdzConfig adzConfig) {
        String appId = "";
        if (adzConfig != null && !TextUtils.isEmpty(adzConfig.getAppId())) {
            appId = adzConfig.getAppId();
        }
        return appId;
    }

    /**
     * Overwrites rather than appends, and adds one trailing line break. A null content returns
     * true without opening the file, and the context is not used.
     */
    public boolean writeToFile(Context context, File filePath, String content) {
        boolean writeSuccess = true;
        if (content == null) {
            return writeSuccess;
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath, false))) {
            writer.write(content);
            writer.newLine();
            writer.flush();

        } catch (IOException e) {
            writeSuccess = false;
            return writeSuccess;
        }
        return writeSuccess;
    }

    /**
     * Writes AdzConfigtemp.json first, and only on success moves the live file to AdzConfigbk.json
     * and the temp file into its place, so a failed write leaves the live file untouched. The
     * renameTo results are not checked, so true means only that the temp write succeeded. Unlike
     * saveConfigFile, the text is stored unencrypted; decryptConfig still reads it because JSON
     * contains double quotes.
     */
    public boolean replaceConfigFile(Context context, String text) {
        File configFile = new File(context.getFilesDir(), "AdzConfig.json");
        File configFileTemp = new File(context.getFilesDir(), "AdzConfigtemp.json");
        boolean result = writeToFile(context, configFileTemp, text);
        if (result) {
            File bkFile = new File(context.getFilesDir(), "AdzConfigbk.json");
            configFile.renameTo(bkFile);
            configFileTemp.renameTo(configFile);
        } else {
            return false;
        }
        return true;
    }

//--------------------config json------------------------------------------------------

    private String encryptConfig(String config) {
        // Null or empty text is returned as is. If encryption throws, the plaintext comes back, so
        // saveConfigFile then writes unencrypted JSON.
        if (!TextUtils.isEmpty(config)) {
            try {
                config = AesDecryptor.encryptStringWithIv(config, cipherKey, null);
            } catch (Exception e) {
                logDebug("getEncryptConfig e : " + e.getMessage());
            }
        }
        return config;
    }

    public String decryptConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            // A double quote marks plain JSON, whose keys are quoted, so text like {"appId":"x"}
            // skips decryption and quote-free text is treated as ciphertext. If decryption fails,
            // the input is returned unchanged and parsing it later yields null.
            if (!config.contains("\"")) {
                try {
                    config = AesDecryptor.decryptString(config, cipherKey, null);
                } catch (Exception e) {
                    logDebug("getDecryptConfig e : " + e.getMessage());
                }
            }
        }
        return config;
    }

    /**
     * Encrypts and then writes straight over AdzConfig.json, with no temp or backup file and no
     * trailing line break. Returns false for empty input or an IOException.
     */
    public boolean saveConfigFile(String config, Context context) {
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        config = encryptConfig(config);
        File newFile = new File(context.getFilesDir(), "AdzConfig.json");
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(newFile))) {
            writer.write(config);

        } catch (IOException e) {
            logDebug("Error: Failed to write content to file. " + e.getMessage());
            return false;
        }
        return true;
    }

    public AdzConfig readConfigFile(Context context) {
        logDebug("getConfigFile");
        File newFile = new File(context.getFilesDir(), "AdzConfig.json");
        // A missing file gives null text, which passes through decryption and parsing unchanged,
        // so the method returns null.
        String text = readFileText(newFile);
        text = decryptConfig(text);
        AdzConfig adzConfig = parseAdzConfig(text);

        // Accepts the parsed config only when its appId equals DisplayUtil.getDauAppId(); a config
        // for any other app id is discarded and null is returned.
        if (TextUtils.equals(DisplayUtil.getDauAppId(), getConfigAppId(adzConfig))) {
            return adzConfig;
        }
        return null;
    }

    /**
     * A missing asset reads as "", for which Gson returns null, so the result is null both for a
     * missing asset and for text that fails to parse.
     */
    public AppConfig readAssetAppConfig(Context context) {
        logDebug("readAssetsAppJson");
        String text = readAssetText(context, "app.json");
        text = decryptConfig(text);

        Gson gson = GsonHolder.getInstance();
        AppConfig adzConfig = null;
        try {
            adzConfig = gson.fromJson(text, AppConfig.class);
        } catch (Exception e) {
            logDebug("readAssetsAppJson error : " + e.getMessage());
        }
        return adzConfig;
    }

    public Adzs readAssetAdzConfig(Context context, String rotaId) {
        logDebug("readAssetAdzJson RotaId : " + rotaId);
        String text = readAssetText(context, rotaId + ".json");
        text = decryptConfig(text);
        Gson gson = GsonHolder.getInstance();
        Adzs adzs = null;
        try {
            adzs = gson.fromJson(text, Adzs.class);
            // When the asset is missing, fromJson returns null and this call throws a
            // NullPointerException, which the catch below logs before null is returned.
            logDebug("readAssetAdzJson groupId : " + adzs.getFlowGroupId());
        } catch (Exception e) {
            logDebug("readAssetAdzJson error : " + e.getMessage());
        }
        return adzs;
    }

    /**
     * Lines are joined with no separator and read in the platform default charset. Any
     * IOException, including a missing asset, returns "".
     */
    private String readAssetText(Context context, String path) {
        StringBuilder content = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (InputStream inputStream = assetManager.open(path);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            logDebug("getAsset error");
            return "";
        }
        return content.toString();
    }

    /**
     * Returns null when the file is absent or unreadable. Each line is trimmed and joined to the
     * next, so the trailing line break from writeToFile and any indentation are gone before
     * decryption.
     */
    private String readFileText(File filePath) {
        if (!filePath.exists()) {
            return null;
        }
        try (InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(filePath), StandardCharsets.UTF_8);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line.trim().replaceAll("\r|\n", ""));
            }
            return content.toString();
        } catch (IOException e) {
            DAULogger.LogE("readConfigContant error: " + e.getMessage());
            return null;
        }
    }
}
