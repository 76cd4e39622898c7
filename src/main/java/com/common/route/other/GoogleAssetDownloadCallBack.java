package com.common.route.other;

/**
 * Receives the progress and outcome of an asset-pack download.
 */
public interface GoogleAssetDownloadCallBack {
    void downloadFailCallBack(String moduleName, int errorCode);

    void downloadScheduleCallBack(String moduleName, long current, long total);

    void downloadSuccessCallBack(String moduleName, String assetPath);
}
