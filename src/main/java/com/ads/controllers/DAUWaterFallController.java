package com.ads.controllers;

import android.os.Handler;
import android.os.Looper;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.utils.AdsBidStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sequential waterfall for an ad shown as soon as it loads (the cold splash). startRequestBid runs
 * a bid round; startRequestAd(0) then loads the bid winner, if the round has one, and after it the
 * configured platforms by priority, one at a time, each only after the one before failed. When
 * none is left, notifyReceiveAdFailed reports the failure.
 */
public abstract class DAUWaterFallController extends BaseBidController {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<DAUAdsAdapter> waterfall = new ArrayList<>();

    /**
     * The adapter now loading; results of any other adapter are ignored.
     */
    private volatile DAUAdsAdapter requestAdapter;

    private int requestIndex;

    protected abstract void notifyReceiveAdFailed(String errorMsg);

    public void startRequestBid() {
        setBidConfig();
        setRequestBid();
    }

    /**
     * Loads the waterfall entry at the index; index 0 builds the waterfall anew.
     */
    protected void startRequestAd(int index) {
        if (index == 0) {
            buildWaterfall();
        }
        if (index >= waterfall.size()) {
            requestAdapter = null;
            notifyReceiveAdFailed(waterfall.isEmpty() ? "no adapter for " + AdType : "all adapters failed for " + AdType);
            return;
        }
        requestIndex = index;
        final DAUAdsAdapter adsAdapter = waterfall.get(index);
        requestAdapter = adsAdapter;
        adsAdapter.setReaAdListener(new DAUAdsAdapter.ReaAdListener() {
            @Override
            public void ClickCallBack() {
            }

            @Override
            public void ReqCallBack(final Boolean result) {
                // Adapters may answer on a timer thread; the waterfall steps on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestResult(adsAdapter, result != null && result);
                    }
                });
            }

            @Override
            public void ShowCallBack() {
            }
        });
        adsAdapter.handle(0);
    }

    private void buildWaterfall() {
        waterfall.clear();
        DAUAdsAdapter winAdapter = getBidWinAdapter();
        if (isSuccessBidAd() && winAdapter != null) {
            setBidStatus(AdsBidStatus.LOAD);
            waterfall.add(winAdapter);
        }
        if (config == null) {
            return;
        }
        List<DAUAdPlatDistribConfig> platConfigs = new ArrayList<>(config.adPlatDistribConfigs);
        Collections.sort(platConfigs, new Comparator<DAUAdPlatDistribConfig>() {
            @Override
            public int compare(DAUAdPlatDistribConfig o1, DAUAdPlatDistribConfig o2) {
                return o1.priority - o2.priority;
            }
        });
        for (DAUAdPlatDistribConfig platConfig : platConfigs) {
            Class<?> adapterClass = getAdapterClassByPlatId(platConfig.platId);
            if (adapterClass == null) {
                continue;
            }
            DAUAdsAdapter adsAdapter = newDAUAdsdapter(adapterClass, platConfig);
            if (adsAdapter != null) {
                waterfall.add(adsAdapter);
            }
        }
    }

    private void onRequestResult(DAUAdsAdapter adsAdapter, boolean success) {
        if (adsAdapter != requestAdapter) {
            return;
        }
        if (adsAdapter == getBidWinAdapter() && isLoadBidStatus()) {
            notifyBidResult(success, adsAdapter.getAdPrice());
            setBidStatus(success ? AdsBidStatus.LOAD_SUC : AdsBidStatus.LOAD_FAIL);
        }
        if (success) {
            requestAdapter = null;
            return;
        }
        // A failed or timed-out adapter is finished so that a late load cannot show over the next.
        adsAdapter.finish();
        startRequestAd(requestIndex + 1);
    }
}
