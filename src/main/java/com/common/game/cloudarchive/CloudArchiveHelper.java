package com.common.game.cloudarchive;

import com.common.common.ConstantReader;
import com.common.common.givengift.net.NetCallback;
import com.google.gson.reflect.TypeToken;

import app.util.DataOut;
import app.util.NetRequestHelper;
import app.util.UserAppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Cloud saves of the game, stored under a key for this device on the cloud archive server (setting
 * CLOUD_ARCHIVE_SERVER). Each answer comes back on the main thread: code 1 when the server did it,
 * 0 with the server's message when it did not.
 */
public class CloudArchiveHelper {

    private static final int SUCCEEDED = 1;

    private static final int FAILED = 0;

    /**
     * Answer to a read: result code, message, the key the save was read for and the save itself.
     */
    public interface GetCloudArchiveCallback {
        void onResult(int code, String msg, String key, String data);
    }

    /**
     * Answer to a save or delete: result code, message and the key it concerned.
     */
    public interface CloudArchiveOperationCallback {
        void onResult(int code, String msg, String key);
    }

    public static void getGameSaveInfo(final String key, final GetCloudArchiveCallback callback) {
        post("pull", key, null, new NetCallback<DataOut>() {
            @Override
            public void onSuccess(DataOut result) {
                if (callback != null) {
                    callback.onResult(SUCCEEDED, "", key, result.getDataText());
                }
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                if (callback != null) {
                    callback.onResult(FAILED, errorMsg, key, "");
                }
            }
        });
    }

    public static void saveGameInfo(String key, String value, CloudArchiveOperationCallback callback) {
        post("upload", key, value, operation(key, callback));
    }

    public static void deleteGameInfo(String key, CloudArchiveOperationCallback callback) {
        post("delete", key, null, operation(key, callback));
    }

    private static NetCallback<DataOut> operation(final String key, final CloudArchiveOperationCallback callback) {
        return new NetCallback<DataOut>() {
            @Override
            public void onSuccess(DataOut result) {
                if (callback != null) {
                    callback.onResult(SUCCEEDED, "", key);
                }
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                if (callback != null) {
                    callback.onResult(FAILED, errorMsg, key);
                }
            }
        };
    }

    private static void post(String action, String key, String value, NetCallback<DataOut> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", UserAppHelper.getDeviceCode(false));
        params.put("key", key);
        if (value != null) {
            params.put("value", value);
        }
        String url = ConstantReader.getAdsContantValueString("CLOUD_ARCHIVE_SERVER", "") + "/CloudArchiveServ/archive/" + action;
        NetRequestHelper.postRequest(params, url, 1, new TypeToken<DataOut>() {
        }.getType(), callback);
    }
}
