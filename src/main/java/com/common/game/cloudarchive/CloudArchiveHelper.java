package com.common.game.cloudarchive;

/**
 * Cloud saves of the game, stored under a key. No cloud-save service is part of the app yet, so
 * every request is answered at once as failed (code 0) with the key it was made for.
 */
public class CloudArchiveHelper {

    private static final int FAILED = 0;

    private static final String NO_SERVICE = "no cloud archive service";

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

    public static void getGameSaveInfo(String key, GetCloudArchiveCallback callback) {
        if (callback != null) {
            callback.onResult(FAILED, NO_SERVICE, key, "");
        }
    }

    public static void saveGameInfo(String key, String value, CloudArchiveOperationCallback callback) {
        if (callback != null) {
            callback.onResult(FAILED, NO_SERVICE, key);
        }
    }

    public static void deleteGameInfo(String key, CloudArchiveOperationCallback callback) {
        if (callback != null) {
            callback.onResult(FAILED, NO_SERVICE, key);
        }
    }
}
