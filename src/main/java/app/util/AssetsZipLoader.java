/*
 * Finds, unpacks and reads a bundled zip of configuration files shipped in the app's assets under
 * the name assetsBaseName plus zipExtension. initLocalZip unpacks the zip once into ImageCache's
 * cache directory. It records the result in shared preferences under "key_assets_zip", so later
 * launches skip the unpack. readApiConfigFile then reads unpacked files from that directory.
 * containsAssetsZip only checks whether the asset opens, while hasAssetsZip and loadZipFromAssets
 * do the unpack.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserApp;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Assets 目录下的zip包加载工具
 */
public class AssetsZipLoader {
    public static String zipExtension = ".zip";
    public static String assetsBaseName = "521";
    /**
     * Counts successful unpacks in this process; initLocalZip saves it as a string, so a first run
     * stores "1" on success and "0" on failure.
     */
    private static int zipLoadCount = 0;

    /**
     * 检查adsapi assets中是否有配置信息
     */
    public static boolean containsAssetsZip(Context context) {
        String zipFile = assetsBaseName + zipExtension;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(zipFile);
        } catch (IOException e) {
        }

        // AssetManager.open throws rather than returning null when the asset is missing, so a null
        // stream here means the catch above ran.
        if (inputStream == null) {
            DAULogger.LogD(" isContainOfflineAdsApiConfigZip stream null ");
            return false;
        } else {
            boolean res;
            try {
                // The stream is opened only to test whether the asset exists, so it is closed at
                // once; if closing fails, the zip is reported as absent.
                inputStream.close();
                res = true;
                DAULogger.LogD(" isContainOfflineAdsApiConfigZip stream true ");
            } catch (Exception e) {
                res = false;
                DAULogger.LogD(" isContainOfflineAdsApiConfigZip stream false ");
            }

            return res;
        }
    }

    /**
     * 解压 assets 中的zip包，成功时累加加载次数
     */
    private static void loadZipFromAssets(Context context) {
        String zipFile = assetsBaseName + zipExtension;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(zipFile);
        } catch (IOException e) {
            AppLogger.logDebug("ComAssetsFile", "loadAdsApiConfigZip error 1 : " + e.getMessage());
        }

        if (inputStream == null) {
            return;
        }

        boolean zipSuccess = ImageCache.unzipToCache(assetsBaseName, false, inputStream);

        if (zipSuccess) {
            ++zipLoadCount;
        }
    }

    /**
     * 解压 assets 中的zip包并返回是否成功
     */
    public static boolean hasAssetsZip(Context context) {
        String zipFile = assetsBaseName + zipExtension;
        InputStream inputStream = null;

        try {
            inputStream = context.getAssets().open(zipFile);
        } catch (IOException ignored) {}

        if (inputStream == null) {
            return false;
        } else {
            // Returns the unpack result directly; unlike loadZipFromAssets it leaves zipLoadCount
            // unchanged.
            return ImageCache.unzipToCache(assetsBaseName, false, inputStream);

        }
    }

    public static void saveZipLoadCount(String loadNum) {
        UserApp.curApp().setSharePrefParamValue("key_assets_zip", loadNum);
    }

    /**
     * 尚未记录加载次数时，解压 assets 中的zip包并保存加载次数
     * @param context 上下文
     */
    public static void initLocalZip(Context context) {
        // Any stored non-empty value, including "0" from a failed unpack, marks the zip as handled
        // and skips the unpack on later calls.
        String loadNum = UserApp.curApp().getSharePrefParamValue("key_assets_zip", null);
        AppLogger.logDebug("ComAssetsFile", "initLocalZip loadNum : " + loadNum);

        if (TextUtils.isEmpty(loadNum)) {
            loadZipFromAssets(context);
            AppLogger.logDebug("ComAssetsFile", "initLocalImg loadZipCount : " + zipLoadCount);
            saveZipLoadCount(String.valueOf(zipLoadCount));
        } else {
            AppLogger.logDebug("ComAssetsFile", "initLocalZip loadNum no init : " + loadNum);
        }

    }

    public static String readApiConfigFile(Context context, String fileName) throws IOException {
        // Unpacked files are looked up as appId_fileName inside the cache folder for
        // assetsBaseName; for appId "42" and fileName "cfg.json" the path ends in 42_cfg.json.
        String filePath = ImageCache.getCacheDir(assetsBaseName, false) + File.separator + DAUAdzManager.getInstance().appId + "_" + fileName;
        AppLogger.logDebug("ComAssetsFile", "readApiConfigFile filePath: " + filePath);
        File file = new File(filePath);
        AppLogger.logDebug("ComAssetsFile", "readApiConfigFile file.exists(): " + file.exists());
        if (!file.exists()) {
            return null;
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        String line;
        StringBuffer strBuffer = new StringBuffer();
        // readLine strips line breaks and they are not added back, so lines "{" and "}" come back
        // as "{}".
        while ((line = reader.readLine()) != null) {
            strBuffer.append(line);
        }
        reader.close();
        AppLogger.logDebug("ComAssetsFile", "readFileContent strBuffer: " + strBuffer);

        return strBuffer.toString();
    }

}
