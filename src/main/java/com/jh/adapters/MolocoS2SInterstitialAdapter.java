/*
 * Connects the Moloco SDK to an interstitial slot through server-to-server bidding. preLoadBid
 * first starts SDK initialization, and on a later call it blocks briefly for a bid token and
 * builds a Bidder, by default with a floor price. onBidResult stores the payload and reports the
 * price, and receiveBidResult forwards the win or loss URLs. startRequestAd creates an
 * InterstitialAd and loads the payload. startShowAd shows it only once isLoaded reports true, and
 * the show callbacks report display, click and close to the base class.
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
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.InterstitialAdShowListener;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MolocoS2SInterstitialAdapter extends DAUInterstitialAdapter {
    /**
     * Written from the SDK token callback and read after the latch wait; reset to null before each
     * request.
     */
    private String token;
    /**
     * Set in preLoadBid and reused by startRequestAd when creating the ad.
     */
    private MediationInfo mediationInfo;
    public final static int ADPLAT_S2S_ID = 415;
    /**
     * Bid payload from onBidResult; startRequestAd loads nothing while it is empty.
     */
    private String mPayload;
    private ResultBidder resultBidder;
    /**
     * Current ad instance; startRequestAd destroys the previous one before replacing it.
     */
    private InterstitialAd interstitialAd;

    /**
     * 创建
     */
    public MolocoS2SInterstitialAdapter(Context ctx, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg){
        String hsInter = adPlatConfig.platId+"------Moloco S2S Inter ";
        DAULogger.LogDByDebug(hsInter+msg);
    }

    /**
     * 是否有广告缓存
     */
    @Override
    public boolean isLoaded() {
        if (interstitialAd != null){
            log("isLoaded "+interstitialAd.isLoaded());
        }
        // True only when an instance exists and the SDK reports it loaded, which also gates
        // startShowAd.
        if (interstitialAd != null && interstitialAd.isLoaded()){
            return true;
        }
        return false;
    }

    @Override
    public void onBidResult(ResultBidder resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
        log(" onBidResult mPayload "+mPayload);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Drops both callback objects and destroys the ad. After this call, a later load or show
        // gets null listeners.
        interstitialAdListener = null;
        showListener = null;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid");
        String adIdVals = adPlatConfig.adIdVals;
        String[] ids = adIdVals.split(",");
        // adIdVals must read "appId,posId"; with fewer than two entries there is no bid.
        if (ids.length < 2) {
            log("参数配置错误 ");
            return null;
        }
        String appId = ids[0];
        String posId = ids[1];
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            return null;
        }
        this.mediationInfo = new MediationInfo("Adv");
        // Before the SDK is ready, this only starts initialization and returns null; bidding
        // begins on a later call.
        if (!MolocoInitManager.getInstance().isInit()) {
            MolocoInitManager.getInstance().setMediationInfo(mediationInfo);
            MolocoInitManager.getInstance().initSDK(ctx, appId, null);
            return null;
        }

        // 创建一个CountDownLatch，计数器为1
        CountDownLatch latch = new CountDownLatch(1);

        // 请求竞价令牌
        token = null;
        log("Moloco getBidToken");
        // Only a successful result stores the token and releases the latch, so an error makes the
        // wait run to its timeout.
        Moloco.getBidToken(mediationInfo, ctx, new MolocoBidTokenListener() {
            @Override
            public void onBidTokenResult(@NonNull String s, @Nullable MolocoAdError.ErrorType errorType) {
                if (errorType != null) {
                    log("onBidTokenResult errorCode " + errorType.getErrorCode()+" msg "+errorType.getDescription());
                }
                if (errorType == null) {
                    if (latch != null) {
                        token = s;
                        // 当收到结果后，倒计时数据为0
                        latch.countDown();
                    }
                }
            }
        });
        // Wait in milliseconds from the custom parameter, with 150 as the fallback; the calling
        // thread blocks for up to this long.
        int mTmaxTokenTime = ConfigParser.stringToInt(adzConfig.customParams.get("moloco_token_wait_time"),150);
        try {
            log("latch await");
            // 等待，直到计数器为0或超时
            latch.await(mTmaxTokenTime, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            log("latch await exception "+e.toString());
            // 恢复中断的状态
            Thread.currentThread().interrupt();
            return null;
        }
        // Empty after a timeout or an error, so there is no bid this round.
        if(TextUtils.isEmpty(token)){
            return null;
        }
        log("Moloco getBidToken success ");
        // Passes 1 to setInstl, where the banner adapter passes 0.
        Bidder bidder = new Bidder().setAppId(appId).setPlacementId(posId)
                .setIdVal(adPlatConfig.adIdVals).setPlatId(ConfigParser.intToString(168)).setAdzTag(ConfigParser.intToString(adPlatConfig.platId))
                .setInstl(1).setToken(token).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);

        // 判断是否开启了地板价
        boolean s2sFloor = TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"), "0") ? false : true;
        // The floor is on unless the parameter is exactly "0", so a missing parameter also turns
        // it on; the floor comes from getConfigAdPrice and is sent in USD.
        if (s2sFloor) {
            bidder.setS2s_return_floor_price(s2sFloor);
            double floor = getConfigAdPrice();
            bidder.setBidFloor(floor);
            bidder.setBidFloorCur("USD");
        }
        return bidder;
    }

    @Override
    public void receiveBidResult(boolean success, double price, String winSdk, Map<String, Object> extParams) {
        log(" receiveBidResult "+success+" price "+price);
        super.receiveBidResult(success, price, winSdk, extParams);
        // Without a stored bid response, only the base class is told of the result.
        if(resultBidder == null){
            return;
        }
        String nurl = resultBidder.getNurl();
        String lurl = resultBidder.getLurl();
        if(!TextUtils.isEmpty(nurl) && nurl.contains("${AUCTION_MINIMUM_BID_TO_WIN}")){
            // The placeholder is filled with the price times 1000, so a price of 0.5 writes the
            // string form of 500.0.
            double priceReplace = 1000 * price;
            // 替换 nurl 字符串中的占位符
            String nurlReplace = ConfigParser.objectToString(priceReplace,"");
            nurl = nurl.replace("${AUCTION_MINIMUM_BID_TO_WIN}", nurlReplace);
        }
        notifyDisplayWinner(success,nurl,lurl,price,winSdk);
    }

    /**
     * Returns true once creation has been requested; success or failure comes later through the
     * load listener. ctx must be an Activity.
     */
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adIdVals = adPlatConfig.adIdVals;
        String[] ids = adIdVals.split(",");
        if (ids.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = ids[0];
        String posId = ids[1];
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        if (TextUtils.isEmpty(mPayload)) {
            return false;
        }
        Moloco.createInterstitial(mediationInfo, posId, null, new Function2<InterstitialAd, MolocoAdError.AdCreateError, Unit>() {
            @Override
            public Unit invoke(InterstitialAd interstitialAd, MolocoAdError.AdCreateError adCreateError) {
                if (null == interstitialAd) {
                    log("createInterstitial null");
                    notifyRequestAdFail(adCreateError.getErrorCode(),adCreateError.getDescription());
                } else {
                    // Any earlier instance is destroyed before the field is overwritten, so at
                    // most one ad is held at a time.
                    if (MolocoS2SInterstitialAdapter.this.interstitialAd != null) {
                        MolocoS2SInterstitialAdapter.this.interstitialAd.destroy();
                    }
                    MolocoS2SInterstitialAdapter.this.interstitialAd = interstitialAd;
                    MolocoS2SInterstitialAdapter.this.interstitialAd.load(mPayload, interstitialAdListener);
                }
                return Unit.INSTANCE;
            }
        });
        return true;
    }

    /**
     * 加载广告流程回调
     */
    AdLoad.Listener interstitialAdListener = new AdLoad.Listener() {

        // Load outcomes, forwarded to the base class as request success or failure.
        @Override
        public void onAdLoadSuccess(@NonNull MolocoAd ad) {
            log("onLoadSuccessed");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(@NonNull MolocoAdError molocoAdError) {
            log("onLoadFailed: " + molocoAdError.getErrorType().getErrorCode()+" "+molocoAdError.getDescription());
            notifyRequestAdFail(molocoAdError.getErrorType().getErrorCode(),molocoAdError.getDescription());
        }
    };

    /**
     * 广告展示流程回调
     */
    InterstitialAdShowListener showListener = new InterstitialAdShowListener() {
        // Display callbacks, passed in at show time rather than at load.
        @Override
        public void onAdShowSuccess(@NonNull MolocoAd molocoAd) {
            log("onInterstitialAdShow");
            notifyShowAd();
            if (resultBidder != null){
                String burl = resultBidder.getBurl();
                if (!TextUtils.isEmpty(burl)) {
                    // The burl is fired on the thread pool after the show is reported, keeping the
                    // network call off the callback thread.
                    AdsThreadUtils.runOnThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(burl)){
                                TrackingUtils.trackUrl(burl,1000);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onAdShowFailed(@NonNull MolocoAdError molocoAdError) {
            log("onAdShowFailed");
            notifyShowAdError(molocoAdError.getErrorType().getErrorCode(),molocoAdError.getDescription());
        }

        @Override
        public void onAdClicked(@NonNull MolocoAd molocoAd) {
            log("onInterstitialAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdHidden(@NonNull MolocoAd molocoAd) {
            log("onInterstitialAdClose");
            notifyCloseAd();
        }
    };

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // ctx must be an Activity that is not finishing; the show runs on its UI thread.
        if (ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 广告显示
                if (isLoaded() && interstitialAd != null){
                    interstitialAd.show(showListener);
                }
            }
        });
    }
}
