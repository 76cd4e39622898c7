/*
 * Keeps the device's advertising ID in memory and in shared preferences, and flushes
 * NdStatisticHelper when the ID changes. initGaid first loads the last stored ID, then asks Google
 * Play services for the current one and passes it to notifyIdFetchedAndStoredIfNecessary, which
 * persists it and flushes statistics only when it differs. getGAID returns the cached value only
 * when PrivacyHelper reports support.
 */
package com.common.third.manager;

import android.text.TextUtils;

import app.util.UserAppHelper;
import app.util.PrivacyHelper;
import app.util.NdStatisticHelper;

import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.gaid.GaidProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GaidProviderImp implements GaidProvider {

    private String mGaid;
    private String TAG = "GaidProviderImp";

    @Override
    public void initGaid() {
        // Seeds the cache from the stored value so getGAID still has an ID if the Play services
        // lookup below fails.
        mGaid = getStoredGaid("gaid");
        try {
            // This call blocks while it contacts Google Play services.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(UserAppHelper.getApplication());
            this.notifyIdFetchedAndStoredIfNecessary("gaid", adInfo.getId());
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            UserAppHelper.logInfo(TAG, "获取GAID异常");
        }
    }

    public void notifyIdFetchedAndStoredIfNecessary(String bid, String id) {
        if (id == null || TextUtils.isEmpty(bid)) {
            return;
        }
        // For bid "gaid" the key is "IDS_INFO_FETCHED_gaid", the same key getStoredGaid reads.
        String storedIdsKey = "IDS_INFO_FETCHED_" + bid;
        String storedId = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(), storedIdsKey, null);
        // An unchanged ID returns here, so the statistics flush happens only for a new or changed
        // value.
        if (!TextUtils.isEmpty(storedId) && storedId.equals(id)) {
            return;
        }
        Logger.LogD("满足" + bid + "存储条件");
        mGaid = id;
        SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), storedIdsKey, id);
        NdStatisticHelper.flush();
    }

    public static String getStoredGaid(String bid) {
        if (!TextUtils.isEmpty(bid)) {
            String storedIdsKey = "IDS_INFO_FETCHED_" + bid;
            return SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(), storedIdsKey, null);
        }
        return null;
    }

    @Override
    public String getGAID() {
        if (!PrivacyHelper.isSupported()) {
            return null;
        }
        return mGaid;
    }
}
