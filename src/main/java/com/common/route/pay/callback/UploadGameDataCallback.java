package com.common.route.pay.callback;

/**
 * Callback handed to PayProvider.uploadGameData for the upload result.
 */
public interface UploadGameDataCallback {
    void onResult(int code, String json);
}
