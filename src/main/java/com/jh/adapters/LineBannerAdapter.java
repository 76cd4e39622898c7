/*
 * Shows Five SDK custom-layout banners through DAUBannerAdapter. startRequestAd reads "appId,pid";
 * if LineInitManager is not yet initialised it starts init and fails this round, otherwise
 * loadBanner builds a FiveAdCustomLayout 320dp wide and loads it asynchronously. A successful load
 * notifies success and attaches the event listener. startShowAd then wraps the layout in a centred
 * RelativeLayout and hands it to addAdView, and onFinishClearCache detaches and drops both views.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.util.DisplayUtil;
import app.util.FiveAdLayoutEvents;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;

public class LineBannerAdapter extends DAUBannerAdapter {
    public static final int ADPLAT_ID = 141;
    private static final String TAG = "------Line Banner ";
    private String mPid;
    FiveAdCustomLayout mFiveAdCustomLayout;
    RelativeLayout mBannerLayout;

    private static final int BANNER_DEFAULT_WIDTH = 320;

    public LineBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener listener) {
        super(rootView, ctx, adzConfig, adPlatConfig, listener);
    }



    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Runs only when all three are non-null. If the banner was never shown, mBannerLayout is
        // null and the loaded layout reference is kept.
        if (rootView!=null && mBannerLayout!=null && mFiveAdCustomLayout!=null){
            mBannerLayout.removeView(mFiveAdCustomLayout);
            rootView.removeView(mBannerLayout);
            mFiveAdCustomLayout =null;
            mBannerLayout = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        Activity activity = (Activity)ctx;
        if (ctx == null || activity.isFinishing()) {
            return false;
        }

        String adIdVal = adPlatConfig.adIdVals;
        String[] idVal = adIdVal.split(",");
        // Fewer than two comma-separated values means the config is unusable; extra values are
        // ignored.
        if (idVal.length < 2) {
            log("参数配置错误");
            return false;
        }
        String appId = idVal[0];
        mPid = idVal[1];
        log("appid : " + appId);
        log(" pid : " + mPid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("参数配置错误");
            return false;
        }

        // Init is started without a listener and this request returns false; only a later request,
        // after init has finished, reaches loadBanner.
        if (!LineInitManager.getInstance().isInit()){
            LineInitManager.getInstance().initSDK(ctx, appId, null);
            return false;
        }
        loadBanner();
        return true;
    }

    private void loadBanner(){
        // The 320dp default width is converted to pixels for the current display density.
        int width = DisplayUtil.dpToPx(ctx, BANNER_DEFAULT_WIDTH);
        mFiveAdCustomLayout =
                new FiveAdCustomLayout(ctx, mPid, width);
        mFiveAdCustomLayout.enableSound(false);
        mFiveAdCustomLayout.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface ad) {
                // Ignores a load that arrives after the layout reference has been cleared.
                if (mFiveAdCustomLayout == null){
                    return;
                }
                log("onFiveAdLoad");
                notifyRequestAdSuccess();
                // The event listener is attached only after a successful load, so impression and
                // click callbacks come only from loaded ads.
                mFiveAdCustomLayout.setEventListener(fiveAdCustomLayoutEventListener);
            }

            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface ad, @NonNull FiveAdErrorCode errorCode) {
                log("onFiveAdLoadError: " + errorCode);
                notifyRequestAdFail(errorCode.value,errorCode.toString());
            }
        });
        mFiveAdCustomLayout.loadAdAsync();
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
                if (mFiveAdCustomLayout!=null){
                    mBannerLayout = new RelativeLayout(ctx);
                    // The wrapper gives the ad content width and a fixed 50dp height, centred in
                    // its parent.
                    RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            DisplayUtil.dpToPx(ctx, 50));
                    adParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    mBannerLayout.addView(mFiveAdCustomLayout,adParam);

                    addAdView(mBannerLayout);
                }
            }
        });
    }

    /**
     * Each callback first forwards to FiveAdLayoutEvents. Remove is treated as a close, and a view
     * error is reported as a show error followed by a close.
     */
    private FiveAdCustomLayoutEventListener fiveAdCustomLayoutEventListener = new FiveAdCustomLayoutEventListener() {
        @Override
        public void onClick(@NonNull FiveAdCustomLayout view) {
            FiveAdLayoutEvents.onClick(this, view);
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onImpression(@NonNull FiveAdCustomLayout view) {
            FiveAdLayoutEvents.onImpression(this, view);
            log("onImpression");
            notifyShowAd();
        }

        @Override
        public void onRemove(@NonNull FiveAdCustomLayout view) {
            FiveAdLayoutEvents.onRemove(this, view);
            log("onClose");
            notifyCloseAd();
        }

        @Override
        public void onPlay(FiveAdCustomLayout mFiveAdCustomLayout) {
            FiveAdLayoutEvents.onPlay(this, mFiveAdCustomLayout);
        }

        @Override
        public void onPause(FiveAdCustomLayout mFiveAdCustomLayout) {
            FiveAdLayoutEvents.onPause(this, mFiveAdCustomLayout);
        }

        @Override
        public void onViewThrough(FiveAdCustomLayout mFiveAdCustomLayout) {
            FiveAdLayoutEvents.onViewThrough(this, mFiveAdCustomLayout);
        }

        @Override
        public void onViewError(@NonNull FiveAdCustomLayout mFiveAdCustomLayout, @NonNull FiveAdErrorCode errorCode) {
            log("onViewError: " + errorCode);
            notifyShowAdError(errorCode.value,errorCode.toString());
            notifyCloseAd();
        }
    };

    private void log(String msg) {
        String log = adPlatConfig.platId + TAG + msg;
        DAULogger.LogDByDebug(log);
    }

}
