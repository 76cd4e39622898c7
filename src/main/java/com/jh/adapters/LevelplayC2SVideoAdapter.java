/*
 * Adapts the LevelPlay rewarded-video SDK to the DAU video adapter contract, bidding client-side
 * with a floor price. startRequestAd reads the app key and unit id and waits for
 * IronsourceInitManager to initialize. It then either reuses an instance that requestC2STimeOut
 * cached under unitId plus "_" plus getPlatAdzCodeAdzTypeKey(), or creates and loads a new one.
 * SDK callbacks arrive in levelPlayRewardedAdListener, where parseAdInfo resolves the serving
 * network into childPlacementId, virtual ids and reporting flags, and notifyIronAdLoad turns
 * revenue into success or failure. startShowAd registers a per-unit impression listener that
 * reports price and revenue once per show, then shows on the UI thread.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ConfigParser;

import com.renralin.core.AdsManager;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.report.IronsourceReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

import java.util.HashMap;

public class LevelplayC2SVideoAdapter extends DAUVideoAdapter {
    public static final int ADPLAT_C2S_ID = 235;
    /**
     * Network whose revenue below the floor is replaced by the floor; the name is compared
     * case-insensitively.
     */
    private static final String META_NETWORK = "facebook";
    /**
     * Set by parseAdInfo from the serving network and instance; keys the bidding prices and the
     * price reports in startShowAd.
     */
    private String childPlacementId;//广告联盟名称-广告位id,将其上传后台
    /**
     * Null when no virtual id is configured for the serving sub-network; setBidPlatformId then
     * turns bidding reports off.
     */
    private DAUAdmobChildConfig mVirIds = null;//虚拟id配置分配到到组
    private LevelPlayRewardedAd mRewardedAd; // 广告实例

    private String unitId;//ironsource广告ID
    /**
     * Cleared at the start of each request and whenever a main network serves; filled with
     * virtual-id fields for sub-networks and returned by getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>(); // 上报的数据埋点
    private String adNetWorkName = ""; //当前广告平台的名称

    /**
     * Set when loadIronAds starts a fresh load and not cleared in this class; until then
     * requestC2STimeOut caches nothing.
     */
    private boolean isStartLoad;//ironsource 是否已经开始加载
    /**
     * Reset before each show so the impression callback reports only the first impression of that
     * show.
     */
    private boolean isReportPrice = false;//IronSource 上报策略控制

    public LevelplayC2SVideoAdapter(Context context, DAUVideoConfig dauVideoConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener ADListener) {
        super(context, dauVideoConfig, adPlatConfig, ADListener);
    }

    /**
     * True only for the Meta network with revenue strictly below floorPrice: with floorPrice 1.2,
     * a facebook revenue of 0.8 is flagged, 1.2 is not, and other networks never are.
     */
    private boolean isErrorMetaPrice(String network, double revenue) {
        //facebook 返回的价格低于底价时视为错误价格
        return revenue < floorPrice && META_NETWORK.equalsIgnoreCase(network);
    }

    @Override
    protected String getAdNetworkName() {
        // Empty until a flagged Meta load sets it in notifyIronAdLoad.
        return adNetWorkName;
    }

    @Override
    protected int getMediationType() {
        return 5;
    }

    @Override
    public boolean isLoaded() {
        log("mRewardedAd isReady ");
        // Ready only once an instance exists and the SDK reports it loaded; false after
        // onFinishClearCache has dropped the instance.
        return mRewardedAd != null && mRewardedAd.isAdReady();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Drops sub-network report fields left over from the previous request.
        extraReportParameter.clear();
        adNetWorkName = "";
        String adIdVals = adPlatConfig.adIdVals;
        // adIdVals holds the app key, then the unit id, comma separated; fewer than two parts
        // fails the request, and any extra parts are ignored.
        String[] adsChannelId = adIdVals.split(",");
        if (adsChannelId.length < 2) {
            return false;
        }
        String appidStr = adsChannelId[0];
        unitId = adsChannelId[1];

        log("appkey : " + appidStr);
        log("unitId : " + unitId);

        if (TextUtils.isEmpty(appidStr) || TextUtils.isEmpty(unitId)) {
            return false;
        }

        // ctx must be an Activity, since it is cast without a check here and in startShowAd.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // In demand mode this adapter makes no request at all.
        if (IronsourceInitManager.getInstance().isDemandMode()) {
            return false;
        }

        // 在初始化完成之后，loadAd
        IronsourceInitManager.getInstance().initIronsourceJhSDK(ctx, appidStr, new IronsourceInitManager.IronsourceJhInitListener() {
            @Override
            public void onInitSuccess() {
                // The init callback can arrive later, so the context and the timeout are checked
                // again; after a timeout nothing is loaded.
                if (ctx == null || ((Activity) ctx).isFinishing() || isTimeOut) {
                    return;
                }

                //判断是否有缓存过单例广告
                String key = unitId + "_" + getPlatAdzCodeAdzTypeKey();
                // An entry exists only if requestC2STimeOut stored an instance under the same unit
                // and ad-zone key.
                IronSourceAds ironSourceAds = IronSourceAdsInstance.getIronSourceAds(key);
                if (ironSourceAds == null) { //没有缓存广告,需要重新请求
                    loadIronAds();
                } else {
                    // 针对传过来的 isLoadAds进行不同分类
                    // 如果是已经加载过的，直接使用
                    if (ironSourceAds.isLoadAds() && ironSourceAds.getVideoAd() != null) {
                        log("存在缓存单例ironsourceAds 直接使用");
                        //设置轮询开始 时间
                        setStartRotaRequestTime(ironSourceAds.getStartRotaRequestTime());
                       //删除缓存广告
                        IronSourceAdsInstance.removeIronSourceAds(key);
                        mRewardedAd = ironSourceAds.getVideoAd();
                        // Rebinds callbacks so this adapter receives them for the taken-over
                        // instance.
                        mRewardedAd.setListener(levelPlayRewardedAdListener);
                        LevelPlayAdInfo levelPlayAdInfo = ironSourceAds.getAdInfo(); //获取广告信息
                        // Posted 500 ms later on the main looper, so the load result always
                        // arrives after startRequestAd has returned true.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyIronAdLoad(levelPlayAdInfo);
                            }
                        }, 500);//延迟500毫秒 操作
                    }
                }
            }
        });

        // True means the request was started, not that an ad loaded.
        return true;
    }

    private void loadIronAds() {
        isStartLoad = true;
        //竞价
        LevelPlayRewardedAd.Config.Builder configBuilder = new LevelPlayRewardedAd.Config.Builder();
        // A floor of 0 or less sets no bid floor; otherwise the floor is scaled by 1000, so
        // floorPrice 0.5 becomes a bid floor of 500.
        if (floorPrice > 0) {
            // 设置竞价地板价
            configBuilder.setBidFloor(floorPrice * 1000);
        }
        LevelPlayRewardedAd.Config config = configBuilder.build();

        // 创建激励广告实例
        mRewardedAd = new LevelPlayRewardedAd(unitId, config);
        mRewardedAd.setListener(levelPlayRewardedAdListener);

        // Request time and bid requests are recorded before loadAd, so every load is counted
        // whatever its outcome.
        setRotaRequestTime(); //请求开始时间
        reportChildBidRequest();
        reportUnionBidRequest(); //上报填充请求 在加载之前进行上报 不管结果如何都需要上报请求
        // Clearing the unit's creative id first keeps a value from an earlier ad out of this
        // load's reports.
        IronsourceReportManager.getInstance().cleanCreativeId(unitId); //清空creativeId
        mRewardedAd.loadAd();
    }

    /**
     * One listener serves both fresh and cached instances; display and info callbacks run
     * parseAdInfo again, so the reporting state follows the network that is actually serving.
     */
    LevelPlayRewardedAdListener levelPlayRewardedAdListener = new LevelPlayRewardedAdListener() {
        @Override
        public void onAdClicked(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
            log(" onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
            log(" onAdClosed");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo levelPlayAdInfo) {
            //广告展示失败
            log("onAdDisplayFailed");
            parseAdInfo(levelPlayAdInfo);
            // Records whether the failing network is a LevelPlay main network before the failure
            // is reported.
            setShowFailMainPlat(AdsNetWorkNameUtil.isLevelPlayMainNetworkName(levelPlayAdInfo.getAdNetwork()));
            notifyShowAdError(error.getErrorCode(), error.getErrorMessage());
        }

        @Override
        public void onAdDisplayed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
            //广告展示成功
            log("onAdDisplayed");
            parseAdInfo(levelPlayAdInfo);
            notifyVideoStarted();
        }

        @Override
        public void onAdInfoChanged(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
            log("onAdInfoChanged " + levelPlayAdInfo.getAdNetwork());
            parseAdInfo(levelPlayAdInfo);
        }

        @Override
        public void onAdLoadFailed(@NonNull LevelPlayAdError error) {
            log(" onAdLoadFailed " + error.toString());
            notifyRequestAdFail(error.getErrorCode(),error.getErrorMessage());
        }

        @Override
        public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
            log(" onAdLoaded ");
            if (levelPlayAdInfo == null) { //没有信息，返回失败
                notifyRequestAdFail(-999, "");
                return;
            }
            // This creative id is the one that main-network revenue reports use in startShowAd.
            setCreativeId(levelPlayAdInfo.getCreativeId());
            notifyIronAdLoad(levelPlayAdInfo);
        }

        @Override
        public void onAdRewarded(@NonNull LevelPlayReward levelPlayReward, @NonNull LevelPlayAdInfo levelPlayAdInfo) {
            log(" onAdRewarded");
            // The reward is reported before completion.
            notifyVideoRewarded("");
            notifyVideoCompleted();

        }
    };

    /**
     * A load is judged by its revenue: a flagged Meta price succeeds at the floor price, any other
     * positive revenue succeeds at that revenue, and zero or negative revenue fails. With floor
     * 1.2, Meta at 0.8 succeeds at 1.2, while another network at 0 fails.
     */
    private void notifyIronAdLoad(LevelPlayAdInfo levelPlayAdInfo) {
        parseAdInfo(levelPlayAdInfo);
        double revenue = levelPlayAdInfo.getRevenue();
        if (isErrorMetaPrice(levelPlayAdInfo.getAdNetwork(), revenue)) {
            //facebook的错误价格处理
            double ecpm = floorPrice; //使用底价上报
            log("isErrorMetaPrice ecpm " + ecpm);
            // The filled-value report gets the raw SDK revenue, while the success and bid reports
            // use the floor.
            reportFilledValueEvent(levelPlayAdInfo.getAdNetwork(), childPlacementId, levelPlayAdInfo.getRevenue());
            adNetWorkName = levelPlayAdInfo.getAdNetwork();
            notifyRequestAdSuccess(ecpm);
            reportUnionBidRequestSuccess(ecpm);
        } else {
            if (revenue > 0) {
                notifyRequestAdSuccess(revenue);
                reportUnionBidRequestSuccess(revenue);
            } else {
                notifyRequestAdFail(-999, "");
            }
        }
    }

    private void parseAdInfo(LevelPlayAdInfo levelPlayAdInfo) {
        if (levelPlayAdInfo == null) {
            return;
        }
        log("notifyIronAdLoad adInfo: " + levelPlayAdInfo.toString());
        //在加载成功后进行调用内部赋值的方法 --- 保证childPlacementId 能有值
        log("onInterAdLoaded network " + levelPlayAdInfo.getAdNetwork() + " adUnit " + levelPlayAdInfo.getAdFormat()
                + " instanceName " + levelPlayAdInfo.getInstanceName() + " instanceId " + levelPlayAdInfo.getInstanceId() + " Revenue " + levelPlayAdInfo.getRevenue());
        // Resolves the report placement from the network and instance id, then the virtual ids
        // configured for it; mVirIds may be null.
        childPlacementId = BiddingReportManager.getInstance().getIrsBiddingReportPid(levelPlayAdInfo.getAdNetwork(), levelPlayAdInfo.getInstanceId(), adzConfig, unitId, true);
        mVirIds = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(childPlacementId, unitId);

        setBidPlatformId(levelPlayAdInfo.getAdNetwork());
    }

    /**
     * Main networks report both data and bidding with no extra fields. Sub-networks never report
     * data, report bidding only when a virtual-id config has bidding 1, and pass its ids as extra
     * parameters.
     */
    private void setBidPlatformId(String network) {
        if (AdsNetWorkNameUtil.isLevelPlayMainNetworkName(network)) { //主广告平台
            canReportData = true;
            canReportBidding = true;
            extraReportParameter.clear();
        } else { //子广告平台
            canReportData = false;
            if (mVirIds == null) { //没有配置虚拟id
                canReportBidding = false;
                // Returning here leaves extraReportParameter unchanged, so it is empty unless an
                // earlier callback in this request filled it.
                return;
            }

            if (mVirIds.bidding == 1) {
                canReportBidding = true;
            } else {
                canReportBidding = false;
            }
            extraReportParameter.put("platformId", mVirIds.platformId);
            extraReportParameter.put("adzPlat", mVirIds.adzPlat);
            extraReportParameter.put("adIdVals", mVirIds.virId);
            extraReportParameter.put("isSubPlat", 5);
            extraReportParameter.put("pPlatId", adPlatConfig.platId);
        }
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
       // A timed-out instance is kept, because requestC2STimeOut may have cached it for a later
       // request.
       if(mRewardedAd != null && !isTimeOut){
           mRewardedAd = null;
       }
    }

    @Override
    public void startShowAd() {
        log(" showAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) { //没有上下文 直接返回
            return;
        }

        // Stores the winning and losing bid prices under childPlacementId before the impression
        // callback needs them.
        IronsourceReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat()); //准备数据
        isReportPrice = false; //每次展示都需要初始化
        // A listener is registered for the unit on every show; the isReportPrice flag limits
        // reporting to the first impression.
        IronsourceInitManager.getInstance().registerImpressionDataListener(unitId, new IronsourceInitManager.CustomImpressionDataListener() {
            @Override
            public void onImpressionSuccess(LevelPlayImpressionData levelPlayImpressionData) {
                if(isReportPrice){ //已经走过上报策略了 直接返回
                    return;
                }
                isReportPrice = true;
                log("onImpressionSuccess " + levelPlayImpressionData.toString());
                //价格回传
                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType,levelPlayImpressionData.getRevenue());
                //上报价格 如果是自己的平台使用自己的，其他使用IronSource明细上报策略
                String adNetwork = levelPlayImpressionData.getAdNetwork();
                boolean isMainNetwork = AdsNetWorkNameUtil.isLevelPlayMainNetworkName(adNetwork);
                // Price reports need positive revenue; revenue is scaled by one million before
                // formatting, so 0.002 becomes 2000.
                if (levelPlayImpressionData.getRevenue() > 0){
                    String ecpm = ConfigParser.formatDecimal(levelPlayImpressionData.getRevenue() * 1000000);
                    // Main networks report through reportAdvPrice; others go through
                    // IronsourceReportManager under the child placement.
                    if (isMainNetwork) {
                        reportAdvPrice(ecpm, 1);
                    } else {
                        IronsourceReportManager.getInstance().reportPrice(childPlacementId, ecpm, unitId);
                    }

                    reportUnionAdvPrice(ecpm);
                }

                //价值回传
                ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(levelPlayImpressionData.getRevenue(), adPlatConfig.platId,
                        adzConfig.adzCode, adNetwork);
                adsRevenueBean.setPrecisionTypeStr(levelPlayImpressionData.getPrecision());
                adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
                adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());

                // Main networks use the creative id from onAdLoaded; others use the id that
                // IronsourceReportManager holds for the unit.
                if (isMainNetwork) {
                    adsRevenueBean.setCreativeIdSdk(creativeId);
                } else {
                    adsRevenueBean.setCreativeIdSdk(IronsourceReportManager.getInstance().getCreativeId(unitId));
                }
                ReportAppPurchaseManager.getInstance().reportIrsAppPurchase(adsRevenueBean);
            }
        });


        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 展示广告
                if (mRewardedAd.isAdReady()) {
                    log("IronSource showVideo ");
                    mRewardedAd.showAd((Activity) ctx);
                }
            }
        });
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public boolean canShowOrCacheLoad() {
        return false;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }


    @Override
    public boolean isRequestingC2SInstanceAds() {
        // Uses the same key format as startRequestAd and requestC2STimeOut.
        String key = unitId + "_" + getPlatAdzCodeAdzTypeKey();
        IronSourceAds ironSourceAds = IronSourceAdsInstance.getIronSourceAds(key);
        if (ironSourceAds == null) { //没有缓存广告
            return false;
        } else {
            //缓存广告是否仍在加载中
            return !ironSourceAds.isLoadAds();
        }
    }

    @Override
    public void requestC2STimeOut() { //超时后缓存已开始加载的广告实例
        log(" requestC2STimeOut");
        if(!isStartLoad){
            return; //没有开始 加载资源 就不需要记录请求数据。避免无效数据保存
        }
        // Stores the in-flight instance with its rotation start time, so a later startRequestAd
        // for the same key can take it over once it has loaded.
        if(mRewardedAd != null){
            String key = unitId + "_"+ getPlatAdzCodeAdzTypeKey();
            IronSourceAds ironSourceAds = new IronSourceAds(key,mRewardedAd);
            ironSourceAds.setStartRotaRequestTime(getStartRotaRequestTime());
            IronSourceAdsInstance.putIronSourceAds(key,ironSourceAds);
        }
    }

    private void log(String msg) {
        // Each log tag starts with the platform id, so entries from different adapters can be told
        // apart.
        String tag = adPlatConfig.platId + "------Levelplay C2S Video ";
        DAULogger.LogDByDebug(tag + msg);
    }
}
