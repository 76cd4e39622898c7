package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import app.util.AdConfig2;
import app.util.AdConfig3;
import app.util.AdsInfoItem;
import app.util.IconBannerView;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUIconConfig;
import com.jh.listenser.DAUIconCoreListener;
import com.jh.utils.DAULogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon adapter for API-served ads: the offline house ads of the ad config (platform 521) as a grid
 * of icons over the game screen (IconBannerView).
 */
public class AdvApiIconAdapter extends DAUIconAdapter {
    public final static int ADPLAT_ID = 0;

    private String TAG = "AdvApi Icon ";
    private IconBannerView iconView;
    private IconBannerView loadView;
    private boolean isBack;

    public AdvApiIconAdapter(Context context, DAUIconConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUIconCoreListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    /**
     * Loaded while the received icon view waits for its show.
     */
    @Override
    public boolean isLoaded() {
        return loadView != null;
    }

    @Override
    public boolean startRequestAd() {
        TAG = adPlatConfig.platId + "---Api Icon---";
        log("广告开始");

        int platId = adPlatConfig.platId;
        // Extended platform ids reduce to their base id by integer division: 52101 becomes 521.
        if (platId > 10000) {
            platId = platId / 100;
        }
        int[] apiIds = AdvApiAdapterConfig.getApiIds(platId);

        // Only the offline ads (apiId 21) are served here.
        if (apiIds == null || apiIds[1] != 21) {
            return false;
        }
        log("apiId : " + apiIds[1]);

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        isBack = false;

        // 离线广告需要初始化
        if (AdvApiOfflineAdsManager.getInstance().canRequestAds()) {
            // Initialization is started and this request fails. A later request checks isInit
            // again.
            if (AdvApiOfflineAdsManager.getInstance().isInit() == false) {
                AdvApiOfflineAdsManager.getInstance().initSDK(ctx, null, null);
                return false;
            }
        } else {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("loadAd");
                loadAd(apiIds[1]);
            }
        });
        return true;
    }

    private void loadAd(int apiId) {
        List<AdsInfoItem> icons = new ArrayList<>();
        for (AdConfig3 ad : AdvApiOfflineAdsManager.getInstance().readOfflineAds()) {
            AdsInfoItem icon = new AdsInfoItem();
            icon.setId(ad.getPlacementId());
            icon.setTitle(ad.getTitle());
            icon.setUrl(ad.getImageUrl());
            icon.setActionUrl(ad.getClickUrl());
            icons.add(icon);
        }
        if (icons.isEmpty()) {
            mAdvDelegate.onRecieveFailed(null, "no offline ads");
            return;
        }
        iconView = new IconBannerView(ctx, apiId, "1", "1", mAdvDelegate);
        iconView.receiveIconAdsData(icons);
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Without a loaded view, nothing is shown and no show is notified. A view shows once.
                if (loadView != null) {
                    loadView.show();
                    loadView = null;
                    notifyShowAd();
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache iconView ： " + iconView);
        if (iconView != null) {
            iconView.onDestroy();
            iconView = null;
        }
        loadView = null;
    }

    AdConfig2 mAdvDelegate = new AdConfig2() {

        @Override
        public void onReceiveIconsSuccess(View paramView, List<AdsInfoItem> icons) {
            log(" 请求成功  icons : " + icons.size());
            if (isBack) {
                return;
            }
            isBack = true;
            loadView = iconView;
            notifyRequestAdSuccess();
        }

        @Override
        public void onRecieveSuccess(View paramView, String creativeId, boolean isOnlineInstall) {
        }

        @Override
        public void onRecieveFailed(View paramView, final String paramString) {
            log(" 请求失败 " + paramString);
            if (isBack) {
                return;
            }
            isBack = true;
            // Failure is reported after 1000 ms with code -999, as the house banner does.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyRequestAdFail(-999, paramString);
                }
            }, 1000);
        }

        @Override
        public void onShowIconView(String iconId, boolean nextAdAuto) {
            log(" 展示 icon " + iconId);
        }

        @Override
        public void onDisplayed(View paramView) {
        }

        @Override
        public void onCompleted(View paramView) {
        }

        @Override
        public void onClosedAd(View paramView) {
            log(" 关闭  ");
            notifyCloseAd();
        }

        @Override
        public void onClicked(View paramView) {
            log(" 点击  ");
            notifyClickAd();
        }

        @Override
        public void onSpreadPrepareClosed() {
        }
    };

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }
}
