/*
 * Base class for one ad network's adapter in an ad slot. It runs a load state machine in mState,
 * guards each request with a timeout timer, turns the network's answers into state changes and
 * analytics reports, and passes every event on to the subclass's core* hooks. A request starts in
 * handle or handleBidder and ends through notifyRequestAdSuccess, notifyRequestAdFail or the
 * timer, all synchronized on the adapter. Show, click, completion and error reports rely on
 * one-shot canReport* flags: earlier events arm them and each report disarms its own. New configs
 * wait in reSetConfig until setNewConfig swaps them in, and the bidding type decides whether
 * prices come from the bid, the SDK or the config.
 */
package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.AdEventReporter;
import app.util.AdsShowManager;
import app.util.AdzConfigLoader;
import app.util.ConfigParser;
import app.util.EventReporter3;
import app.util.OnlineConfigParams;
import app.util.StatisticFilter;
import app.util.ThreadPools;
import app.util.TrackingUtils;

import com.renralin.constant.ReportConstant;
import com.renralin.core.AdsManager;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.jh.bean.MaxPriceBean;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.report.AdsPublicReportUtil;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.AdsUtil;
import com.jh.utils.AdsValueUtils;
import com.jh.utils.AppUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.NumUtil;
import com.jh.utils.ReportAppPurchaseManager;
import com.jh.view.NatGameAdContainer;
import com.utils.AdsBidType;

import gson.config.bean.local.VirIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 广告对象
 */
public abstract class DAUAdsAdapter {

    //请求、开始展示广告超时报错
    public final String REQUEST_TIMEOUT_ERROR = "requestTimeOut";

    //平台编号
    public static final int ADPLAT_ID = 0;

    public volatile boolean reloading = false;    //是否重载请求过广告
    /**
     * Set to true only by the timer task; handle clears it, and
     * notifyWFRequestAdSuccessWithTimeOut reads it to accept a load that arrives after the
     * timeout.
     */
    protected boolean isTimeOut = false;    //是否已超时
    //报价超时后状态
    protected boolean isBidTimeOut = false;
    protected boolean canReload;    //是否可重载广告
    protected boolean canExplore;    //是否可探索优化
    /**
     * One-shot report flags: startTimer clears the four plain ones, reportShow arms click and
     * completion, reportRequestAd arms the request error, and a request success arms the show
     * error. Each report that uses a flag clears it again.
     */
    protected boolean canReportClick = false;//可上报点击
    /**
     * The union pair follows the same one-shot rule: reportUnionRequest clears both and
     * reportUnionShow arms both.
     */
    protected boolean canReportUnionClick = false;
    protected boolean canReportVideoCompleted = false;//可上报完成
    protected boolean canReportUnionCompleted = false;
    protected boolean canReportRequestError = false;//可上报请求异常
    protected boolean canReportShowError = false;//可上报展示异常
    protected DAUAdzBaseConfig adzConfig;    //广告对象的配置
    /**
     * In milliseconds. handle passes it to startTimer, and a negative value starts no timer at
     * all.
     */
    protected int reqOutTime = 2000;    //请求广告的超时时间
    /**
     * When false, the detailed server reports and event logs are skipped. Listener callbacks and
     * union reports still run, because they come before this check in each method.
     */
    protected boolean canReportData = true;//可上报事件
    /**
     * Gates the bid request, bid success and bid failure reports (upTypes 17, 18 and 19).
     */
    protected boolean canReportBidding = true; //能否上报bidding日志
    protected ReaAdListener mReaAdListener;//广告相关回调
    private boolean canReloadApiVideo = true;//是否可以重新加载视频广告

    /**
     * 广告支持的接受对象
     */
    protected Context ctx;
    /**
     * WTF means not bidding, so isBidding is false. C2S marks a client-side bidder; any other
     * value counts as bidding.
     */
    private AdsBidType bidType = AdsBidType.WTF;

    //广告平台的配置
    protected DAUAdPlatDistribConfig adPlatConfig;

    /**
     * floorPrice is the bid floor set from outside, and biddingPrice is this adapter's bid.
     * getAdPrice and getBidOrWfFloorPrice only read these two when the adapter is bidding.
     */
    protected double floorPrice = 0;
    protected double biddingPrice = 0;
    /**
     * The losing price and platform are sent with each show report in winPriceMap; -1 marks that
     * no losing platform was set.
     */
    public double losePrice = 0;
    public int losePlat = -1;
    /**
     * Reported as "1" or "0" only for the platform whose real id is 528, and only when the channel
     * check in AppUtil is false.
     */
    private volatile boolean canOnlineInstall = false;
    /**
     * isReachMaxCacheTime measures one hour from this time, so a banner cached at construction
     * expires an hour later unless setCacheBannerTime moves it.
     */
    private long cacheBannerTime = System.currentTimeMillis();
    public String creativeId = "";
    /**
     * advantaAdId and failAdvantaCreativeId go into reports only through putCreativeIdMessage,
     * which requires real platform id 998.
     */
    private String advantaAdId = "";

    private String failAdvantaCreativeId = "";

    // banner竞价信息
    protected volatile ReadBannerAdListener readBannerAdListener;

    /**
     * 回报广告的加载状态
     */
    protected int mState = -1;

    /**
     * Not final, and STATE_START has the int default of 0. mState starts at -1, which matches none
     * of them. The normal path is REQUEST, then SUCCESS or FAIL; a shown ad goes back to FAIL.
     */
    public static int STATE_START;   //开始加载广告
    public static int STATE_SUCCESS = 1;  //加载广告成功
    public static int STATE_FAIL = 2;     //加载广告失败
    public static int STATE_REQUEST = 3;

    //请求广告的超时定时器
    protected ScheduledExecutorService reqTimeListenerTimer;

    private long showBannerTime;

    //开始请求广告的时间(毫秒)
    protected double startRequestTime = (System.currentTimeMillis());

    protected double startRotaRequestTime = (System.currentTimeMillis());

    // 限制最长时间300s
    private final double limitTime = 300.0;

    public int reLoadTime;
    private volatile boolean isOutPlatC2SShowAdapter = false;

    /**
     * 平台配置更新，待生效配置
     */
    protected DAUAdzBaseConfig newAdzConfig;
    /**
     * Pending pair from reSetConfig. setNewConfig applies it only when both halves are set.
     */
    protected DAUAdPlatDistribConfig newAdPlatConfig;

    protected final String UNITY_IS_SHOW_FLAG = "UNITY_IS_SHOW_FLAG";

    protected volatile long lastClickVideoTime;

    /**
     * Indexed by adzConfig.adzUnionType, so that value must be 0 or 1; any other value throws
     * ArrayIndexOutOfBoundsException while an event is built.
     */
    private String[] jhsdk_key = {"dbt", "admob"};
    /**
     * Volatile because handleBidder clears it while checkReceiveBidResult sets it, and the two may
     * run on different threads; together they deliver one bid result per round.
     */
    protected volatile boolean isReceiveBidResult = false;

    /**
     * The last load succeeded after its request timer had fired.
     */
    protected boolean isTimeOutSuccess = false;

    //通过isCanAddNumClickCount，让 clickCount在show之后仅增加一次
    private volatile boolean isCanAddNumClickCount = false;
    /**
     * Private and never cleared in this class, so a banner adapter adds its show count only on the
     * first show of this object.
     */
    private volatile boolean isBannerShow = false;
    /**
     * When false, reportShowAdError skips the upType 26 main report, and the show-fail event
     * carries is_pplat false for non-cache requests.
     */
    private boolean isShowFailMainPlat = true;

    private volatile boolean isLoadBidBanner = false;

    /**
     * Written by both reportUnionShow and reportShow, then read by getShowPrice. Object.clone
     * copies fields shallowly, so a clone shares this map.
     */
    HashMap<String,String> winPriceMap = new HashMap<>();

    /**
     * 是否参与此次展示的比价
     */
    private volatile boolean isJoinShowComparePrice = false;
    //sdk 是否回调了广告展示的回调
    private volatile boolean isSdkShowCallback = false;
    //sdk 是否回调了广告展示收益的回调
    private volatile boolean isSdkRevenueCallback = false;
    //是否可以关闭广告
    private boolean canFinishBanner = true;

    /**
     * Set as a group by setSecondPriceMax. getPriceAdzPlat reads max_bid_price_adz_plat, where 0
     * means unset.
     */
    public double second_max_bid_price = 0;
    public double second_max_bid_price_backup = 0;
    public int max_bid_price_adz_plat  = 0;
    /**
     * Separate from the public pair above: only setMaxSecondPrice and setMaxSecondPriceBackUp
     * change these, and reportAdvAppPurchase reads them.
     */
    private double maxSecondPrice = 0;  // 中间变量
    private double maxSecondPriceBackUp = 0;

    private List<HashMap<String,Object>> maxPriceSuccessPlat = new ArrayList<>();

    /**
     * 初始化广告信息
     */
    public DAUAdsAdapter() {
    }

    /**
     * 请求超时后的处理
     */
    public void requestTimeOut() {
        // C2S adapters get the requestC2STimeOut hook first. finish then stops the timer and has
        // the subclass drop its ad objects.
        if (isC2SBidding()) {
            requestC2STimeOut();
        }
        finish();
    }

    /**
     * 处理事件
     *
     * @param eventId 事件id
     * @return true时为事件处理成功
     */
    public boolean handle(int eventId) {
        // A request: the timer of reqOutTime ms, the request report for cache requests (the
        // others report it when their network answers), then startRequestAd. A client-side
        // bidding adapter that already holds the ad it bid with answers at once.
        isTimeOut = false;
        // A C2S adapter that does not preload and already holds a loaded ad is marked SUCCESS at
        // once. No timer starts and no request report is sent.
        if (isRequestAndLoad() && isLoaded()) {
            mState = STATE_SUCCESS;
            coreReceiveAdSuccess();
            return true;
        }
        // The state must be REQUEST before the timer starts and the load begins, because every
        // notify* path ignores answers in any other state.
        mState = STATE_REQUEST;
        startTimer();
        if (isCacheRequest()) {
            reportRequestAd();
        }
        // notifyRequestAdFail stops the timer just started, sets FAIL and reports, so a failed
        // start leaves no pending timeout.
        if (!startRequestAd()) {
            notifyRequestAdFail(-1, "startRequestAd false");
            return false;
        }
        return true;
    }

    /**
     * Starts loading the network's ad; false when it can't start (bad ids, no Activity...).
     */
    public abstract boolean startRequestAd();

    /**
     * Drops the network's ad objects and listeners.
     */
    public abstract void onFinishClearCache();

    /**
     * The bid request of a server-side bidding adapter; null when the adapter does not bid this
     * round.
     */
    protected Bidder preLoadBid() {
        // By default the adapter does not bid on the server side; handleBidder returns this value.
        return null;
    }

    /**
     * The slot's controller hears each event through these: each format's base hands them on to
     * its core listener.
     */
    protected abstract void coreBidPrice();

    protected abstract void coreReceiveAdSuccess();

    /**
     * Called after the state is FAIL and the failure reports are sent; msg is "requestTimeOut"
     * when the timer ended the request.
     */
    protected abstract void coreReceiveAdFailed(String msg);

    protected abstract void coreShowAd();

    protected abstract void coreClickAd();

    protected abstract void coreCloseAd();

    //获取bidding型父广告
    public  AdsBidType getBiddingType(){
        return bidType;
    }

    public void setBiddingType(AdsBidType bidType) {
        this.bidType = bidType;
    }

    public boolean isBannerBiddingRetry() {
        // Reads the platform custom param Bidding_Retry. A missing key gives null, which
        // TextUtils.equals treats as not equal, so the result is false; adPlatConfig must be set.
        return TextUtils.equals(adPlatConfig.customParams.get("Bidding_Retry"), "1");
    }

    /**
     * 是否是bidding 方式
     */
    public boolean isBidding() {
       // C2S counts as bidding too; only WTF returns false.
       return bidType != AdsBidType.WTF;
    }

    public boolean isC2SBidding() {
        return bidType == AdsBidType.C2S;
    }
    /**
     * 设置广告预期展示单价 (bidding方式)
     */
    public void setBidAdPrice(double bidAdPrice) {
        biddingPrice = bidAdPrice;
    }
    /**
     * 获取广告价格
     */

    public Double getAdPrice() {
       // The price is picked in order: the bid when bidding, else a positive SDK price, else the
       // configured price. Example: a non-bidding adapter with SDK price 0 and config price 1.5
       // returns 1.5.
       if(isBidding()){
           return biddingPrice;
       }
       double sdkPrice=getSDKPrice();
       if(sdkPrice>0){
           return sdkPrice;
       }
        return adPlatConfig.price;
    }

    /**
     * 获取底价
     * @return
     */
    public double getBidOrWfFloorPrice() {
        // Bidding adapters use the floor set through setFloorPrice; others use the configured
        // platform price as their floor.
        if(isBidding()){
            return floorPrice;
        }
        return adPlatConfig.price;
    }

    /**
     * 配置底价
     *
     * @param floorValue 展示底价
     */
    public void setFloorPrice(double floorValue) {
        floorPrice = floorValue;
    }

    /**
     * 获取配置底价
     */

    public Double getConfigAdPrice() {
        // Despite its name, this returns floorPrice, not adPlatConfig.price.
        return floorPrice;
    }
    /**
     * 返回admob 平台的收益
     */
    public double getAdmobSDKPrice() {
        return 0;
    }
    /**
     * 返回sdk 平台的价格
     */
    public double getSDKPrice() {
        return 0;
    }
    /**
     * 返回每次广告请求的超时时间,默认是2秒
     */
    public int getReqOutTime() {
        return reqOutTime;
    }

    /**
     * 设置每次广告请求的超时时间（毫秒）
     */
    public void setReqOutTime(int time) {
        reqOutTime = time;
    }

    /**
     * 自定义超时时间
     */
    public int getCostomSkipOutTime() {
        return 0;
    }

    /**
     * 获取轮询超时时间
     */
    public int getRotaTimeOut() {
        // A custom skip time wins only when it is larger than rotaTimeout in milliseconds, and it is
        // returned as is. rotaTimeout itself is multiplied by 1000. Example: custom 0 with rotaTimeout 3 gives
        // 3000; custom 5000 with rotaTimeout 3 gives 5000.
        int outTime = getCostomSkipOutTime();
        int rotaOutTime = adPlatConfig.rotaTimeout;
        if (outTime > rotaOutTime * 1000) {
            return outTime;
        }
        return rotaOutTime * 1000;
    }
    /**
     * 获取展示超时时间
     */
    public int getShowOutTime() {
        // AdsUtil turns the platform's showOutTime config into the value used here.
        return AdsUtil.getInstance().getShowOutTime(adPlatConfig.showOutTime);
    }

    /**
     * 获得广告对象的配置
     */
    public DAUAdzBaseConfig getAdzConfig() {
        return adzConfig;
    }

    public String getAdzCode() {
        return adzConfig.adzCode;
    }

    /**
     * 获取获得广告平台的配置
     */
    public DAUAdPlatDistribConfig getAdPlatConfig() {
        return adPlatConfig;
    }

    public DAUAdPlatDistribConfig getNewAdPlatConfig() {
        return newAdPlatConfig;
    }

    /**
     * 返回广告平台的分组id
     */
    public int getAdGroupId() {
        return adPlatConfig.groupId;

    }
    /**
     * 返回广告平台的id
     */
    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    public int getAdPriority() {
        return adPlatConfig.priority;
    }

    public double getAdPriorityPercent() {
        // Sort key: priority plus percent scaled by 100, with the platform id as a tiny
        // tie-breaker. Example: priority 2, percent 0.3, platId 12345 gives 230 + 0.012345 =
        // 230.012345.
        return (adPlatConfig.priority + adPlatConfig.percent) * 100.0 + adPlatConfig.platId / 1E06;
    }

    /**
     * 是否可以重新加载广告
     */
    public boolean canReload() {
        return canReload;
    }

    public void setCanReload(boolean canReload) {
        this.canReload = canReload;
    }

    public void setCanReloadApiVideo(boolean can){
        this.canReloadApiVideo=can;
    }

    public boolean canReloadApiVideo(){
        return this.canReloadApiVideo;
    }

    /**
     * 是否可以优化（探索优化）
     */
    public boolean canExplore() {
        return canExplore;
    }

    public void setCanExplore(boolean canExplore) {
        this.canExplore = canExplore;
    }

    /**
     * 回收广告时调用
     */
    public void finish() {
        // The timer is stopped first, so no timeout can fire against an adapter whose ad objects
        // are already cleared.
        stopTimer();
        onFinishClearCache();
    }

    /**
     * 请求广告的时候调用
     */
    protected void reportRequestAd() {
        //设置开始广告的请求的时间
        startRequestTime = System.currentTimeMillis();
        //添加上报数据的标识
        canReportRequestError = true;
        // The union request report for bidding adapters, and the listener and flag work above,
        // happen even when canReportData turns the rest off.
        if (isBidding()) {
            reportUnionRequest();
        }
        if (!canReportData) {
            return;
        }
        //事件埋点
        adsOnNewEvent(0);

        // upType 1 is the server's request report.
        reportEventSever(getReportHasMapParam(), 1);

    }

    protected void setRotaRequestTime() {
        startRotaRequestTime = System.currentTimeMillis();
    }
    /**
     * 处理结束
     */
    protected void reportRequestAdScucess() {
        //添加展示错误的逻辑
        canReportShowError = true;
        //直接回调成功
        if (mReaAdListener != null) {
            // The listener hears success before any report. reportUnionRequestSuccess runs even
            // when canReportData is false; reportRequest sends the fill time and price.
            mReaAdListener.ReqCallBack(true);
        }
        reportUnionRequestSuccess();
        if (!canReportData) {
            return;
        }
        reportRequest();
    }

    /**
     * Used for mediation loads: it arms the show-error report and tells the listener, but sends no
     * server report.
     */
    protected void reportWaterFallSuccess() {
        //添加展示错误的逻辑
        canReportShowError = true;
        if (mReaAdListener != null) {
            mReaAdListener.ReqCallBack(true);
        }
    }

    protected void reportRequestAdFail(int code, String msg) {
        //直接回调失败
        if (mReaAdListener != null) {
            // The listener always hears the failure. The reports below run once per armed request:
            // reportRequestAd arms the flag and this method clears it.
            mReaAdListener.ReqCallBack(false);
        }
        if (!canReportRequestError) {
            return;
        }
        canReportRequestError = false;

        reportUnionRequestFail(code, msg);
        adsOnNewEventError(6, code, msg);
        if (!canReportData) {
            return;
        }
        // The online param REPORT_REQUEST_AD_FAIL must parse as true; a missing or unparseable
        // value counts as false.
        boolean canReportFail = ConfigParser.parseBooleanOrDefault(OnlineConfigParams.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false);

        if (!canReportFail) {
            return;
        }

        // Elapsed seconds as a double, since the start times are doubles. Example: 2500 ms gives
        // 2.5, and anything over 300 is capped at limitTime.
        double atime1;
        if (isCacheRequest()) {
            atime1 = (System.currentTimeMillis() - startRequestTime) / 1000;
        } else {
            atime1 = (System.currentTimeMillis() - startRotaRequestTime) / 1000;
        }
        //限制起始到上报的时间
        if  (atime1 > limitTime) {
            atime1 = limitTime;
        }
        String.format(Locale.US, "%.1f", atime1);
        HashMap<String, Object> parMap = getReportHasMapParam();
        parMap.put("backTime", atime1);
        parMap.put("error_code", code + "");
        parMap.put("error_msg", msg);
        // upType 23 is the request-failure report, carrying backTime, error_code as a string, and
        // error_msg.
        reportEventSever(parMap, 23);

    }
    /**
     * 页面关闭之后的回调
     */
    public void notifyCloseAd() {
        coreCloseAd();
    }

    /**
     * 复制广告对象
     */
    @Override
    public Object clone() {
        // Object.clone throws CloneNotSupportedException unless the runtime class implements
        // Cloneable; then null is returned. The copy is shallow, so configs, winPriceMap and the
        // timer are shared with the original.
        Object o = null;
        try {
            o = (DAUAdsAdapter) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * 配置信息替换
     */
    public void setNewConfig() {
        // Both pending configs must be present. They are cleared after the swap, so a second call
        // does nothing until reSetConfig runs again.
        if (newAdzConfig == null || newAdPlatConfig == null) return;
        adzConfig = newAdzConfig;
        adPlatConfig = newAdPlatConfig;
        newAdzConfig = null;
        newAdPlatConfig = null;
    }

    /**
     * 维护新旧广告平台配置
     *
     * @param adzConfig
     * @param adPlatConfig
     */
    public void reSetConfig(DAUAdzBaseConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig) {
        // Only stored here; the running configs change when setNewConfig is called.
        this.newAdzConfig = adzConfig;
        this.newAdPlatConfig = adPlatConfig;
    }

    /**
     * 获取广告的状态位
     */
    public int getState() {
        return mState;
    }

    /**
     * 加载广告失败
     */
    public void setLoadFail() {
        mState = STATE_FAIL;
    }

    /**
     * 开始加载广告
     */
    public void setStateStart() {
        // STATE_START is 0, the int default of the static field.
        mState = STATE_START;
    }

    /**
     * 加载广告成功
     */
    public boolean getStateSuccess() {
        return mState == STATE_SUCCESS;
    }

    /**
     * 加载广告失败
     */
    public boolean getStateFail() {
        return mState == STATE_FAIL;
    }

    public boolean getStateStart() {
        return mState == STATE_START;
    }

    public boolean getStateRequest() {
        return mState == STATE_REQUEST;
    }

    /**
     * 停止重新加载操作
     */
    public void stopReload() {
    }

    public void stopLoad() {
    }

    /**
     * cache ad 是否能展示并且缓存
     *
     * @return true 可以并且缓存
     */
    public boolean canShowOrCacheLoad() {
        return true;
    }

    /**
     * 判断广告是否加载好了
     */
    public boolean isLoaded() {
        return false;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    /**
     * 启动广告的定时器
     *
     * @param time 广告的超时时间
     */
    public void startTimer(int time) {
        // A negative time returns before anything else, so the flags stay as they were and an
        // earlier timer keeps running.
        if (time < 0) {
            return;
        }
        // A new request disarms the click, completion, request-error and show-error reports until
        // the next show or request arms them.
        canReportClick = false;
        canReportVideoCompleted = false;
        canReportRequestError = false;
        canReportShowError = false;
        // The previous executor is shut down, cancelling its pending timeout, so only the newest
        // request can time out.
        if (reqTimeListenerTimer != null) {
            reqTimeListenerTimer.shutdownNow();
            reqTimeListenerTimer = null;
        }

        // A fresh executor each time, because a shut-down one cannot take new tasks.
        reqTimeListenerTimer = ThreadPools.newScheduledExecutor("ad-gpBid-adapter");
        reqTimeListenerTimer.schedule(new Runnable() {
            @Override
            public void run() {
                // Uses the same monitor as the synchronized notify methods, so a load answer and
                // the timeout never interleave. Only SUCCESS stops the task here.
                synchronized (DAUAdsAdapter.this) {
                    if (mState == STATE_SUCCESS) {
                        return;
                    }
                    // Set before notifyRequestAdFail so that notifyWFRequestAdSuccessWithTimeOut
                    // can still accept a late mediation load.
                    isTimeOut = true;

                    //上报请求超时
                    reportTimeOutFail();

                    //请求超时上报当前平台标示
                    notifyRequestAdFail(-999, REQUEST_TIMEOUT_ERROR);
                    //超时后的操作
                    requestTimeOut();
                }

            }
        }, time, TimeUnit.MILLISECONDS);
    }

    /**
     * 启动广告的定时器
     */
    public void startTimer() {
        startTimer(reqOutTime);
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        // Idempotent: the field is nulled, so later calls do nothing.
        if (reqTimeListenerTimer != null) {
            reqTimeListenerTimer.shutdownNow();
            reqTimeListenerTimer = null;
        }
    }

    /**
     * 平台、广告位和广告类型组成的key
     */
    protected String getPlatAdzCodeAdzTypeKey() {
        // Example: platId 101, adzCode "BANNER" and adzType 0 give "101_BANNER_0".
        return adPlatConfig.platId + "_" + adzConfig.adzCode + "_" + adzConfig.adzType;
    }

    @NonNull
    @Override
    public String toString() {
        return String.valueOf(getAdPlatId());
    }

    public void setReaAdListener(ReaAdListener mReaSdkRequestListener) {
        mReaAdListener = mReaSdkRequestListener;
    }

    public void notifyClickAd() {
        // The reports and listener run before the core hook.
        reportClickAd();
        coreClickAd();
    }

    public synchronized void notifyRequestAdSuccess() {
        // Only the pending request succeeds; an answer after the timeout or a failure is dropped.
        if (mState != STATE_REQUEST) {
            return;
        }
        // The caller already holds the adapter lock, which receiveAdSuccess relies on.
        receiveAdSuccess();
    }

    /**
     * Success of a load that carries its price: for a bidding adapter the price is its bid.
     */
    public synchronized void notifyRequestAdSuccess(double price) {
        // Only a bidding adapter takes the price as its bid; it reports the bid success and tells
        // the controller the price before the load success. A non-bidding adapter ignores the
        // price.
        if (mState != STATE_REQUEST) {
            return;
        }
        if (isBidding()) {
            setBidAdPrice(price);
            notifyBidPriceRequestSuccess();
            coreBidPrice();
        }
        receiveAdSuccess();
    }

    private void receiveAdSuccess() {
        // The timer is stopped before the state changes, so no timeout fires on a loaded ad.
        stopTimer();
        mState = STATE_SUCCESS;
        reportRequestAdScucess();
        coreReceiveAdSuccess();
    }

    /**
     * Success of a mediation (waterfall) load, taken even when it comes after the request timer
     * fired; isTimeOutSuccess tells which.
     */
    protected synchronized void notifyWFRequestAdSuccessWithTimeOut() {
        isTimeOutSuccess = isTimeOut;
        // Example: the timer fired, so the state is FAIL and isTimeOut is true. The state is put
        // back to REQUEST, and the normal success path runs with isTimeOutSuccess true. A success
        // or failure already taken leaves both flags false, and the answer is ignored.
        if (isTimeOut || mState == STATE_REQUEST) {
            isTimeOut = false;
            mState = STATE_REQUEST;
            notifyRequestAdSuccess();
        }
    }

    /**
     * The adapter's bid came back with this price (0: no bid).
     */
    public void notifyBidPrice(double price) {
        // Not synchronized and leaves mState alone. A price of 0 or less is reported as no bid,
        // and coreBidPrice runs either way.
        setBidAdPrice(price);
        if (price > 0) {
            notifyBidPriceRequestSuccess();
        } else {
            notifyReportBidPriceRequestFail("no bid price");
        }
        coreBidPrice();
    }

    public synchronized void notifyRequestAdFail(int code, String msg) {
        // Only a pending request can fail. A late error after success, timeout or an earlier
        // failure is dropped.
        if (mState != STATE_REQUEST) {
            return;
        }
        stopTimer();
        mState = STATE_FAIL;
        reportRequestAdFail(code, msg);
        // Only C2S adapters that do not preload bid with their load, so their failed load also
        // reports a zero bid to the controller.
        if (isRequestAndLoad()) {
            // A client-side bid that fails to load bids nothing.
            setBidAdPrice(0);
            notifyReportBidPriceRequestFail(msg);
            coreBidPrice();
        }
        coreReceiveAdFailed(msg);
    }

    public void notifyShowAd() {
        // A shown ad is spent: the adapter leaves the loaded state, so the next round requests it.
        mState = STATE_FAIL;
        // reportShowAd counts the show, notifies listeners and sends the show reports.
        reportShowAd(adzConfig.adzCode, adzConfig.adzType);
        coreShowAd();
    }

    public void notifyShowAdError(int code, String msg) {
        reportShowAdError(code, msg);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void setBannerReadAdListener(ReadBannerAdListener bannerReadAdListener) {
        readBannerAdListener = bannerReadAdListener;
    }

    /**
     * ReqCallBack gets true from reportRequestAdScucess and reportWaterFallSuccess and false from
     * reportRequestAdFail; ShowCallBack comes on each reportShowAd, and ClickCallBack on every
     * click, repeats included.
     */
    public static interface ReaAdListener {

        //广告点击的回调
        public void ClickCallBack();

        //请求广告的回调：true成功/false失败
        public void ReqCallBack(Boolean result);
        //广告展示的回调
        public void ShowCallBack();

    }

    /**
     * 重载接口
     */
    public void reLoad(long delayMS) {

    }

    /**
     * 重载接口
     * 插屏视频重建
     */
    public void addFullScreenView() {

    }

    public void setLastClickVideoTime(long time) {
        lastClickVideoTime = time;
    }

    public void notifyShowTimeOut() {
        if (!canReportData) {
            return;
        }
        // Sends the show-timeout event and upType 24; nothing is sent when canReportData is false.
        adsOnNewEvent(ReportConstant.AD_EVENT_SHOW_TIMEOUT);
        reportShowTimeOut();
    }

    private void reportShowTimeOut() {
        reportEventSever(getReportHasMapParam(), 24);
    }

    private boolean reportAdvAppPurchase(double price) {
        // Builds the revenue record for the shown price: precision 3 for bidding, 2 otherwise,
        // plus rate, creative id, rota ids and the stored second prices.
        ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(price, adPlatConfig.platId, adzConfig.adzCode, "");
        adsRevenueBean.setPrecisionType(isBidding() ? 3:2);
        adsRevenueBean.setRate(adPlatConfig.rate);
        adsRevenueBean.setCreativeIdSdk(creativeId);
        adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
        adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
        adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
        // The price filter decides from the price, adzPlat and the slot's priceFilterMap. Its
        // answer both goes to the purchase manager and is returned, so reportShow can gate its
        // show-price reports.
        boolean canReport = AdsUtil.canReportPurchase(price, "" + adPlatConfig.adzPlat, adzConfig.priceFilterMap);
        ReportAppPurchaseManager.getInstance().reportAdvAppPurchaseIfCan(adsRevenueBean, canReport);
        return canReport;
    }

    /**
     * 【新】事件上报
     */
    public void adsOnNewEvent(int upType) {
        adsOnNewEvent(upType, 0);
    }

    /**
     * 【新】事件上报
     */
    public void adsOnNewEvent(int upType, int clickRetry) {

        // Only click (3) and the types 4 and 5 produce an event; any other upType, including 0 and
        // 1 from the request reports, logs nothing.
        if (upType == 3 || upType == 4  || upType == 5){
            HashMap<String ,Object> parMap = createBaseNewEvent();
            parMap.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);

            // Click events carry reClick (1 for repeat clicks), the creative id and the game
            // params; types 4 and 5 carry the base params only. The event name comes from
            // ADV_AD_EVENT at the same index.
            if (upType == 3) {
                if (!AppUtil.isAmazonChannel() && isApiPlat(adPlatConfig.platId)){
                    parMap.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
                }
                parMap.put("reClick", clickRetry);
                parMap.put("creative_id_sdk", creativeId);
                parMap.putAll(AdEventReporter.getInstance().getGameParams(adzConfig.adzCode));
            } else{
                parMap.putAll(StatisticFilter.getInstance().buildBaseParams());
            }
            EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[upType], parMap,1,4);
        }
    }

    /**
     * 【新】事件上报-error
     * @param upType
     * @param errorCode
     * @param errorMsg
     */
    public void adsOnNewEventError(int upType, int errorCode, String errorMsg) {
        // Type 6 is sent only for sampled users; other types are always sent.
        if (upType == 6 && !StatisticFilter.getInstance().isAdReportSampled()) {
            return;
        }

        HashMap<String, Object> parMap = createBaseNewEvent();

        parMap.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);


        parMap.put("adzErrorCode", errorCode);
        parMap.put("adzErrorMsg", errorMsg);
        // Request failures are marked as the main platform. Show failures of cache requests are
        // marked not main. Other requests use isShowFailMainPlat, and platId and pplatid are
        // overwritten with the config id and 0.
        if (upType == ReportConstant.AD_EVENT_REQUEST_FAIL){
            parMap.put("is_pplat", true);
        } else if (upType == ReportConstant.AD_EVENT_SHOW_FAIL){
            if (isCacheRequest()){ //cache request always main plat
                parMap.put("is_pplat", false);
            } else{ // 混合卡情况需要区分主平台，子平台
                parMap.put("is_pplat", isShowFailMainPlat);
                parMap.put("platId", adPlatConfig.platId);
                parMap.put("pplatid", 0);

            }

        }
        parMap.putAll(StatisticFilter.getInstance().buildBaseParams());
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[upType], parMap,1,4);
    }


    private void adsOnAdShowNewEvent(){

        HashMap<String ,Object> parMap = createBaseNewEvent();
        parMap.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);

        // An interstitial that shows as a video is logged with adz_type 4.
        int adzType = isIntToVideo()?4:adzConfig.adzType;
        parMap.put("adz_type", adzType);

        parMap.put("creative_id_sdk", creativeId);
        if (!AppUtil.isAmazonChannel() && isApiPlat(adPlatConfig.platId)){
            parMap.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
        }
        parMap.putAll(AdEventReporter.getInstance().getGameParams(adzConfig.adzCode));
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[2], parMap,1, 4);

    }

    private void adsOnInsertShowNewEvent(){
        // An interstitial shown as a video is logged as a plain show event, not insert_show.
        if (isIntToVideo()){
            adsOnAdShowNewEvent();
            return ;
        }
        HashMap<String ,Object> parMap = createBaseNewEvent();
        if(!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)){
            parMap.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }

        // A difficulty of -1 means none is set, so the field is left out.
        if(StatisticFilter.getInstance().getDifficulty() != -1){
            parMap.put("mode_difficulty", StatisticFilter.getInstance().getDifficulty());
        }
        parMap.put("creative_id_sdk", creativeId);
        if (!AppUtil.isAmazonChannel() && isApiPlat(adPlatConfig.platId)){
            parMap.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
        }

        parMap.putAll(AdEventReporter.getInstance().getGameParams(adzConfig.adzCode));
        EventReporter3.logEventWithParams("insert_show", parMap,1, 4);
    }


    /**
     * 【新】插屏关闭事件上报
     */
    public void adsOnInsertCloseNewEvent(){
        // The close event is skipped when canReportData is false.
        if (!canReportData) //上报分流
            return;

        HashMap<String ,Object> parMap = createBaseNewEvent();
        if(StatisticFilter.getInstance().getDifficulty() != -1){
            parMap.put("mode_difficulty", StatisticFilter.getInstance().getDifficulty());
        }
        if(!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)){
            parMap.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        parMap.putAll(AdEventReporter.getInstance().getBaseParams(adzConfig.adzCode));
        EventReporter3.logEventWithParams("insert_close", parMap,1, 4);
    }

    protected void adsOnEventDeviceVolume(){
        // Sampling: the event goes out only when the slot's audio_request_report_ratio is positive
        // and the user's ratio is at most that value. Example: with ratio 10, a user ratio of 7
        // sends and 15 does not; a missing param gives 0, which sends nothing.
        int ratio = ConfigParser.parseIntOrDefault(adzConfig.customParams.get("audio_request_report_ratio"),0);
        int realRatio = StatisticFilter.getInstance().getUserRatio();
        if (ratio <= 0 || realRatio > ratio){
            return;
        }
        HashMap<String ,Object> parMap = createBaseNewEvent();
        parMap.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
        parMap.put("adz_type", adzConfig.adzType);
        parMap.put("ringer_mode", DevicesUtils.getRingerMode());
        parMap.put("media_volume", DevicesUtils.getMediaVolume());
        parMap.putAll(AdEventReporter.getInstance().getGameParams(adzConfig.adzCode));
        EventReporter3.logEventWithParams("device_volume", parMap,1, 4);
    }

    /**
     * 创建base map
     * @return
     */
    private HashMap<String ,Object> createBaseNewEvent(){
        int plat_id = adPlatConfig.platId;
        int pplat_id = 0;

        // The subclass's extra params may replace the platform and parent ids; values that don't
        // parse fall back to the config id and 0.
        HashMap<String,Object> extraMessage = getExtraReportParameter();
        if (extraMessage != null){
            if (extraMessage.containsKey("platformId")){
                plat_id = ConfigParser.parseIntOrDefault(extraMessage.get("platformId"), adPlatConfig.platId);
            }
            if (extraMessage.containsKey("pPlatId")){
                pplat_id = ConfigParser.parseIntOrDefault(extraMessage.get("pPlatId"), 0);
            }
        }

        HashMap<String ,Object> parMap = new HashMap<String,Object>();
        parMap.put("appId", DAUAdzManager.getInstance().appId);
        parMap.put("adzId", adzConfig.adzId);
        parMap.put("platId",plat_id);
        parMap.put("pplatid", pplat_id);
        // adzCode is the expected code from AdsShowManager, and special_adzcode keeps this slot's
        // own code, so the two differ when a show is counted under another slot.
        parMap.put("adzCode", getNewEventAdzCode());
        parMap.put("setId", adzConfig.setId);
        parMap.put("flowGroupId", adzConfig.flowGroupId);
        parMap.put("rotaId", adzConfig.rotaId);
        parMap.put("special_adzcode", adzConfig.adzCode);
        return parMap;
    }

    protected String getNewEventAdzCode(){
        return AdsShowManager.getInstance().getExpectAdzCode(adzConfig.adzCode);
    }
    public void switchRootView(View newAds) {

    }

    /**
     * setNumCount(3) counts at most one click per show. The listener and union click run before
     * the canReportData check; reportClick does the rest.
     */
    protected void reportClickAd(){
        //统计点击次数
        setNumCount(3);
        if (mReaAdListener != null) {
            mReaAdListener.ClickCallBack();
        }
        reportUnionClick();

        if (!canReportData) {
            return;
        }
        //添加上报过滤
        reportClick();
    }
    protected void reportClick(){
        // A click that is not armed, such as a repeat click or a click before a show, only logs
        // the click event with reClick 1. The first click after a show sends upType 4 and disarms
        // the flag.
        if (!canReportClick) {
            //允许上报重复 点击
            adsOnNewEvent(3, 1);
            return;
        }

        HashMap<String, Object> parMap = getReportHasMapParam();
        canReportClick = false;
        if (adzConfig.adzType == 0) {
            getBannerClickPos();
            parMap.put("pos", getBannerClickPos());
        }

        parMap.putAll(AdEventReporter.getInstance().getCommonParams());
        reportEventSever(parMap, 4);
        //事件埋点
        adsOnNewEvent(3);
        if(canReportInterLevel()){
            AdsPublicReportUtil.handleAdsLevel("inters_click_level");
        }
    }

    protected void reportShowAd(String codeId, int adzType) {

        //统计展示次数
        if  (adzConfig.adzType == 0) {
            if (!isBannerShow) {
                isBannerShow = true;
                setNumCount(2);
            }
        } else {
            setNumCount(2);
            setClusterShowNum();
        }

        if (mReaAdListener != null) {
            mReaAdListener.ShowCallBack();
        }
        reportUnionShow();

        if (!canReportData) {
            return;
        }
        //标注sdk 开始展示广告
        setUnityShowFlag();
        reportShow(codeId, adzType);
    }

    private void setUnityShowFlag() {
        int platId = getAdPlatId();
        // Ids above 10000 are divided by 100 with integer division. Example: 64201 becomes 642,
        // which then matches.
        if (platId > 10000) {
            platId /= 100;
        }
        if (platId == 642 || platId == 244) {
            SharedPreferencesUtil.getInstance().setBoolean(UNITY_IS_SHOW_FLAG, true);
        }
    }

    protected void setClusterShowNum(){

        // The two checks are separate, so a show can add to both the VIDEO counts and its own
        // slot's counts.
        if (isIntToVideo()) {
            DAULogger.LogDByDebug("展示统计 VIDEO");
            NumUtil.getInstance().setClusterShowNumInDay("VIDEO");
            NumUtil.getInstance().setClusterShowNumAllLife("VIDEO");
        }

        if (AdzConfigLoader.getInstance().isInterstitialRuleCode(adzConfig.reqOpzRule)) {
            DAULogger.LogDByDebug("展示统计 "+ adzConfig.adzCode);
            NumUtil.getInstance().setClusterShowNumInDay(adzConfig.adzCode);
            NumUtil.getInstance().setClusterShowNumAllLife(adzConfig.adzCode);
        }
    }

    protected void reportShow(String codeId, int adzType) {
        // The show arms exactly one click report and one completion report.
        canReportClick = true;
        canReportVideoCompleted = true;

        HashMap<String, Object> parMap = getReportHasMapParam();
        // Locale.US keeps a dot as the decimal mark. Example: 0.0125 becomes "0.01250000";
        // getShowPrice later parses this string back.
        String price = String.format(Locale.US, "%.8f", getAdPrice());
        String losePrice = String.format(Locale.US, "%.8f", getLosePrice());
        String losePlat = String.valueOf(getLosePlat());
        // share ecpm to bidding
        winPriceMap.put("winPrice",price);
        winPriceMap.put("losePrice",losePrice);
        winPriceMap.put("losePlat",losePlat);
        parMap.putAll(AdEventReporter.getInstance().getGameParams(adzConfig.adzCode));
        parMap.putAll(winPriceMap);
        reportEventSever(parMap, 3);
        double revenue=getShowPrice();
        // The revenue goes to the ecpm callback even when it is 0.
        AdsManager.getInstance().ecpmCallBack(adzConfig.adzType,revenue);
        if (isCanReportWFUserValueGroup() ||isBidding() ) {
            saveUserValueGroupPrice(revenue);
        }
        // The purchase record and show-price reports are sent only for cache requests; the
        // show-price pair also needs a positive revenue that passed the price filter.
        if (isCacheRequest()){
            boolean canReport = reportAdvAppPurchase(revenue);
            if (revenue > 0 && canReport){
                reportAdvShowPrice(revenue);
                // Union price is scaled by one million: a revenue of 0.002 is sent as "2000.0".
                reportUnionAdvPrice(revenue*1000000+"");
            }
        }
        if(canReportInterLevel()){
            AdsPublicReportUtil.handleAdsLevel("inters_show_level");
        }

        // Banners log the show event only for the platform whose real id is 528 and only when the
        // launch online param can_report_api_banner_ad_show is "1".
        if (adzConfig.adzType == 0) {
            boolean apiPlat = isApiPlat(adPlatConfig.platId);
            String onlineConfig = "0";
            if (apiPlat) {
                onlineConfig = AppUtil.getOnlineParamsFormLaunch("can_report_api_banner_ad_show");
            }
            if (apiPlat && !TextUtils.isEmpty(onlineConfig) && TextUtils.equals(onlineConfig, "1")){
                adsOnAdShowNewEvent();
            }
        } else if (adzConfig.adzType == 1 ||
                !TextUtils.isEmpty(adzConfig.adzCode) && adzConfig.adzCode.startsWith("SPLASH2") || isVideoToInt()){
            adsOnInsertShowNewEvent();
        } else {
            adsOnAdShowNewEvent();
        }

    }

    /**
     * A bidding adapter takes the winPrice string that the show just stored, which is its bid;
     * others use getAdPrice. A value that is not positive gives 0.
     */
    private double getShowPrice() {
        if (isBidding()){
            double winPrice = 0;
            if (winPriceMap.containsKey("winPrice")){
                winPrice = ConfigParser.parseDouble(winPriceMap.get("winPrice"));
            }
            if (winPrice > 0){
                return winPrice;
            }
        } else {
            double adPrice = getAdPrice();
            if (adPrice > 0){
                return adPrice;
            }
        }
        return 0;
    }

    protected void reportVideoCompletedAd(){
       // The union completion runs before the canReportData check; reportVideoComplete handles the
       // one-shot main report.
       reportUnionCompleted();
       if (!canReportData) {
            return;
        }
        reportVideoComplete();

    }

    protected void reportFilledValueEvent(String name, String id, double price){
        // Not gated by canReportData. The price goes out under the key error_revenue.
        HashMap<String, Object> parMap = new HashMap<String, Object>(5);
        parMap.put("adzCode", adzConfig.adzCode);
        parMap.put("flowGroupId", adzConfig.flowGroupId);
        parMap.put("platId", adPlatConfig.platId);
        parMap.put("adNetworkName", name);
        parMap.put("placementId", id);
        parMap.put("error_revenue", price);
        EventReporter3.logEventWithParams("max_filled_value", parMap,1);
    }

    protected void reportIntersClose(int closeTime) {
        if (!canReportData) {
            return;
        }
        HashMap<String, Object> parMap = getReportHasMapParam();
        parMap.put("itstCloseTime", closeTime);
        reportEventSever(parMap, 13);
    }

    protected void reportChildBidRequest() {
        List<VirIds> kvPiars = adPlatConfig.admobPlatVirIds;
        if (kvPiars == null || kvPiars.isEmpty())
            return;
        // One upType 17 report for each child id marked bidding == 1, with this platform as
        // parent; reportBidPriceRequest adds isSubPlat only when the mediation type is nonzero.
        for ( VirIds kvPiar : kvPiars) {
            if (kvPiar.getBidding() == 1) {
                int adzPlat = kvPiar.getAdzPlat();
                int platformId = kvPiar.getPlatformId();
                String virId = kvPiar.getVirId();
                reportBidPriceRequest(platformId, adzPlat, virId, getMediationType(), adPlatConfig.platId);
            }
        }
    }

    public HashMap<String, Object> getExtraReportParameter() {
        return null;
    }

    /**
     * The union path skips the creative-id fields and always uses doReport, while reportEventSever
     * sends show reports (upType 3) through report() instead.
     */
    private void reportEventSeverUnion(HashMap<String, Object> parMap, int upType) {
        AdsUtil.getInstance().updateSceneAdzCode(parMap, upType, adzConfig.adzCode);
        parMap.put("upType", upType);
        AdEventReporter.getInstance().doReport(parMap);
    }

    private void reportEventSever(HashMap<String, Object> parMap, int upType) {
        AdsUtil.getInstance().updateSceneAdzCode(parMap, upType, adzConfig.adzCode);
        parMap.put("upType", upType);
        putCreativeIdMessage(parMap, upType);
        if (upType == 3) {//展示上报
            AdEventReporter.getInstance().report(parMap);
        } else {
            AdEventReporter.getInstance().doReport(parMap);
        }
    }

    private void putCreativeIdMessage(@NonNull HashMap<String, Object> parMap, int upType) {
        // Creative fields are added only for real platform id 998 and for upTypes that AdsUtil
        // allows; only the show report also carries the failed creative id.
        if (AdsUtil.getInstance().canReportCreativeId(upType)
                && AdsUtil.getInstance().getRealPlatId(adPlatConfig.platId) == 998) {
            parMap.put("creative_id", creativeId);
            parMap.put("advanta_ad_id", advantaAdId);
            if (upType == 3) {
                parMap.put("fail_advanta_creative_id", failAdvantaCreativeId);
            }
        }
    }

    /**
     * Used for child reports: it takes the ids from the caller, and has no pPlatId and no creative
     * id.
     */
    private HashMap<String, Object> getReportHasMapParam(int platId, int adzPlat, String adids) {
        HashMap<String, Object> parMap = new HashMap<String, Object>();
        parMap.put("adzType", adzConfig.adzType);
        parMap.put("platformId", platId);
        parMap.put("adzPlat", adzPlat);
        parMap.put("adIdVals", adids);
        parMap.put("adzId", adzConfig.adzId);
        parMap.put("setId", adzConfig.setId);
        parMap.put("flowGroupId", adzConfig.flowGroupId);
        parMap.put("rotaId", adzConfig.rotaId);
        parMap.put("adzReserved", adzConfig.adzReserved);
        parMap.put("setReserved", adzConfig.setReserved);
        parMap.put("flowGroupReserved", adzConfig.flowGroupReserved);
        parMap.put("rotaReserved", adzConfig.rotaReserved);
        AdsPublicReportUtil.addAdsCommonParams(parMap);
        parMap.put("scene", AdsUtil.getInstance().getSceneAdzCode(adzConfig.adzCode)); //场景标记
        return parMap;
    }

    /**
     * 获取mediation 类型
     * @return
     */
    protected int getMediationType(){
        return 0;
    }

    private HashMap<String, Object> getReportHasMapParam() {
        HashMap<String, Object> parMap = getReportNoExtraParameterHasMapParam();
        // The subclass's extra params are added last, so they override base keys such as
        // platformId. getExtraReportParameter may run up to three times, so it should return the
        // same content each time.
        if (getExtraReportParameter() != null && getExtraReportParameter().size()>0){
            parMap.putAll(getExtraReportParameter());
        }
        return parMap;
    }

    private HashMap<String, Object> getReportNoExtraParameterHasMapParam() {
        HashMap<String, Object> parMap = getBaseReportParam();
        // A creative id is added only for API ad platforms that have a non-empty one.
        if (!TextUtils.isEmpty(getApiCreativeId())){
            parMap.put("creative_id", getApiCreativeId());
        }

        return parMap;
    }

    private HashMap<String, Object> getBaseReportParam(){
        HashMap<String, Object> parMap = new HashMap<String, Object>();
        parMap.put("adzType", adzConfig.adzType);
        parMap.put("platformId", adPlatConfig.platId);
        // A pPlatId of 0 marks a report for the main platform; child reports set it to the parent
        // id.
        parMap.put("pPlatId", 0);
        parMap.put("adzPlat", adPlatConfig.adzPlat);
        parMap.put("adIdVals", adPlatConfig.adIdVals);
        parMap.put("adzId", adzConfig.adzId);
        parMap.put("setId", adzConfig.setId);
        parMap.put("flowGroupId", adzConfig.flowGroupId);
        parMap.put("rotaId", adzConfig.rotaId);
        parMap.put("adzReserved", adzConfig.adzReserved);
        parMap.put("setReserved", adzConfig.setReserved);
        parMap.put("flowGroupReserved", adzConfig.flowGroupReserved);
        parMap.put("rotaReserved", adzConfig.rotaReserved);
        parMap.put("scene", AdsUtil.getInstance().getSceneAdzCode(adzConfig.adzCode)); //场景标记
        AdsPublicReportUtil.addAdsCommonParams(parMap);
        return parMap;
    }

    private String getApiCreativeId(){
        if (!TextUtils.isEmpty(creativeId) && AppUtil.isApiAdsPlatId(getAdPlatId())){
            return creativeId;
        }
        return "";
    }

    private boolean isApiPlat(int platId) {
        int realPlatId = AppUtil.getRealPlatId(platId);
        // True only for real platform id 528; AppUtil maps the configured id to the real one.
        return realPlatId == 528;
    }

    public void reportJhAdvPrice() {
    }

    private void reportAdvShowPrice(double confidenceCPM) {
        // The CPM is scaled by one million and sent with price type 1. Example: 0.0015 gives
        // "1500.0".
        reportAdvPrice((confidenceCPM*1000000) + "", 1);
    }

    public void reportBidPriceRequest(int platId, int adzPlat, String adids, int mediationType, int pPlatId){
        if (!canReportBidding) {
            return;
        }
        HashMap<String, Object> parMap = getReportHasMapParam(platId, adzPlat, adids);

        if (mediationType != 0 && pPlatId != 0){
            parMap.put("isSubPlat", mediationType);
            parMap.put("pPlatId", pPlatId);
        }

        reportEventSever(parMap, 17);
    }

    private void reportBidPriceRequest() {
        if (!canReportBidding) {
            return;
        }
        HashMap<String, Object> parMap = getReportHasMapParam();
        reportEventSever(parMap, 17);
    }

    public void notifyBidPriceRequest() {
        // Action 0 in setNumCount counts the bid request before it is reported.
        setNumCount(0);
        reportBidPriceRequest();
    }

    public void notifyBidPriceRequestSuccess() {
        // The request-interval record is marked a success before the upType 18 report.
        recordAdReqInterReceiveMessage(true);
        reportBidPriceRequestSuccess();
    }

    private void reportBidPriceRequestSuccess() {
        if (!canReportBidding) {
            return;
        }
        HashMap<String, Object> parMap = getReportHasMapParam();
        double floorPrice = getAdPrice();
        // The negated test also turns NaN into 0, not only negative prices.
        if (!(floorPrice > 0)) {
            floorPrice = 0;
        }
        String price = String.format(Locale.US, "%.8f", floorPrice);
        parMap.put("winPrice", price);
        reportEventSever(parMap, 18);
    }

    private void reportBidPriceRequestFail(String msg) {
        if (!canReportBidding) {
            return;
        }
        HashMap<String, Object> parMap = getReportHasMapParam();
        parMap.put("priceError", msg);
        reportEventSever(parMap, 19);
    }

    public void notifyReportBidPriceRequestFail(String msg) {
        // Only C2S adapters that preload record the failure in the request-interval record; every
        // failure is still reported.
        if (getBiddingType() == AdsBidType.C2S && isPreLoadBid()){
            recordAdReqInterReceiveMessage(false);
        }
        reportBidPriceRequestFail(msg);
    }

    /**
     * 保存第二价格
     */
    public void setSecondPriceMax(double second_price_max,double second_price_max_backup,int maxAdzPlat){
        second_max_bid_price = second_price_max;
        second_max_bid_price_backup = second_price_max_backup;
        max_bid_price_adz_plat = maxAdzPlat;
    }

    /**
     * c2s 请求超时
     */
    public void requestC2STimeOut(){

    }

    public Bidder handleBidder() {
        isReceiveBidResult = false;
        notifyBidPriceRequest();
        // A C2S adapter that does not preload bids with a load: a held ad bids again at once,
        // otherwise it starts loading; either way no Bidder is returned.
        if (isRequestAndLoad()) {
            // A client-side bid is the price of the loaded ad: a held ad bids again, else it loads.
            if (isLoaded()) {
                coreBidPrice();
            } else {
                // The bid is zeroed before loading, so a failed or timed-out load bids 0 until
                // notifyRequestAdSuccess(price) sets the real price.
                setBidAdPrice(0);
                handle(0);
            }
            return null;
        }
        return preLoadBid();
    }

    public void notifyBidPriceHeigh(){
        // A won bid is counted as action 1 and reported as upType 15 to both the main and the
        // union reports.
        setNumCount(1);
        reportBidPriceHeigh();
        reportUnionBidWin();
    }
  /**
     *  获取展示暴露率
     */
    public Double getShowNumPercent() {
        return 0d;
    }
    /**
     *  是否为缓存请求
     */
    public boolean isCacheRequest(){
        // True by default: handle then sends the request report itself, and the fill and fail
        // times are measured from startRequestTime.
        return true;
    }

    public void setLosePrice(double losePrice) {
        this.losePrice = losePrice;
    }
    public double getLosePrice(){
        return  losePrice ;
    }
    public void setLosePlat(int losePlat) {
        this.losePlat = losePlat;
    }
    public int getLosePlat(){
        return  losePlat ;
    }


    public void onBidResult(ResultBidder result) {
    }

    public void receiveBidResult(boolean reqBid, double ecpm, String errorMsg, Map<String, Object> extMap) {
    }

    /**
     * 设置max 竞价信息
     */
    public void setMaxPriceMessage(MaxPriceBean maxPriceMessage){
        if (maxPriceMessage == null)
            return;
        setMaxPriceSuccessPlat(maxPriceMessage.getMaxPriceSuccessPlat());
        setSecondPriceMax(maxPriceMessage.getSecondBidPrice(), maxPriceMessage.getSecondBidPriceBackUp(), maxPriceMessage.getPriceAdzPlat());
    }

    public List<HashMap<String, Object>> getMaxPriceSuccessPlat() {
        return maxPriceSuccessPlat;
    }

    public void setMaxPriceSuccessPlat(List<HashMap<String, Object>> maxPriceSuccessPlat) {
        this.maxPriceSuccessPlat = maxPriceSuccessPlat;
    }

    public int getPriceAdzPlat() {
        // For platforms that AdsUtil marks as max ids, the stored winner adzPlat comes first, then
        // an adzPlat from the extra params; otherwise, and when both are 0, the configured adzPlat
        // is used.
        if (isMaxPlat()) {
            if (max_bid_price_adz_plat != 0) {
                return max_bid_price_adz_plat;
            }
            HashMap<String, Object> extraMessage = getExtraReportParameter();
            if (extraMessage != null) {
                int adzPlat = ConfigParser.parseIntOrDefault(extraMessage.get("adzPlat"), 0);
                if (adzPlat != 0) {
                    return adzPlat;
                }
            }
        }
        return adPlatConfig.adzPlat;
    }

    public boolean isLoadBidBanner() {
        return isLoadBidBanner;
    }
    public void setLoadBidBanner(boolean isLoad) {
         isLoadBidBanner = isLoad;
    }

    //是否可以关闭广告
    public boolean isCanFinishBanner() {
        return canFinishBanner;
    }

    //是否可以关闭广告
    public void setCanFinishBanner(boolean canFinishBanner) {
        this.canFinishBanner = canFinishBanner;
    }


    public void checkReceiveBidResult(boolean reqBid ,double ecpm, String errorMsg, Map<String, Object> extMap) {
        // Each bid round tells the adapter its result once.
        if (isReceiveBidResult) {
            return;
        }
        isReceiveBidResult = true;
        receiveBidResult(reqBid, ecpm, errorMsg, extMap);
    }

    public void recordAdReqInterReceiveMessage(boolean isSuccess){
        // Key example: platId 101, adzType 1, adzId 55 give "101_1_55". reqInter is cast to int,
        // so any fraction is dropped.
        String key = getAdPlatId() + "_" + adzConfig.adzType + "_"+ adzConfig.adzId;
        AdsUtil.getInstance().recordAdReqInterReceiveMessage(key,isSuccess, (int) adPlatConfig.reqInter);
    }

    public boolean isRequestAndLoad() {
        // True only for C2S adapters that do not preload, meaning their bid is the price of a
        // loaded ad.
        return AdsBidType.C2S == bidType && !isPreLoadBid();
    }

    protected boolean isPreLoadBid() {
        return false;
    }

    public boolean canReqInterAd() {
        int pltId = getAdPlatId();
        // AdsUtil decides from the same platform, type, id and interval that
        // recordAdReqInterReceiveMessage records.
        return AdsUtil.getInstance().canReqInterAd(pltId,adzConfig.adzType,adzConfig.adzId,(int) adPlatConfig.reqInter);
    }

    public boolean isCanReportWFUserValueGroup(){
        return true;
    }

    //当前ecpm进行用户分组的保存
    public void saveUserValueGroupPrice(double price) {
        AdsValueUtils.getInstance().saveEcpmValue(adzConfig.adzType, price);
    }


    public boolean canShowFourLimit() {
        // Missing configs mean no show is allowed; otherwise NumUtil checks the counts against
        // timesLimit.
        if (adzConfig == null || adPlatConfig == null) {
            return false;
        }
        return NumUtil.getInstance().canReqMaxNum(adzConfig, adPlatConfig.timesLimit, getAdPlatId());
    }

    /**
     * 取中间变量，第二价格
     * @return
     */
    public double getMaxSecondPrice() {
        DAULogger.LogDByDebug(" getMaxSecondPrice " + maxSecondPrice);
        return maxSecondPrice;
    }

    /**
     * 取中间变量，第二价格备份
     * @return
     */
    public double getMaxSecondPriceBackUp() {
        DAULogger.LogDByDebug(" getMaxSecondPriceBackUp " + maxSecondPriceBackUp);
        return maxSecondPriceBackUp;
    }

    /**
     * 赋值中间变量，第二价格
     * @param secondPrice
     */
    public void setMaxSecondPrice(double secondPrice) {
        DAULogger.LogDByDebug(" setMaxSecondPrice " + secondPrice);
        this.maxSecondPrice = secondPrice;
    }

    /**
     * 赋值中间变量，第二价格备份
     * @param backUpPrice
     */
    public void setMaxSecondPriceBackUp(double backUpPrice) {
        DAULogger.LogDByDebug(" setMaxSecondPriceBackUp " + backUpPrice);
        maxSecondPriceBackUp = backUpPrice;
    }

    public void setIsOutPlatC2SShowAdapter(boolean isOutPlatC2SShowAdapter){
        this.isOutPlatC2SShowAdapter = isOutPlatC2SShowAdapter;
    }

    /**
     * 是否是外部平台的 c2s 展示广告
     */
    public boolean isOutPlatC2SShowAdapter(){
        return this.isOutPlatC2SShowAdapter;
    }

    /**
     * 是否参与此次展示的比价
     */
    public boolean isJoinShowComparePrice(){ return isJoinShowComparePrice; }

    /**
     * 是否参与此次展示的比价
     */
    public void setJoinShowComparePrice(boolean isJoin) {
        isJoinShowComparePrice = isJoin;
    }

    /**
     * 视频是否按插屏展示
     * @return
     */
    protected boolean isVideoToInt() {
        return AdsShowManager.getInstance().isVideoExpectedAsInterstitial(adzConfig.adzCode);
    }
    /**
     * 插屏是否按视频展示
     * @return
     */
    protected boolean isIntToVideo() {
        return AdsShowManager.getInstance().isInterstitialExpectedAsVideo(adzConfig.adzCode);
    }

    private boolean canReportInterLevel() {
        if (isIntToVideo()) {
            return false;
        }
        // True for interstitials and for videos shown as interstitials, but false once an
        // interstitial is shown as a video.
        return adzConfig.adzType == 1 || isVideoToInt();
    }

    protected String getAdNetworkName() {
        return "";
    }

    /**
     * 请求广告（不上报事件埋点）
     */
    protected void reportRequestAd(double startTime) {
        //设置开始广告的请求的时间
        startRequestTime = System.currentTimeMillis();
        //添加上报数据的标识
        canReportRequestError = true;
        reportEventSever(getReportHasMapParam(), 1);
    }


    protected void reportRequest() {
        double atime;
        // Same elapsed-time rule as the failure report: cache requests measure from
        // startRequestTime, others from startRotaRequestTime, capped at 300 s.
        if (isCacheRequest()) {
            atime = (System.currentTimeMillis() - startRequestTime) / 1000;
        } else {
            atime = (System.currentTimeMillis() - startRotaRequestTime) / 1000;
        }
        //限制起始到上报的时间
        if  (atime > limitTime) {
            atime = limitTime;
        }
        String.format(Locale.US, "%.1f", atime);
        adsOnNewEvent(1);
        HashMap<String, Object> parMap = getReportHasMapParam();
        parMap.put("fillTime", atime);
        double floorPrice = getAdPrice();

        if (!(floorPrice > 0)) {
            floorPrice = 0;
        }

        String price = String.format(Locale.US, "%.8f", floorPrice);
        parMap.put("winPrice", price);
        // upType 2 is the fill report, with the price formatted to 8 decimals and a non-positive
        // price sent as 0.
        reportEventSever(parMap, 2);
    }

    public void reportTimeOutFail() {
        // Not gated by canReportData, so each timeout is reported.
        reportEventSever(getReportHasMapParam(), 10);
        reportUnionRequestTimeout();
    }

    public void notifyAdDisplay(final String burl, final double showPrice) {
        // The tracking call runs on a pool thread. ${AUCTION_PRICE} is replaced by the show price
        // times 1000, so 0.0025 becomes the string ConfigParser makes from 2.5.
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                String url = burl;
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("${AUCTION_PRICE}")) {
                        String adPrice = ConfigParser.parseStringOrDefault(showPrice * 1000.0, "");
                        url = url.replace("${AUCTION_PRICE}", adPrice);
                    }
                    TrackingUtils.trackUrl(url, 2500);
                }
            }
        });
    }

    public void notifyDisplayWinner(final boolean isWin, final String showWinNurl, final String showWinLurl, final double winPrice, final String winner) {
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                String url;
                // A win fires the win URL as given. A loss fills the seat-id and price macros in
                // the loss URL, and an empty URL fires nothing.
                if (isWin) {
                    url = showWinNurl;
                } else {
                    url = showWinLurl;
                    if (!TextUtils.isEmpty(url) && url.contains("${AUCTION_SEAT_ID}")) {
                        url = url.replace("${AUCTION_SEAT_ID}", winner);
                    }

                    if (!TextUtils.isEmpty(url) && url.contains("${AUCTION_PRICE}")) {
                        String adPrice = ConfigParser.parseStringOrDefault(winPrice * 1000.0, "");
                        url = url.replace("${AUCTION_PRICE}", adPrice);
                    }
                }

                if (!TextUtils.isEmpty(url)) {
                    DAULogger.LogDByDebug("notifyDisplayWinner win:" + isWin + " url:" + url);
                    TrackingUtils.trackUrl(url, 1000);
                }
            }
        });
    }

    public void reportMaxBidPriceRequestSuccess(List<HashMap<String,Object>> maxPriceSuccessPlat, String showWinNurl, String showWinLurl){
        // The slot's custom param maxbid_report must parse to 1, and both URL arguments must be
        // non-empty, or nothing is sent.
        if (ConfigParser.parseLongOrDefault(adzConfig.customParams.get("maxbid_report"), 0L) != 1L)
            return;
        if (maxPriceSuccessPlat == null || maxPriceSuccessPlat.isEmpty() || TextUtils.isEmpty(showWinNurl) || TextUtils.isEmpty(showWinLurl))
            return;
        for (HashMap<String,Object> media:maxPriceSuccessPlat){
            if (media == null || media.isEmpty())
                continue;

            // Entries without a placement, without a network name, or with a revenue that is
            // missing or negative (default -1.0) are skipped.
            String virIds = ConfigParser.parseStringOrDefault(media.get("network_placement"), "");
            String adzPlat = ConfigParser.parseStringOrDefault(media.get("network_name"), "");
            if (TextUtils.isEmpty(virIds) || TextUtils.isEmpty(adzPlat))
                continue;

            double maxValues = ConfigParser.parseDoubleOrDefault(media.get("revenue"),-1.0);
            if (maxValues < 0){
                continue;
            }

            String bidWinPrice;
            String bidLosePrice;
            // The entry whose placement equals showWinNurl is the winner. Bidding adapters skip
            // the winner, and the others report it with winPrice.
            boolean isWinner = TextUtils.equals(virIds, showWinNurl);
            if (isBidding() && isWinner)
                continue;

            // showWinLurl is passed on as the appId for the child-config lookup.
            HashMap<String,Object> extraMessage = getMaxPriceExtraMessage(adzPlat,virIds,showWinLurl);
            if (extraMessage == null)
                continue;

            double floorPrice = getBidOrWfFloorPrice();
            //facebook 价格低于底价时按底价上报
            if ("Facebook".equalsIgnoreCase(adzPlat) && (maxValues < floorPrice || maxValues == 0)){
                maxValues = floorPrice;
            }
            bidWinPrice = String.format(Locale.US, "%.8f", maxValues);
            bidLosePrice = String.format(Locale.US, "%.8f", maxValues);

            HashMap<String,Object> parMap = getReportNoExtraParameterHasMapParam();
            parMap.putAll(extraMessage);
            if (isWinner){
                parMap.put("winPrice", bidWinPrice);
            } else {
                parMap.put("losePrice", bidLosePrice);
            }
            // Sent as upType 18, with either winPrice or losePrice, never both.
            reportEventSever(parMap, 18);
        }
    }

    private HashMap<String,Object> getMaxPriceExtraMessage(String platName,String placeMent,String appId){
        if (TextUtils.isEmpty(platName) || TextUtils.isEmpty(placeMent) || TextUtils.isEmpty(appId)){
            return null;
        }
        HashMap<String,Object> parMap = new HashMap<>();
        // The first network-name check yields an empty map, so the report keeps this adapter's own
        // ids. The exchange branch reports under getMaxExchangePlatId with this adapter as parent,
        // and other names need a child config marked bidding == 1.
        if (AdsNetWorkNameUtil.isMaxApplovin(platName)){
            // p 平台
        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(platName)){ // exchange
            parMap.put("platformId",getMaxExchangePlatId());
            parMap.put("isSubPlat",3);
            parMap.put("pPlatId",adPlatConfig.platId);
        } else {
            DAUAdmobChildConfig childConfig = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(placeMent, appId);
            if (childConfig == null)
                return null;
            if (childConfig.bidding == 1){ // 子平台
                parMap.put("platformId", childConfig.platformId);
                parMap.put("adzPlat", childConfig.adzPlat);
                parMap.put("adIdVals", childConfig.virId);

                parMap.put("isSubPlat",3);
                parMap.put("pPlatId",adPlatConfig.platId);
            } else {
                return null;
            }
        }
        return parMap;
    }

    protected void reportUnionRequest() {
        //union init
        HashMap<String, Object> parMap = getReportMap();
        if (parMap != null) {
            canReportUnionClick = false;
            canReportUnionCompleted = false;
            reportEventSever(parMap, 1);
        }
    }

    protected void reportUnionRequestSuccess() {
        HashMap<String, Object> parMap = getReportMap();
        if (parMap != null) {
            // Union fill time always counts from startRotaRequestTime, capped at 300 s; priceError
            // carries the network name.
            double atime = (System.currentTimeMillis() - startRotaRequestTime) / 1000;
            //限制起始到上报的时间
            if  (atime > limitTime) {
                atime = limitTime;
            }
            parMap.put("fillTime", atime);
            double floorPrice = getAdPrice();

            if (!(floorPrice > 0)) {
                floorPrice = 0;
            }
            String price = String.format(Locale.US, "%.8f", floorPrice);
            parMap.put("winPrice", price);
            String adNetworkName = getAdNetworkName();
            if (!TextUtils.isEmpty(adNetworkName)) {
                parMap.put("priceError", adNetworkName);
            }
            reportEventSever(parMap, 2);
        }
    }

    protected void reportUnionRequestFail(int code, String msg) {
        //report:ad fail
        if (!canReportUnionFail()) {
            return;
        }
        HashMap<String, Object> parMap = getReportMap();
        if (parMap != null) {
            double atime = (System.currentTimeMillis() - startRotaRequestTime) / 1000;
            //限制起始到上报的时间
            if  (atime > limitTime) {
                atime = limitTime;
            }
            parMap.put("backtime", atime);
            parMap.put("error_code", code + "");
            parMap.put("error_msg", msg);
            reportEventSever(parMap, 23);
        }
    }

    protected boolean canReportUnionFail() {
        // The slot's custom param Report_Request_AD_Fail must be "1" and reqOpzRule must be 168.
        boolean canReport = "1".equals(adzConfig.customParams.get("Report_Request_AD_Fail")) && adzConfig.reqOpzRule == 168;
        return canReport;
    }

    protected void reportUnionRequestTimeout() {
        //report:request timeout
        HashMap<String, Object> parMap = getReportMap();
        if (parMap != null) {
            reportEventSever(parMap, 10);
        }
    }

    protected void reportUnionShow() {
        //report:ad show
        HashMap<String, Object> parMap = getReportMap();
        if (parMap != null) {
            canReportUnionClick = true;
            canReportUnionCompleted = true;
            String price = String.format(Locale.US, "%.8f", getAdPrice());
            String losePrice = String.format(Locale.US, "%.8f", getLosePrice());
            String losePlat = String.valueOf(getLosePlat());
            // reportShowAd calls this before reportShow, which writes the same keys again with the
            // same values.
            winPriceMap.put("winPrice",price);
            winPriceMap.put("losePrice",losePrice);
            winPriceMap.put("losePlat",losePlat);
            parMap.putAll(AdEventReporter.getInstance().getGameParams(adzConfig.adzCode));
            parMap.putAll(winPriceMap);
            reportEventSeverUnion(parMap, 3);
        }
    }

    protected void reportUnionClick() {
        //report:ad click
        HashMap<String, Object> parMap = getReportMap();
        // Armed only by reportUnionShow, so at most one union click report per show.
        if (parMap != null && canReportUnionClick) {
            canReportUnionClick = false;
            if (adzConfig.adzType == 0) {
                parMap.put("pos", getBannerClickPos());
            }

            parMap.putAll(AdEventReporter.getInstance().getCommonParams());

            reportEventSever(parMap, 4);
        }
    }

    //记录 creative id
    protected void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }


    /**
     * 设置是否在线安装
     * @param canOnlineInstall 是否在线安装
     */
    public void setCanOnlineInstall(boolean canOnlineInstall) {
        this.canOnlineInstall = canOnlineInstall;
    }

    protected void reportVideoComplete() {
        // One completion report per show. Type 4 ads and interstitials shown as video also update
        // the level counter.
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        HashMap<String, Object> parMap = getReportHasMapParam();
        parMap.putAll(AdEventReporter.getInstance().getCommonParams());
        reportEventSever(parMap, 16);
        //事件埋点
        adsOnNewEvent(5);

        if (adzConfig.adzType == 4 || isIntToVideo()){
            AdsPublicReportUtil.handleAdsLevel("video_click_level");
        }
    }

    protected void reportUnionCompleted() {
        HashMap<String, Object> parMap = getReportMap();
        // One union completion per show, armed by reportUnionShow.
        if (parMap != null && canReportUnionCompleted) {
            canReportUnionCompleted = false;
            parMap.putAll(AdEventReporter.getInstance().getCommonParams());
            reportEventSever(parMap, 16);
        }
    }
    private void reportBidPriceHeigh() {
        reportEventSever(getReportHasMapParam(), 15);
    }

    private HashMap<String, Object> getReportMap() {
        int mediationType = getMediationType();
        // A positive mediation type gives the base report map with mediationType added; otherwise
        // null tells callers to skip.
        if (mediationType > 0) { // 聚合 sdk
            HashMap<String, Object> parMap = getBaseReportParam();
            parMap.put("mediationType", mediationType);
            return parMap;
        }
        return null;
    }

    public int getMaxPricePlatId(DAUAdmobChildConfig childConfig){
        // Child ids are used only when a child config is given and canReportData is false;
        // otherwise the adapter's own ids are used.
        if (childConfig != null && !canReportData) {
            return childConfig.platformId;
        } else {
            return adPlatConfig.platId;
        }
    }

    public int getMaxPriceAdzPlat(DAUAdmobChildConfig childConfig){
        if (childConfig != null && !canReportData) {
            return childConfig.adzPlat;
        } else {
            return adPlatConfig.adzPlat;
        }
    }

    public Integer getMaxExchangePlatId(){
        return 0;
    }

    @NonNull
    public MaxPriceBean getMaxPriceBean(Object ad, DAUAdmobChildConfig childConfig, double secondPrice) {
       MaxPriceBean bean = AdsUtil.getInstance().getMaxPriceBean(ad, adzConfig, isBidding(), getMaxPricePlatId(childConfig), getMaxPriceAdzPlat(childConfig), secondPrice);
        // If AdsUtil returns no bean, a bean holding only the adzPlat and platform id is returned,
        // so the result is never null.
        if (bean == null){
            bean = new MaxPriceBean(getMaxPriceAdzPlat(childConfig), getMaxPricePlatId(childConfig));
        }
        return bean;
    }

    public void setAdvantaAdId(String advantaAdId) {
        this.advantaAdId = advantaAdId;
    }

    public void setFailAdvantaCreativeId(String failAdvantaCreativeId) {
        this.failAdvantaCreativeId = failAdvantaCreativeId;
    }

    protected void reportShowAdError(int code, String msg) {
        // Armed once by a request success, so only one show error per load is reported. Union and
        // event reports come first, and the main upType 26 report is sent only for the main
        // platform.
        if (!canReportShowError) {
            return;
        }
        canReportShowError = false;

        reportUnionShowFail(code, msg);
        adsOnNewEventError(7, code, msg);
        if (!isShowFailMainPlat) {
            return;
        }
        HashMap<String, Object> parMap = getReportHasMapParam();
        parMap.put("error_code", code + "");
        parMap.put("error_msg", msg);
        reportEventSever(parMap, 26);
    }

    protected void reportUnionShowFail(int code, String msg) {
        HashMap<String, Object> parMap = getReportMap();
        if (parMap != null) {
            parMap.put("error_code", code + "");
            parMap.put("error_msg", msg);
            reportEventSever(parMap, 26);
        }
    }

    protected void setShowFailMainPlat(boolean showFailMainPlat) {
        isShowFailMainPlat = showFailMainPlat;
    }

    public void setNumCount(int action) {
        // Actions used here are 0 for a bid request, 1 for a bid win, 2 for a show and 3 for a
        // click. A click counts only once after a show: action 2 arms the flag and action 3
        // consumes it.
        if( action == 3 ){
            if(!isCanAddNumClickCount){
                return;
            }
            isCanAddNumClickCount = false;
        }
        if( action == 2 ){
            isCanAddNumClickCount = true;
            // Types 4, 1 and 2 always keep a per-platform show count. Example key: adzId 55,
            // platId 101 give "55_101_2".
            if (adzConfig.adzType == 4 || adzConfig.adzType == 1 || adzConfig.adzType == 2) {
                NumUtil.getInstance().setNumCount(adzConfig.adzId + "_" + getAdPlatId() + "_" + action);
            }
        }

        // An empty timesLimit or "0,0,0,0" means no limit, so nothing is counted under the limit
        // key. Example: type 1, id 55, platform 101, action 3 give "1_55_101_3".
        if (!TextUtils.isEmpty(adPlatConfig.timesLimit) && !TextUtils.equals(adPlatConfig.timesLimit,"0,0,0,0")) {
            NumUtil.getInstance().setNumCount(adzConfig.adzType + "_" + adzConfig.adzId + "_" + getAdPlatId() + "_" + action);
        }

        String adzCode;
        // Shows and clicks are counted under the expected adz code and that slot's config, or this
        // slot's own config when the lookup finds none. Example: "1_INTERSTITAL_all_2".
        if (action == 2 || action == 3){
            adzCode = getNewEventAdzCode(); // 统一展示、点击排序ID
        } else {
            adzCode = adzConfig.adzCode;
        }
        DAUAdzBaseConfig baseConfig = adzConfig;
        boolean isSameId = TextUtils.equals(adzCode,adzConfig.adzCode);
        if (!isSameId){
            baseConfig = DAUAdzManager.getInstance().getAdsConfig(adzCode);
            if (baseConfig == null){
                baseConfig = adzConfig;
            }
        }
        if (!TextUtils.isEmpty(baseConfig.timesLimit)
                && !TextUtils.equals(baseConfig.timesLimit, "0,0,0,0")) {
            NumUtil.getInstance().setNumCount(baseConfig.adzType + "_" + adzCode + "_all_" + action);
        }
    }

    protected void reportUnionBidRequest() {
        HashMap<String, Object> parMap = getReportMap();
        if (parMap != null) {
            reportEventSever(parMap, 17);
        }
    }

    /**
     * The caller passes the price already chosen, and it is formatted to 8 decimals; priceError
     * carries the network name when there is one.
     */
    protected void reportUnionBidRequestSuccess(double floorPrice) {
        HashMap<String, Object> parMap = getReportMap();
        if (parMap != null) {
            String price = String.format(Locale.US, "%.8f", floorPrice);
            parMap.put("winPrice", price);
            String adNetworkName = getAdNetworkName();
            if (!TextUtils.isEmpty(adNetworkName)) {
                parMap.put("priceError", adNetworkName);
            }
            reportEventSever(parMap, 18);
        }
    }

    protected void reportUnionBidWin() {
        HashMap<String, Object> parMap = getReportMap();
        if (parMap != null) {
            reportEventSever(parMap, 15);
        }
    }

    public void reportAdvPrice(String price, int type) {
        HashMap<String, Object> parMap = getReportHasMapParam();
        parMap.putAll(AdEventReporter.getInstance().getGameParams(adzConfig.adzCode));
        // The price string is parsed back to a double for the upType 22 report.
        parMap.put("showPrice", ConfigParser.parseDouble(price));
        parMap.put("priceType", type);
        reportEventSever(parMap, 22);
    }

    protected void reportUnionAdvPrice(String confidenceCPM) {
        HashMap<String, Object> parMap = getReportMap();
        if (parMap != null) {
            parMap.putAll(AdEventReporter.getInstance().getGameParams(adzConfig.adzCode));
            parMap.put("showPrice", ConfigParser.parseDouble(confidenceCPM));
            parMap.put("priceType", 1);
            reportEventSever(parMap, 22);
        }
    }

    public boolean isSdkShowCallback(){
        return isSdkShowCallback;
    }

    public void setSdkShowCallback(boolean sdkShowCallback){
        isSdkShowCallback = sdkShowCallback;
    }

    public boolean isSdkRevenueCallback(){
        return isSdkRevenueCallback;
    }

    public void setSdkRevenueCallback(boolean sdkRevenueCallback){
        isSdkRevenueCallback = sdkRevenueCallback;
    }

    public static interface ReadBannerAdListener {
        //banner 请求回调
        public  void BannerReqCallBack(boolean reqStatus);
        //banner 展示回调
        public void BannerShowCallBack();
    }


    public void setCacheBannerTime(long time){
        cacheBannerTime = time;
    }
    public boolean isReachMaxCacheTime(){
        long temp = cacheBannerTime;
        // One hour in milliseconds (3,600,000) since cacheBannerTime.
        return System.currentTimeMillis() - temp > 1 * 60 * 60 * 1000;
    }
    public String getBannerClickPos() {
        return "";
    }

    public long getShowBannerTime() {
        return showBannerTime;
    }

    public void setShowTime(long time) {
        showBannerTime = time;
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public void setStartRotaRequestTime(double startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }

    public  int getVideoToIntDefault(){
        // 0 only for the code spelled "INTERSTITAL", otherwise -1; getIntToVideoDefault does the
        // same for "VIDEO".
        return TextUtils.equals(adzConfig.adzCode,"INTERSTITAL")?0:-1;
    }

    public  int getIntToVideoDefault(){
        return TextUtils.equals(adzConfig.adzCode,"VIDEO")?0:-1;
    }
    public void startShowAd(){

    }
    public void startShowAd(NatGameAdContainer.NatGameAdLimitSize size){

    }

    public boolean isMaxPlat() {
        // AdsUtil decides from the real platform id, the same test getPriceAdzPlat relies on.
        return AdsUtil.getInstance().isMaxId(AppUtil.getRealPlatId(adPlatConfig.platId));
    }

    public boolean isRequestingC2SInstanceAds() {
        return false;
    }

}
