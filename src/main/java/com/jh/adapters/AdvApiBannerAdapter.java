/*
 * Serves a banner through TextImageBannerView. startRequestAd resolves an app id and a placement
 * id from config, with overrides for some platform ids, maps the platform to an api id, and builds
 * and loads the view on the UI thread. mAdvDelegate receives the result and keeps the view, and
 * startShowAd adds it to the container. isBack makes only the first success or failure of each
 * request take effect. An Activity context is required.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.util.AdConfig2;
import app.util.TextImageBannerView;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;

public class AdvApiBannerAdapter extends DAUBannerAdapter {
    public final static int ADPLAT_ID = 0;

    private String TAG = "AdvApi Banner ";
    private View loadView;

    private TextImageBannerView banner;
    private boolean isBack;
    public AdvApiBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        // TAG is rebuilt on each request so that log lines carry the platform id.
        TAG = adPlatConfig.platId + "---Api Banner---";
        log("广告开始");
        String[] adIds = adPlatConfig.adIdVals.split(",");

        int platId = adPlatConfig.platId;
        // Platform ids above 10000 are reduced by integer division, for example 12345 becomes 123,
        // before the checks and the api id lookup.
        if (platId > 10000) {
            platId = platId/100;
        }

        // For some platform ids the configured ids are replaced: one uses fixed values for both,
        // and others take the configured first value as the pid behind a fixed app id.
        if(521 == platId) {
            adIds = new String[]{"1", "1"};
        }

        if(528 == platId || 532 == platId) {
            adIds = new String[]{"1", adIds[0]};
        }

        if (adIds == null || adIds.length < 1) {
            return false;
        }

        String appid = "";
        if (adIds.length >= 1) {
            appid = adIds[0];
        }
        String pid = "";
        if (adIds.length >= 2) {
            pid = adIds[1];
        }

        log("appid : " + appid);
        log("pid : " + pid);

        // Both an app id and a pid are required; a single configured value fails here.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // The second element of the pair returned for the platform is the api id given to the
        // banner view.
        int apiId = AdvApiAdapterConfig.getApiIds(platId)[1];

        log("apiId : " + apiId);

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Reset so that the first callback of this request is accepted.
        isBack = false;

        // 离线广告需要初始化
        if (apiId == 21) {
            // 需要初始化
            if (AdvApiOfflineAdsManager.getInstance().canRequestAds()) {
                // If init has not been done yet, it is started and this request returns false;
                // when canRequestAds is false, the request fails at once.
                if (AdvApiOfflineAdsManager.getInstance().isInit() == false) {
                    AdvApiOfflineAdsManager.getInstance().initSDK(ctx, null, null);
                    return false;
                }
            } else {
                return false;
            }
        }

        // appid and pid are reassigned above, so effectively final copies are needed for use
        // inside the runnable.
        String finalAppid = appid;
        String finalPid1 = pid;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //实例化广告条广告块
                log("loadAd");
                loadAd(apiId, finalPid1, finalAppid);
            }
        });

        return true;
    }

    private void loadAd(int apiId, String pid, String finalAppid) {
        banner = new TextImageBannerView(ctx, apiId, finalAppid, pid, mAdvDelegate);
        banner.setRotate(false);

        // The close button is shown only when the zone config's closeBtn equals 1.
        boolean isClose = ((DAUBannerConfig) adzConfig).closeBtn == 1;
        DAULogger.LogDByDebug("isClose : " + isClose);
        banner.setCloseButtonVisible(isClose);

        banner.load();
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
                // Nothing is shown or notified unless a successful load stored a view.
                if (loadView != null) {
                    addAdView(loadView);
                    notifyShowAd();
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache banner ： " + banner);
        if (banner != null) {
            banner.onDestroy();
            banner = null;
        }

        if (loadView != null) {
            loadView = null;
        }
    }

    AdConfig2 mAdvDelegate = new AdConfig2() {

        @Override
        public void onRecieveSuccess(View paramView, String creativeId, boolean isOnlineInstall) {
            log(" 请求成功  paramView : " + paramView);
            // Any callback after the first one for this request is ignored.
            if (isBack) {
                return;
            }

            setCanOnlineInstall(isOnlineInstall);
            setCreativeId(creativeId);

            isBack = true;
            loadView = paramView;

            notifyRequestAdSuccess();
        }

        @Override
        public void onRecieveFailed(View paramView, final String paramString) {
            log(" 请求失败 " + paramString);

            if (isBack) {
                return;
            }

            isBack = true;

            // The failure is notified on a Handler after a 1000 ms delay, while isBack already
            // blocks any later callbacks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyRequestAdFail(-999, paramString);
                }
            }, 1000);
        }

        @Override
        public void onDisplayed(View paramView) {

        }

        @Override
        public void onCompleted(View paramView) {
            log(" onCompleted");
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
            log(" SpreadPrepareClosed");
        }
    };

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }
}
