/*
 * Wraps the Moloco rewarded interstitial SDK as a server-to-server bidding video adapter.
 * preLoadBid fetches a bid token, waiting a short time for it, and builds the Bidder request.
 * onBidResult keeps the server's answer and its payload. receiveBidResult fills the price into the
 * win URL and passes the result on. startRequestAd creates the ad and loads it with that payload,
 * and startShowAd plays it with showListener. The mediationInfo set in preLoadBid and the mPayload
 * from onBidResult must both exist before startRequestAd can request anything.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ConfigParser;
import app.util.TrackingUtils;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.Destroyable;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;
import com.moloco.sdk.publisher.RewardedInterstitialAd;
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * moloco视频广告
 */
public class MolocoS2SVideoAdapter extends DAUVideoAdapter{
    //平台Id
    public static final int ADPLAT_S2S_ID = 415;
    /**
     * Server bid answer from onBidResult; its nurl and lurl are reported in receiveBidResult, and
     * its burl is tracked when the ad shows.
     */
    private ResultBidder resultBidder;
    /**
     * Bid payload handed to the SDK's load call; while it is empty, startRequestAd makes no
     * request.
     */
    private String mPayload;
    /**
     * Written by the SDK token callback and read after the latch wait in preLoadBid.
     */
    private String token;
    /**
     * Created only in preLoadBid after the id check, and reused by startRequestAd when it creates
     * the ad.
     */
    private MediationInfo mediationInfo;
    /**
     * Assigned in the creation callback of startRequestAd and destroyed and cleared in
     * onFinishClearCache.
     */
    private RewardedInterstitialAd videoAd;// moloco的广告
    public MolocoS2SVideoAdapter(Context context, DAUVideoConfig videoConfig, DAUAdPlatDistribConfig platConfig, DAUVideoCoreListener linstener) {
        super(context, videoConfig,platConfig, linstener);
    }

    private void log(String msg){
        String tag = adPlatConfig.platId + "------"+"Moloco S2S Video ";
        DAULogger.LogDByDebug(tag + msg);
    }

    /**
     * 是否拿到广告的缓存
     * @return true 为有缓存，false为无缓存
     */
    @Override
    public boolean isLoaded() {
        // Only logs; the result below is what callers get.
        if (videoAd != null){
            log("isLoaded "+videoAd.isLoaded());
        }

        // Needs both a created ad and the SDK's own loaded flag, so it stays false between
        // creation and load success.
        return videoAd != null && videoAd.isLoaded();
    }


    /**
     * 返回竞价结果
     */
    @Override
    public void onBidResult(ResultBidder resultBidder) {
        log(" onBidResult");
        // Kept so receiveBidResult and the show callback can reach the bid's URLs later.
        this.resultBidder=resultBidder;
        this.mPayload = resultBidder.getPayLoad();
        // Reports the server price upward as soon as the bid answer arrives.
        notifyBidPrice(this.resultBidder.getPrice());

        log(" onBidResult mPayload "+mPayload);
    }


    /**
     * 释放广告，当广告没有使用的情况下会调用
     */

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        videoAdListener = null;
        showListener = null;
        // Destroys the SDK ad after the listener fields are dropped.
        if (videoAd != null) {
            videoAd.destroy();
            videoAd=null;
        }
    }

    /**
     * 返回广告请求所需要的参数
     */

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid");
        Bidder bidder = null;
        // adIdVals is expected as "appid,pid". A value like "abc" splits to one part and yields a
        // null Bidder, so no bid is made.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2){
            log("参数配置错误 ");
            return bidder;
        }
        String appid = ids[0];
        String pid = ids[1];
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(pid)) {
            // Rebuilt on every bid round; startRequestAd uses the instance from the latest round.
            mediationInfo = new MediationInfo("Adv");
            // On the first round the SDK may not be ready yet. Initialization is started and null
            // is returned, so this round is skipped and later rounds can fetch a token.
            if(!MolocoInitManager.getInstance().isInit()){
                MolocoInitManager.getInstance().setMediationInfo(mediationInfo);
                MolocoInitManager.getInstance().initSDK(ctx,appid,null);
                return bidder;
            }
            // Released only by a successful token callback. On an error the wait runs until the
            // timeout.
            CountDownLatch latch = new CountDownLatch(1);
            // Cleared so that a token from an earlier round is never sent again.
            token = null;
            log("Moloco getBidToken");
            Moloco.getBidToken(mediationInfo, ctx, new MolocoBidTokenListener() {
                @Override
                public void onBidTokenResult(@NonNull String bidToken, @Nullable MolocoAdError.ErrorType error) {
                    if (error != null) {
                        log("onBidTokenResult errorCode "+error.getErrorCode()+" msg "+error.getDescription());
                    }
                    if (error == null && latch !=null){
                        token =  bidToken;
                        latch.countDown();
                    }
                }
            });

            // Default wait is 150 ms; the custom param "moloco_token_wait_time" can change it,
            // with 150 kept as the parse fallback.
            int time = 150;
            String tokenTime = adzConfig.customParams.get("moloco_token_wait_time");
            time = ConfigParser.parseInt(tokenTime,time);
            try {
                log("latch await");
                // The boolean that await returns is ignored; whether token is empty after the wait
                // decides the outcome.
                latch.await(time, TimeUnit.MILLISECONDS);
            }catch (InterruptedException e){
                log("latch await exception "+e.toString());
                // Restores the interrupt flag so callers still see the interruption, then gives up
                // the bid.
                Thread.currentThread().interrupt();
                return bidder;
            }

            // A timeout or an SDK error leaves token empty, so no bid is sent.
            if (TextUtils.isEmpty(token)){
                return bidder;
            }

            log("Moloco getBidToken success ");
            // Carries the app and placement ids, the raw id string, the token and the ad zone code
            // and type for the server request.
            bidder = new Bidder().setAppId(appid).setPlacementId(pid)
                    .setIdVal(adPlatConfig.adIdVals)
                    .setPlatId(ConfigParser.getPlatTag(168))
                    .setAdzTag(ConfigParser.getPlatTag(adPlatConfig.platId))
                    .setInstl(0)
                    .setToken(token)
                    .setzKey(adzConfig.adzCode).
                            setAdzType(adzConfig.adzType);

                    // Only the exact value "0" means normal bidding. A missing param is null,
                    // which is not equal to "0", so floor bidding is turned on.
                    String floorPrice = adzConfig.customParams.get("s2s_return_floor_price");//自定义参数获取是否底价竞价 0 是正常竞价，其他为底价竞价
                    boolean isFloorPrice = !(TextUtils.equals(floorPrice,"0"));
                    if (isFloorPrice){
                        bidder.setS2s_return_floor_price(isFloorPrice);
                        // Floor price comes from the configured ad price and is sent in USD.
                        double price = getConfigAdPrice();
                        bidder.setBidFloor(price);
                        bidder.setBidFloorCur("USD");
                    }

        }
        return bidder;
    }

    /**
     * 竞价的结果
     * @param isWinner  是否赢得竞价，true为赢得，false为输掉
     * @param winPrice  竞价价格
     * @param loseReason  竞价失败的原因
     * @param extraInfo
     */

    @Override
    public void receiveBidResult(boolean isWinner, double winPrice, String loseReason, Map<String, Object> extraInfo) {
        log(" receiveBidResult "+isWinner+" price "+winPrice);
        // The base class always handles the result first. Without a bid answer there are no URLs
        // to report.
        super.receiveBidResult(isWinner, winPrice, loseReason, extraInfo);
        if (resultBidder == null){
            return;
        }
        String burl=resultBidder.getNurl();
        String lurl = resultBidder.getLurl();
        // The macro is filled with winPrice scaled by 1000; for example, 0.5 becomes 500 before
        // ConfigParser.formatPrice formats it.
        if (!TextUtils.isEmpty(burl) && burl.contains("${AUCTION_MINIMUM_BID_TO_WIN}")){
            String price = ConfigParser.formatPrice(winPrice * 1000,"");
            burl = burl.replace("${AUCTION_MINIMUM_BID_TO_WIN}",price);
        }
        // The loss URL is passed on unchanged.
        notifyDisplayWinner(isWinner,burl,lurl,winPrice,loseReason);

    }

    /**
     * 开始请求广告
     * @return 是否发起请求
     */

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2){
            log("参数配置错误 ");
            return false;
        }
        String appid = ids[0];
        String pid = ids[1];
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(pid)) {
            // Casts ctx to Activity, so the adapter must be built with an Activity context.
            if (this.ctx != null && !((Activity) this.ctx).isFinishing()) {
                // Without a payload from onBidResult there is nothing to load.
                if (TextUtils.isEmpty(mPayload)){
                    return false;
                }
                // Creation is asynchronous; the method returns true before any ad exists.
                Moloco.createRewardedInterstitial(mediationInfo, pid, null, new Function2<RewardedInterstitialAd, MolocoAdError.AdCreateError, Unit>() {
                    @Override
                    public Unit invoke(RewardedInterstitialAd rewardedInterstitialAd, MolocoAdError.AdCreateError adCreateError) {
                        if (rewardedInterstitialAd == null) {
                            log("createRewardedInterstitial null");
                            // Creation failure is reported using the error's code and description.
                            notifyRequestAdFail(adCreateError.getErrorCode(),adCreateError.getDescription());
                        }else {
                            videoAd = rewardedInterstitialAd;
                            // The load result comes back through videoAdListener.
                            videoAd.load(mPayload,videoAdListener);
                        }
                        return Unit.INSTANCE;
                    }
                });
                // True only means creation was started, not that an ad is loaded.
                return true;
            }
        }
        return false;
    }


    /**
     * Turns SDK load results into the base class's request success or failure notifications.
     */
    AdLoad.Listener videoAdListener = new AdLoad.Listener() {
        @Override
        public void onAdLoadFailed(@NonNull MolocoAdError error) {
            log("onLoadFailed: " + error.getErrorType().getErrorCode() + " " + error.getDescription());

            notifyRequestAdFail(error.getErrorType().getErrorCode(),error.getDescription());
        }

        @Override
        public void onAdLoadSuccess(@NonNull MolocoAd molocoAd) {
            log("onLoadSuccessed");
            notifyRequestAdSuccess();

        }

    };

    /**
     * Maps SDK show events to the base class notifications. On a successful show it also fires the
     * bid's burl.
     */
    RewardedInterstitialAdShowListener showListener = new RewardedInterstitialAdShowListener() {
        @Override
        public void onAdShowSuccess(@NonNull MolocoAd molocoAd) {
            log("onAdShowSuccess");
            notifyVideoStarted();
            if ( resultBidder != null) {
                if (!TextUtils.isEmpty(resultBidder.getBurl())) {
                    final String url = resultBidder.getBurl();
                    // The tracking call runs on the thread pool to keep network work off the UI
                    // thread.
                    AdsThreadUtils.runOnThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(url)) {
                                TrackingUtils.trackUrl(url,1000);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onAdShowFailed(@NonNull MolocoAdError error) {
            log("onAdShowFailed");
            notifyShowAdError(error.getErrorType().getErrorCode(),error.getDescription());

        }

        @Override
        public void onAdClicked(@NonNull MolocoAd molocoAd) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdHidden(@NonNull MolocoAd molocoAd) {
            log("onAdHidden");
            notifyCloseVideoAd();
        }
        @Override
        public void onUserRewarded(@NonNull MolocoAd molocoAd) {
            log("onUserRewarded");
            // Reward is reported before completion; the SDK's own video start and completion
            // callbacks below only log.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onRewardedVideoStarted(@NonNull MolocoAd molocoAd) {
            log("onRewardedVideoStarted");
        }

        @Override
        public void onRewardedVideoCompleted(@NonNull MolocoAd molocoAd) {
            log("onRewardedVideoCompleted");
        }

    };

    /**
     * 展示广告
     */

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // Runs on the UI thread and checks the loaded state again inside the Runnable, since it
        // may change before the Runnable runs.
        if (this.ctx != null && !((Activity) this.ctx).isFinishing()) {
            ((Activity) this.ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoaded() && videoAd != null) {
                        videoAd.show(showListener);
                    }
                }
            });
        }
    }


}
