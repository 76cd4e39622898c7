/*
 * Runs a PAG rewarded ad as a video placement, in plain or bidding (C2S) mode. startRequestAd
 * clears isloaded, parses "appId,pid" and initialises the SDK through TTInitManager, then loads
 * from the init success callback. loadListener records the ad, sets isloaded and reports success,
 * with a price when bidding. Later, startShowAd attaches interactionListener and shows the ad on
 * the UI thread, and receiveBidResult tells the loaded ad whether it won. isloaded is the shared
 * ready flag, reset on each request and by onFinishClearCache.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.util.ConfigParser;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;

import java.util.Map;

@Keep
public class TTAdVideoAdapter extends DAUVideoAdapter {

    /**
     * log() overwrites this before every use, so the initial text is never printed.
     */
    private String TAG = "635------TTAd Video ";
    public static final int ADPLAT_C2S_ID = 818;//c2s
    public static final int ADPLAT_ID = 635;//普通ID
    public static final int ADPLAT_ID2 = 668;
    public static final int ADPLAT_ID3 = 669;

    private PAGRewardedAd mTTRewardVideoAd;
    /**
     * isLoaded() returns this flag. It is true only between a successful load and the next request
     * or onFinishClearCache.
     */
    private boolean isloaded = false;


    /**
     * 构造
     */
    public TTAdVideoAdapter(Context context, DAUVideoConfig adConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener videoListener) {
        super(context, adConfig, adPlatConfig, videoListener);
    }


    @Override
    public void onPause() {
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }


    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String adzId, Map<String, Object> extraInfo) {
        super.receiveBidResult(isWin, secondPrice, adzId, extraInfo);
        // The outcome goes to the SDK only in bidding mode, and only when an ad has been loaded.
        if (isBidding()) {
            if (mTTRewardVideoAd != null) {
                if (isWin) {
                    mTTRewardVideoAd.win(0.0D);
                } else {
                    // The price is scaled up by 1000 for the SDK, the inverse of the division in
                    // onAdLoaded. For example, a second price of 2.5 is sent as 2500.
                    mTTRewardVideoAd.loss(secondPrice * 1000, "The bid lost the auction because the bid price was not high enough.", "");
                }
            }
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始 adPlatConfig.platId : " + adPlatConfig.platId );

        // The flag is cleared first, so a pending or failed request never reports the previous ad
        // as ready.
        isloaded = false;
        // The expected format is "appId,pid": "a1,p9" passes, while "a1" or "a1," leave one
        // element and return false.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {//广告数据配置错误
            return false;
        }

        final String appId = ids[0];
        final String pid = ids[1];
        log("appid : " + appId);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // appId is used only to initialise the SDK. Loading starts only from onInitSucceed, and
        // onInitFail reports the request as failed.
        TTInitManager.getInstance().initSDK(ctx, appId, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitFail(Object msg) {
                log(" init failed msg : " + msg);
                notifyRequestAdFail(-999, "init failed : " + msg);
            }

            @Override
            public void onInitSucceed(Object obj) {
                PAGRewardedRequest rewardedRequest = new PAGRewardedRequest();
                PAGRewardedAd.loadAd(pid, rewardedRequest, loadListener);
            }
        });
        // true means the init-then-load chain has started. The result arrives later through
        // loadListener.
        return true;
    }

    @Override
    public void startShowAd() {
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The check is repeated on the UI thread because isloaded may have been reset
                    // before the runnable runs.
                    if (mTTRewardVideoAd != null && isloaded) {
                        // The listener is attached at show time rather than load time, so
                        // callbacks flow only for ads that are actually shown.
                        mTTRewardVideoAd.setAdInteractionListener(interactionListener);
                        mTTRewardVideoAd.show((Activity) ctx);
                    }
                }
            });
        }
    }

    PAGRewardedAdLoadListener loadListener = new PAGRewardedAdLoadListener() {
        @Override
        public void onAdLoaded(final PAGRewardedAd ad) {
            // Only a missing or finishing Activity drops the result. isTimeOut is not checked
            // here, so a load that finishes after the timeout still sets isloaded.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" ==onAdLoaded==  ");
            mTTRewardVideoAd = ad;
            // A null ad counts as a failed request with code -999, not as a success.
            if (mTTRewardVideoAd == null) {
                log(" mTTRewardVideoAd is null request failed");
                notifyRequestAdFail(-999, " request failed");
            } else {
                isloaded = true;
                if (isBidding()) {
                    //竞价由此获取本次竞价价格
                    double price = ConfigParser.parseDouble(mTTRewardVideoAd.getMediaExtraInfo().get("price"));
                    price = price / 1000;
                    notifyRequestAdSuccess(price);
                } else {
                    notifyRequestAdSuccess();
                }

            }
        }

        @Override
        public void onError(int paramInt, String paramString) {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            String msg = "paramInt : " + paramInt + " paramString : " + paramString;
            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(paramInt, paramString);
        }

    };

    PAGRewardedAdInteractionListener interactionListener = new PAGRewardedAdInteractionListener() {
        @Override
        public void onUserEarnedRewardFail(int errCode, String errMsg) {
            log(" onUserEarnedRewardFail 视频播放错误");
            notifyShowAdError(errCode, errMsg);
        }

        @Override
        public void onUserEarnedReward(PAGRewardItem item) {
            log(" onUserEarnedReward 视频奖励");
            // A reward reports completed and then rewarded, with an empty reward string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            notifyVideoStarted();
        }

        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed 关闭广告");
            // Close is reported whatever the Activity state, so the video flow always ends.
            notifyCloseVideoAd();
        }

    };


    @Override
    public void onFinishClearCache() {
        // Only the flag is reset. mTTRewardVideoAd is kept, so receiveBidResult can still reach
        // it.
        isloaded = false;
    }

    private void log(String msg) {
        // The tag follows the current bidding mode and is rebuilt with platId on each call.
        if (isBidding()) {
            TAG = adPlatConfig.platId + "------TTAd C2S Video ";
        } else {
            TAG = adPlatConfig.platId + "------TTAd Video ";
        }
        DAULogger.LogDByDebug(TAG + msg);
    }
}
