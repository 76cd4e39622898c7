package com.common.route.other;

import com.common.common.utils.Logger;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import app.util.UserAppHelper;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Asset packs through Play Asset Delivery: a download asks the store for the pack and reports its
 * progress, its folder once completed, or the store's error code; sizes come from the last state
 * the store reported.
 */
public class GoogleAssetDeliveryProviderImpl implements GoogleAssetDeliveryProvider {

    private final Map<String, AssetPackState> states = new ConcurrentHashMap<>();
    private final Map<String, GoogleAssetDownloadCallBack> callBacks = new ConcurrentHashMap<>();
    private AssetPackManager manager;

    private synchronized AssetPackManager manager() {
        if (manager == null) {
            manager = AssetPackManagerFactory.getInstance(UserAppHelper.getApplication());
            manager.registerListener(new AssetPackStateUpdateListener() {
                @Override
                public void onStateUpdate(AssetPackState state) {
                    states.put(state.name(), state);
                    GoogleAssetDownloadCallBack back = callBacks.get(state.name());
                    if (back == null) {
                        return;
                    }
                    if (state.status() == AssetPackStatus.DOWNLOADING || state.status() == AssetPackStatus.TRANSFERRING) {
                        back.downloadScheduleCallBack(state.name(), state.bytesDownloaded(), state.totalBytesToDownload());
                    } else if (state.status() == AssetPackStatus.COMPLETED) {
                        callBacks.remove(state.name());
                        back.downloadSuccessCallBack(state.name(), getGoogleAssetPath(state.name()));
                    } else if (state.status() == AssetPackStatus.FAILED) {
                        callBacks.remove(state.name());
                        back.downloadFailCallBack(state.name(), state.errorCode());
                    }
                }
            });
        }
        return manager;
    }

    @Override
    public void downloadGoogleAsset(String packName, GoogleAssetDownloadCallBack back) {
        String path = getGoogleAssetPath(packName);
        if (!path.isEmpty()) {
            back.downloadSuccessCallBack(packName, path);
            return;
        }
        callBacks.put(packName, back);
        Logger.LogD(TAG, "fetch " + packName);
        manager().fetch(Collections.singletonList(packName));
    }

    @Override
    public long getGoogleAssetTotalSize(String packName) {
        AssetPackState state = states.get(packName);
        return state == null ? 0 : state.totalBytesToDownload();
    }

    @Override
    public long getGoogleAssetDownloadSize(String packName) {
        AssetPackState state = states.get(packName);
        return state == null ? 0 : state.bytesDownloaded();
    }

    @Override
    public String getGoogleAssetPath(String packName) {
        AssetPackLocation location = manager().getPackLocation(packName);
        return location == null || location.assetsPath() == null ? "" : location.assetsPath();
    }
}
