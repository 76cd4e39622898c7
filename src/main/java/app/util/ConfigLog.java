/*
 * Static helpers for the online-parameter store: tagged logging, encrypting and decrypting
 * parameter strings, parsing JSON into maps, and reading and writing files. Encrypted text is the
 * SDK version string followed by AES output. decryptParams relies on that prefix to tell encrypted
 * input from plain input. writeFile, readFile, fileExists and deleteFile all address the directory
 * behind Context.getFilesDir, so a name written by one is found by the others.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class ConfigLog {

    /**
     * 打印参数配置信息
     * @param info 要打印的信息
     */
    public static void logParams(String info) {
        Logger.LogD("COM-NewOnlineParams", info);
    }

    /**
     * 打印错误信息
     * @param info 要打印的信息
     */
    public static void error(String info) {
        Logger.LogE("COM-NewOnlineParams", info);
    }

    /**
     * 删除文件
     * @param context 上下文
     * @param fileName 文件名
     * @return 是否删除成功
     */
    public static boolean deleteFile(Context context, String fileName) {
        return context.deleteFile(fileName);
    }

    /**
     * 在线参数回调信息
     * @param info 回调信息
     */
    public static void logGameCallback(String info) {
        Logger.LogD("COM-NewOnlineParams_gameCallback", info);
    }

    /**
     * 加密参数
     * @param params 要加密的参数
     * @return 加密后的字符串
     */
    public static String encryptParams(String params) {
        // The SDK version is prepended without encryption. decryptParams strips exactly this
        // prefix, so a value stored under a different version string comes back from it still
        // encrypted.
        return UserAppHelper.getSdkVersion() + AesDecryptor.encryptString(params, "YOUR_AES_KEY_16B");
    }

    /**
     * JSON转参数Map
     * @param jsonStr JSON字符串
     * @return 参数Map
     */
    public static Map<String, Object> parseParamMap(String jsonStr) {
        Map<String, Object> result = new HashMap<>();
        // Null or empty input returns an empty map without calling Gson.
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Object>>(){}.getType();
            result = gson.fromJson(jsonStr, type);
            // Gson yields null for the JSON literal null, and this replacement keeps the result
            // non-null. Because the value type is Object, numbers arrive as Double.
            if (result == null) {
                result = new HashMap<>();
            }
        } catch (Exception e) {
            logParams("JSON转ObjectMap失败: " + e.getMessage());
            result = new HashMap<>();
        }
        
        return result;
    }

    /**
     * 解密参数
     * @param encryptedParams 加密的参数
     * @return 解密后的字符串
     */
    public static String decryptParams(String encryptedParams) {
        String prefix = UserAppHelper.getSdkVersion();
        // Null, empty or unprefixed input is returned unchanged, so plain stored values pass
        // through. For example, with version "X", "Xabc" has "abc" decrypted, while "abc" is
        // returned as it is.
        if (TextUtils.isEmpty(encryptedParams) || !encryptedParams.startsWith(prefix)) {
            return encryptedParams;
        }
        
        String encryptedContent = encryptedParams.substring(prefix.length());
        return AesDecryptor.decryptString(encryptedContent, "YOUR_AES_KEY_16B", "0000000000000000");
    }

    /**
     * 解密参数(不带检查)
     * @param encryptedParams 加密的参数
     * @return 解密后的字符串
     */
    public static String decryptRaw(String encryptedParams) {
        // Decrypts the whole string, so it expects input without the version prefix, in the form
        // decryptParams has after stripping it.
        return AesDecryptor.decryptString(encryptedParams, "YOUR_AES_KEY_16B", "0000000000000000");
    }

    /**
     * 获取配置文件，true-存在，false-不存在
     * @param context 上下文
     * @param fileName 文件名
     * @return 文件是否存在
     */
    public static boolean fileExists(Context context, String fileName) {
        // Checks the same directory that openFileOutput and openFileInput use, so the result
        // reflects what writeFile created.
        File file = new File(context.getFilesDir(), fileName);
        return file.exists();
    }

    /**
     * 写配置文件
     * @param context 上下文
     * @param fileName 文件名
     * @param content 文件内容
     */
    public static void writeFile(Context context, String fileName, String content) {
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE replaces any existing content. getBytes uses the platform default
            // charset, the same default the InputStreamReader in readFile decodes with.
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(content.getBytes());
        } catch (Exception e) {
            // A failed write deletes the file, so later reads don't see partial content.
            deleteFile(context, fileName);
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读配置文件
     * @param context 上下文
     * @param fileName 文件名
     * @return 文件内容
     */
    public static String readFile(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        FileInputStream inputStream = null;
        
        try {
            inputStream = context.openFileInput(fileName);
            InputStreamReader reader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            
            // Lines are joined without their line breaks, so multi-line content comes back as a
            // single line.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return builder.toString();
    }
}
