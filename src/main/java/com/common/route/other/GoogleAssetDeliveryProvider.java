/*
 * Declares a provider, keyed by pack name, that starts an asset pack download with a callback and
 * reports the pack's total size, downloaded size and local path.
 */
package com.common.route.other;

import app.util.IProvider;

/**
 * 兼容谷歌 Asset Delivery 服务对包体的缩减
 */
public interface GoogleAssetDeliveryProvider extends IProvider {

    String TAG = "COM-GoogleAssetDeliveryProvider";

    void downloadGoogleAsset(String packName, GoogleAssetDownloadCallBack back);
    long getGoogleAssetTotalSize(String packName);
    long getGoogleAssetDownloadSize(String packName);
    String getGoogleAssetPath(String packName);
}
