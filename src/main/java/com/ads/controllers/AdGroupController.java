/*
 * Runs one ad slot's group of ad-network adapters: it builds adapters from config, requests them
 * in price tiers around a saved exploratory price, caches those that load and shows the
 * highest-priced cached ad. init restores the saved price. load then builds the adapters, reads
 * custom params and schedules the first round. Adapter callbacks (onAdLoaded, onAdFailedToLoad,
 * onAdClosed) feed back into the shared state: cacheAdapters, the priceAdapters ladder keyed by
 * configured price, requestedAdapters for the current round and the explore cache counter. Those
 * callbacks start further higher or lower tiers. show picks an ad through selectAdapter and hands
 * it to startShow, which removes it from the cache.
 */
package com.ads.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.AdsShowManager;
import app.util.ConfigParser;

import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.controllers.DAUClusterBidController;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsUtil;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class AdGroupController extends DAUClusterBidController {

    String tag = "DAUClusterController";

    /**
     * Cap on mExploreCacheCount, read from the "cache_number" param with 999 used when it is
     * missing or not positive. Once reached, price rounds and startAdapterReq start no adapter
     * unless its config has ensure == 1.
     */
    private int maxCacheCount;

    /**
     * Cached adapters that are neither bidding nor ensure == 1. countCache raises it on load and
     * lowers it whenever such an adapter leaves the cache.
     */
    private int mExploreCacheCount;

    /**
     * True when "load_group_num" is "1". An exploratory round then requests only the floor tier,
     * and exploring continues from that tier's load instead of a neighbour being added at once.
     */
    private boolean mSingleExplore;
    /**
     * True only when "RelaunchReq" is "1" and a positive exploratory price was already saved.
     * Out-platform adapters are then held back until the conservative ladder runs below its lowest
     * tier.
     */
    private boolean mRelaunchReq;
    /**
     * True when "SkipReq" is "1". Exploring then resumes from the ad's actual loaded price via
     * floorKey, instead of from the next tier above its config price.
     */
    private boolean mSkipReq;

    /**
     * Inverted flag: true unless "ReqAfterFail" is "1". When false, tiers added by
     * addAdapterRequest never get canReload, so they are not retried after a failure.
     */
    private boolean mReqAfterFail;

    /**
     * Config price of a primary plat with initBidGroup == 1; if several have it, the last one
     * added wins. startDefaultExplore seeds exploration with it after 7 seconds.
     */
    private double mDefaultPrice;
    /**
     * Ladder key of the tier most recently chosen. conservativeRequest steps strictly below it
     * after a failure.
     */
    private double mConservativePrice;

    /**
     * Set once the first exploratory round has begun. Whichever path gets there first (time task,
     * default timer, ensure floor load or close request) sets it, and the others then skip
     * startFirstRequest.
     */
    private boolean isCacheExploratoryPrice;
    /**
     * Set by load. reSetConfig requests out-platform adapters only after load has run.
     */
    private boolean isRequestAds;
    HashMap<Integer, DAUAdsAdapter> platAdapters = new HashMap<>();
    /**
     * Adapters chosen in the current price round, keyed by plat id. Cleared at the start of each
     * round; a load or failure of a member triggers the failover check.
     */
    Map<Integer, DAUAdsAdapter> requestedAdapters = new ConcurrentHashMap<>();
    /**
     * Price ladder keyed by configured price. Two adapters with the same price share one key, so
     * only the later one put during sorting can be requested by price.
     */
    TreeMap<Double, DAUAdsAdapter> priceAdapters = new TreeMap<>();

    /**
     * Plat ids requested while a rotation report is open; a WTF load of any of them closes the
     * report as a success.
     */
    List<Integer> rotaReportPlatIds = new ArrayList<>();
    /**
     * Out-platform ids whose config has floorBidGroup == 1. Rebuilt on each config pass, and
     * checked for success unless the report type is high-explore.
     */
    List<Integer> floorBidPlatIds = new ArrayList<>();
    /**
     * True between rotaRequest opening a report and a success closing it; while true, a new
     * rotaRequest first reports the old one as failed.
     */
    private boolean rotaReporting;
    private int rotaReportType;
    /**
     * START accepts both kinds of success, LOW only a non-explore (floor) success, HIGH only an
     * explore success; see needReportRotaSuccess.
     */
    private static final int ROTA_START_REPORT = 1;
    private static final int ROTA_LOW_EXPLORE_REPORT = 2;
    private static final int ROTA_HIGH_EXPLORE_REPORT = 3;

    /**
     * Queue of the current round. If it has not started running when a new round begins, its
     * pending post is removed so the old queue never fires.
     */
    private GroupLoadRunnable mGroupLoadRunable;

    /**
     * Suffix joined to AdType to form the SharedPreferences key holding the exploratory price.
     */
    private String EXPLORATORY_PRICE_NAME = "new_exploratory_price";

    /**
     * Ad currently on screen, set in startShow and cleared in onAdClosed or TimeShowRunnable.
     * Request paths skip it while it is set.
     */
    DAUAdsAdapter showAdapter;

    /**
     * Main-looper handler created in initAd; it runs the round queues and the default-explore
     * timer, so calls that post to it need init to have run.
     */
    public Handler mHandler;

    /**
     * Request timeout in milliseconds handed to every new adapter; never below 30000, see initAd.
     */
    int reqOutTime;

    int defaultShowOutTime = 4000;

    /**
     * skipOutTime is in seconds. For example 20 gives 20000, which is under 30000 and so is raised
     * to 60000, while 45 gives 45000 and is kept.
     */
    private void initAd(Context context) {
        int skipTime = new Double(this.config.skipOutTime * 1000.0d).intValue();
        this.reqOutTime = skipTime;
        if (skipTime < 30000) {
            this.reqOutTime = 60000;
        }
        mHandler = new Handler(Looper.getMainLooper());

        // A missing key reads as "0", giving 0.0, which leaves exploration off until some ad
        // reports a positive price.
        mExploratoryPrice = ConfigParser.toDouble(SharedPreferencesUtil.getInstance().getString(this.AdType + this.EXPLORATORY_PRICE_NAME,"0"),0.0);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // initAd reads config.skipOutTime, so it runs after the parent's init.
        initAd(context);
    }

    /**
     * Order matters: adapters and the ladder must exist before requests, and getCustomParam must
     * set mRelaunchReq before requestAdapters reads it.
     */
    public void load() {
        isRequestAds = true;
        setRequestAdAdapter();
        getCustomParam();
        requestAdapters();
    }

    /**
     * Must run after initAd, because mRelaunchReq also depends on the restored mExploratoryPrice.
     */
    private void getCustomParam() {
        if (config != null) {
            maxCacheCount = ConfigParser.toInt(config.customParams.get("cache_number"), 999);
            if (maxCacheCount <= 0) {
                maxCacheCount = 999;
            }
            mSingleExplore = "1".equals(config.customParams.get("load_group_num"));
            mRelaunchReq = "1".equals(config.customParams.get("RelaunchReq")) && (mExploratoryPrice > 0);
            mReqAfterFail = !"1".equals(config.customParams.get("ReqAfterFail"));
            mSkipReq = "1".equals(config.customParams.get("SkipReq"));
        }
    }

    /**
     * Offline out-platform adapters start at once unless mRelaunchReq is set. Everything else
     * waits for the time task, which is registered under this object's toString().
     */
    public void requestAdapters() {
        if (!mRelaunchReq){
            requestOfflineAdaptersOutPlat();
        }
        AdsNetControllerUtils.getInstance().addTimeTask("" + this.toString(),
                new AdsNetControllerUtils.TaskCallBackRunnable() {
                    @Override
                    public void taskTimeDown() {
                        // Opens a START report before any request so that the plat ids requested
                        // below are recorded against it.
                        rotaRequest(true);
                        // Only a positive saved price starts the ladder here; otherwise it waits
                        // for an ensure floor load or the default-explore timer.
                        if (mExploratoryPrice > 0) {
                            isCacheExploratoryPrice = true;
                            startFirstRequest();
                        }
                        if (!mRelaunchReq){
                            requestAdaptersOutPlat();
                        }
                        startDefaultExplore();
                        setRequestBid();
                    }
                });

    }

    /**
     * Reconciles the three adapter maps with the current config, stopping and removing before
     * adding so dropped plat ids stop loading first. With a null config both lists are empty, so
     * every existing adapter is stopped. setBidConfig runs last, after all maps are rebuilt.
     */
    private void setRequestAdAdapter() {
        List<DAUAdPlatDistribConfig> adPlatDistribConfigs = new ArrayList<>();
        List<DAUAdPlatDistribConfig> outAdPlatDistribConfigs = new ArrayList<>();
        if (config != null) {
            adPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>(config.adPlatDistribConfigs));
            outAdPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>(config.outAdPlatDistribConfigs));
        }
        stopOldPlatAdapter(adPlatDistribConfigs);
        addNewPlatAdapter(adPlatDistribConfigs);

        // Online and offline out-platform maps are both checked against the full out list, so an
        // adapter is removed only when its plat id is absent from that list.
        stopOldOutPlatAdapter(outAdPlatDistribConfigs);

        stopOldOfflineOutPlatAdapter(outAdPlatDistribConfigs);

        // Each add pass keeps only its own kind, split by isOfflineAdPlatDistribConfig.
        addOutPlatAdapter(outAdPlatDistribConfigs);

        addOfflineOutPlatAdapter(outAdPlatDistribConfigs);

        setBidConfig();

    }

    /**
     * START accepts either kind of success, HIGH only an explore success and LOW only a
     * non-explore one; any other type accepts none.
     */
    private boolean needReportRotaSuccess(boolean isExporeSuccess) {
        if (isExporeSuccess) {
            return rotaReportType == ROTA_HIGH_EXPLORE_REPORT || rotaReportType == ROTA_START_REPORT;
        } else {
            return rotaReportType == ROTA_LOW_EXPLORE_REPORT || rotaReportType == ROTA_START_REPORT;
        }
    }

    /**
     * Fails any open report, then opens a new one. For a non-start report the type comes from
     * comparing the exploratory price with the cheapest tier: with a ladder {0.5, 1, 2}, a price
     * of 0.3 gives LOW and 1.5 gives HIGH. With an empty ladder the report stays open with its
     * previous type.
     */
    private void rotaRequest(boolean isStartReport) {
        rotaRequestFall();
        rotaReporting = true;
        rotaReportPlatIds.clear();
        reportRotaRequestAd();
        if (isStartReport) {
            setRotaReportType(ROTA_START_REPORT);
        } else {
            if (priceAdapters == null || priceAdapters.isEmpty()) {
                return;
            }
            setRotaReportType(mExploratoryPrice < priceAdapters.firstKey() ? ROTA_LOW_EXPLORE_REPORT : ROTA_HIGH_EXPLORE_REPORT);
        }
    }

    private void setRotaReportType(int type) {
        this.rotaReportType = type;
    }

    private void rotaRequestFall() {
        if (rotaReporting) {
            reportRotaRequestAdFail(startRotaTime);
        }
    }

    /**
     * Closes the report only when the open type accepts this kind of success, and clears the
     * recorded ids.
     */
    private void rotaRequestSuccess(boolean isExporeSuccess) {
        if (rotaReporting && needReportRotaSuccess(isExporeSuccess)) {
            rotaReporting = false;
            reportRotaRequestAdSuccess();
            rotaReportPlatIds.clear();
        }
    }

    private void log(String message) {
    }

    /**
     * Does nothing unless Logger.showLog is set. An isMaxPlat adapter with a per-plat list prints
     * each map on its own line; every other adapter prints as id=price.
     */
    private void printPriceList() {
        if (!Logger.showLog) return;

        StringBuilder price = new StringBuilder();
        for (DAUAdsAdapter adapter : cacheAdapters.values()) {
            if (adapter == null) {
                continue;
            }
            if (adapter.isMaxPlat()) {
                List<HashMap<String, Object>> maxPriceSuccessPlat = adapter.getMaxPriceSuccessPlat();
                if (maxPriceSuccessPlat == null) {
                    price.append(adapter.getAdPlatId()).append("=").append(adapter.getAdPrice()).append(" ");
                } else {
                    StringBuilder price1 = new StringBuilder();
                    for (HashMap<String, Object> stringObjectHashMap : maxPriceSuccessPlat) {
                        if (stringObjectHashMap != null) {
                            price1.append(stringObjectHashMap).append(" ");
                        }
                    }
                    price.append("\n").append(adapter.getAdPlatId()).append("==").append(price1).append("\n");
                }
            } else {
                price.append(adapter.getAdPlatId()).append("=").append(adapter.getAdPrice()).append(" ");
            }
        }
        log(" price " + price);
    }

    /**
     * Returns the price of the best cached ad, or 0 when none can be picked. When the pick is not
     * actually loaded, it is dropped from the cache and its count, and a WTF adapter is
     * re-requested. It then recurses; each pass removes one entry, so the recursion ends.
     */
    public Double getBestCachePrice() {
        printPriceList();
        DAUAdsAdapter adapter = selectAdapter();
        if (adapter == null) {
            return 0d;
        }
        if (adapter.isLoaded()) {
            return adapter.getAdPrice();
        } else {
            cacheAdapters.remove(adapter.getAdPlatId());
            countCache(adapter, false);
            if (cacheAdapters.isEmpty()) {
                setVideoStateCallBack();
            }
            if (adapter.getBiddingType() == AdsBidType.WTF) {
                startAdapterReq(adapter, false, false);
            }
            return getBestCachePrice();
        }
    }

    private boolean containsOutPlat(DAUAdsAdapter adapter) {
        return outPlatAdapters.containsKey(adapter.getAdPlatId()) || offlineOutPlatAdapters.containsKey(adapter.getAdPlatId());
    }

    /**
     * Prefers the adapter's new config over its original one, so a reconfigured adapter is ranked
     * by its updated price.
     */
    private double getConfigPrice(DAUAdsAdapter adapter) {
        DAUAdPlatDistribConfig config = adapter.getNewAdPlatConfig() != null ? adapter.getNewAdPlatConfig() : adapter.getAdPlatConfig();
        return config.price;
    }

    /**
     * Rebuilds the ladder from scratch. An adapter whose price equals an earlier one replaces it
     * under the same key.
     */
    private void sortAdaptersByPrice(final HashMap<Integer, DAUAdsAdapter> adapterMap) {
        priceAdapters.clear();
        for (DAUAdsAdapter adapter : adapterMap.values()) {
            double price = getConfigPrice(adapter);
            priceAdapters.put(price, adapter);
        }
    }

    private boolean exceedMaxCache() {
        return mExploreCacheCount >= maxCacheCount;
    }

    /**
     * Resets reLoadTime so failure retries start from zero. The adapter is queued only when idle,
     * not loaded and not on screen. An already loaded tier will fire no onAdLoaded, so when it may
     * explore the walk continues here. It is recorded in requestedAdapters and the report ids even
     * when not queued, so checkPlatSuccess can see it is already cached.
     */
    private void addAdapterRequest(GroupLoadRunnable groupLoadRunnable, double price, boolean canReload, boolean canExplore) {
        DAUAdsAdapter adapter = priceAdapters.get(price);
        if (adapter != null) {
            adapter.reLoadTime = 0;

            setAdapterReqType(adapter, canReload && (mReqAfterFail ? true : false), canExplore);
            if (!adapter.getStateRequest()
                    && !adapter.getStateSuccess()
                    && adapter != showAdapter) {
                adapter.setStateStart();
                groupLoadRunnable.addAdapter(adapter);
            }
            if (canExplore && adapter.getStateSuccess()) {
                if (mSkipReq) {
                    keepExplore(adapter.getAdPrice(), false);
                } else {
                    keepExplore(adapter.getAdPlatConfig().price);
                }
            }
            if (rotaReporting) {
                rotaReportPlatIds.add(adapter.getAdPlatId());
            }
            requestedAdapters.put(adapter.getAdPlatId(), adapter);
        }
    }

    /**
     * A floorBidGroup == 1 config also marks its plat id for floor success checks.
     */
    private void putOutPlat(DAUAdPlatDistribConfig config, DAUAdsAdapter adapter) {
        if (config.floorBidGroup == 1) {
            floorBidPlatIds.add(config.platId);
        }
        outPlatAdapters.put(config.platId, adapter);
    }

    /**
     * Runs the exploratory round, then starts bid exploring.
     */
    private void startFirstRequest() {
        requestAdaptersByPrice(true);
        startBidExplore();
    }

    /**
     * Cancels an unstarted previous queue and clears the round's adapters before checking the
     * cache cap, so a full cache leaves no round active. Only the conservative fallback to the
     * cheapest tier returns a 30000 ms delay. The queue is posted only when something was actually
     * queued.
     */
    private void requestAdaptersByPrice(boolean isExplore) {
        if (priceAdapters == null || priceAdapters.isEmpty()) {
            return;
        }
        if (mGroupLoadRunable != null && !mGroupLoadRunable.isStart()) {
            mHandler.removeCallbacks(mGroupLoadRunable);
        }
        requestedAdapters.clear();

        if (exceedMaxCache()) {
            return;
        }
        long delay = 0;
        mGroupLoadRunable = new GroupLoadRunnable();
        if (isExplore) {
            exploratoryRequest(mGroupLoadRunable, mExploratoryPrice);
        } else {
            delay = conservativeRequest(mGroupLoadRunable, mConservativePrice);
        }

        // Runs after the tiers are chosen, so tiers already in the cache can close the open report
        // at once.
        checkPlatSuccess();

        if (mHandler != null && !requestedAdapters.isEmpty() && !mGroupLoadRunable.pendingAdapters.isEmpty()) {
            mHandler.postDelayed(mGroupLoadRunable, delay);
        }
    }

    /**
     * A HIGH report looks for any requested plat id in the cache; other types look for a floor-bid
     * plat id.
     */
    private void checkPlatSuccess() {
        if (!rotaReporting) {
            return;
        }
        boolean isExporeSuccess;
        if (rotaReportType == ROTA_HIGH_EXPLORE_REPORT) {
            isExporeSuccess = loadPlatSuccess(rotaReportPlatIds);
        } else {
            isExporeSuccess = loadPlatSuccess(floorBidPlatIds);
        }
        if (isExporeSuccess) {
            rotaRequestSuccess(rotaReportType == ROTA_HIGH_EXPLORE_REPORT);
        }
    }

    /**
     * Steps strictly below the current tier. With ladder {0.5, 1, 2} and current 2, failures
     * request 1 and then 0.5. At the bottom, relaunch mode starts out-platform requests instead;
     * otherwise the cheapest tier is retried after a 30000 ms delay.
     */
    private long conservativeRequest(GroupLoadRunnable groupLoadRunnable, double price) {
        Double key = priceAdapters.lowerKey(price);
        if (key != null) {
            mConservativePrice = key;
            addAdapterRequest(groupLoadRunnable, key, false, false);
            return 0;
        }
        if (mRelaunchReq) {
            requestAdaptersOutPlat();
            requestOfflineAdaptersOutPlat();
            return 0;
        }
        double firstKey = priceAdapters.firstKey();
        addAdapterRequest(groupLoadRunnable, firstKey, false, false);
        return 30000;
    }

    /**
     * Requests the highest tier at or below the exploratory price. With ladder {0.5, 1, 2}, a
     * price of 1.5 picks 1, while 0.3 finds no tier and requests nothing. That tier may explore
     * only in single or skip mode and only when it is not the top tier.
     */
    private void exploratoryRequest(GroupLoadRunnable groupLoadRunnable, double exploratoryPrice) {
        Double key = priceAdapters.floorKey(exploratoryPrice);
        if (key != null) {
            mConservativePrice = key;
            boolean canExplore = (mSingleExplore || mSkipReq) && key < priceAdapters.lastKey();
            addAdapterRequest(groupLoadRunnable, key, true, canExplore);
            if (!mSingleExplore) {
                extraExplore(groupLoadRunnable, key);
            }
        }
    }

    /**
     * Below the top tier it adds the next higher tier with explore on. At the top it adds the next
     * lower tier and moves the conservative price to it: with {0.5, 1, 2} and key 2, it requests
     * 1.
     */
    private void extraExplore(GroupLoadRunnable groupLoadRunnable, double cacheKey) {
        if (cacheKey < priceAdapters.lastKey()) {
            Double key = priceAdapters.higherKey(cacheKey);
            if (key != null) {
                addAdapterRequest(groupLoadRunnable, key, true, true);
            }
        } else {
            Double key = priceAdapters.lowerKey(cacheKey);
            if (key != null) {
                mConservativePrice = key;
                addAdapterRequest(groupLoadRunnable, key, true, false);
            }
        }

    }

    private void keepExplore(double cacheKey) {
        keepExplore(cacheKey, true);
    }

    /**
     * Walks the ladder past tiers that are already loaded and starts the first idle one with
     * explore on, so that tier's own load continues the walk. Skip mode example with {0.5, 1, 2}:
     * a tier-1 ad loads at 1.7, floorKey gives 1, its config price equals the key, so it steps up
     * and requests tier 2. The walk ends when no higher key exists.
     */
    private void keepExplore(double cacheKey, boolean isHigher) {
        Double key;
        if (isHigher) {
            key = priceAdapters.higherKey(cacheKey);
        } else {
            key = priceAdapters.floorKey(cacheKey);
        }
        if (key != null) {
            DAUAdsAdapter adapter = priceAdapters.get(key);
            if (adapter.getStateSuccess()) {
                if (mSkipReq && getConfigPrice(adapter) != key) {
                    keepExplore(adapter.getAdPrice(), false);
                } else {
                    keepExplore(key);
                }
            } else if (!adapter.getStateRequest()
                    && adapter != showAdapter
                    && !adapter.getStateRequest()) {
                // Explore stays on so this adapter's load in onAdLoaded continues the walk.
                startAdapterReq(adapter, false, true);
            }
        }
    }

    /**
     * Counts toward the cache cap only when not bidding and not ensure == 1.
     */
    private boolean isExplorePlat(DAUAdsAdapter adapter) {
        return !adapter.isBidding() && adapter.getAdPlatConfig().ensure != 1;
    }

    /**
     * Existing adapters are reconfigured in place so their load state survives. New ones get the
     * request timeout. The ladder is rebuilt from all primary adapters afterwards.
     */
    private void addNewPlatAdapter(List<DAUAdPlatDistribConfig> configs) {
        for (int i = 0; i < configs.size(); i++) {
            DAUAdPlatDistribConfig config = configs.get(i);
            Class adapterClass = getAdapterClass(config.platId);
            if (adapterClass != null) {
                if (platAdapters.containsKey(config.platId)) {
                    DAUAdsAdapter adapter = platAdapters.get(config.platId);
                    adapter.reSetConfig(this.config, config);
                    platAdapters.put(config.platId, adapter);
                } else {
                    DAUAdsAdapter adapter = newDAUAdsdapter(adapterClass, config);
                    if (adapter != null) {
                        adapter.setReqOutTime(reqOutTime);
                        if (config.initBidGroup == 1){
                            mDefaultPrice = config.price;
                        }
                        platAdapters.put(config.platId, adapter);
                    }
                }
            }
        }
        sortAdaptersByPrice(platAdapters);
    }

    HashMap<Integer, DAUAdsAdapter> outPlatAdapters = new HashMap<>();

    /**
     * Clears the map when the whole out list is empty. Floor-bid ids are rebuilt on every call, so
     * ids dropped from config do not linger.
     */
    private void addOutPlatAdapter(List<DAUAdPlatDistribConfig> configs) {
        if (configs.size() == 0) {
            outPlatAdapters.clear();
        }
        floorBidPlatIds.clear();
        for (int i = 0; i < configs.size(); i++) {
            DAUAdPlatDistribConfig config = configs.get(i);
            Class adapterClass = getAdapterClass(config.platId);
            if (adapterClass != null && !isOfflineAdPlatDistribConfig(config)) {
                DAUAdsAdapter adapter;
                if (outPlatAdapters.containsKey(config.platId)) {
                    adapter = outPlatAdapters.get(config.platId);
                    adapter.reSetConfig(this.config, config);
                    putOutPlat(config, adapter);
                } else {
                    adapter = newDAUAdsdapter(adapterClass, config);
                    if (adapter != null) {
                        adapter.setReqOutTime(reqOutTime);
                        putOutPlat(config, adapter);
                    }
                }
            }
        }
    }

    HashMap<Integer, DAUAdsAdapter> offlineOutPlatAdapters = new HashMap<>();

    /**
     * Same reconcile as addOutPlatAdapter, limited to offline configs and without floor-bid
     * tracking.
     */
    private void addOfflineOutPlatAdapter(List<DAUAdPlatDistribConfig> configs) {
        if (configs.size() == 0) {
            offlineOutPlatAdapters.clear();
        }
        for (int i = 0; i < configs.size(); i++) {
            DAUAdPlatDistribConfig config = configs.get(i);
            Class adapterClass = getAdapterClass(config.platId);
            if (adapterClass != null && isOfflineAdPlatDistribConfig(config)) {
                DAUAdsAdapter adapter;
                if (offlineOutPlatAdapters.containsKey(config.platId)) {
                    adapter = offlineOutPlatAdapters.get(config.platId);
                    adapter.reSetConfig(this.config, config);
                    offlineOutPlatAdapters.put(config.platId, adapter);
                } else {
                    adapter = newDAUAdsdapter(adapterClass, config);
                    if (adapter != null) {
                        adapter.setReqOutTime(reqOutTime);
                        offlineOutPlatAdapters.put(config.platId, adapter);
                    }
                }
            }
        }
    }

    private void setAdapterReqType(DAUAdsAdapter adapter, boolean canReload, boolean canExplore) {
        adapter.setCanReload(canReload);
        adapter.setCanExplore(canExplore);
    }

    /**
     * The cache cap is ignored for ensure == 1 adapters. In every other case a full cache means
     * nothing starts and the request flags are left unchanged.
     */
    private void startAdapterReq(DAUAdsAdapter adapter, boolean canReload, boolean canExplore) {
        if (!exceedMaxCache() || adapter.getAdPlatConfig().ensure == 1) {
            setAdapterReqType(adapter, canReload, canExplore);
            adapter.handle(0);
        }
    }

    /**
     * With an empty cache it returns without calling the callback. When the cache has entries but
     * none is selectable, the callback gets the failure message.
     */
    public void show(ShowCallback showCallback) {
        if (cacheAdapters.isEmpty()) return;
        printPriceList();
        DAUAdsAdapter adapter = selectAdapter();
        if (adapter != null) {
            startShow(adapter, showCallback);
        } else {
            showCallback.onAdFailedToShow("视频全部播放完");
        }
    }

    /**
     * showAdapter is set before starting the ad so the request paths skip it, and the second price
     * is computed from the other cached ads before this one is removed. The empty-cache hook runs
     * only for adzType 1 or 4. An ad that is not actually loaded is dropped, and the next one is
     * tried.
     */
    private void startShow(DAUAdsAdapter adapter, ShowCallback showCallback) {
        if (adapter.isLoaded()) {
            showAdapter = adapter;
            showCallback.onAdSuccessShow(adapter.getAdPrice());
            adapter.addFullScreenView();
            setShowAdapterSecondPrice(adapter);
            checkApiParameter(adapter);
            adapter.startShowAd();
            cacheAdapters.remove(adapter.getAdPlatId());
            countCache(adapter, false);
            if (cacheAdapters.isEmpty()) {
                if (config.adzType != 2) {
                    if (config.adzType == 4 || config.adzType == 1) {
                        setVideoStateCallBack();
                    }
                }
            }
        } else {
            if (adapter.getBiddingType() == AdsBidType.WTF) {
                startAdapterReq(adapter, false, false);
            }
            showNext(adapter, showCallback);
        }
    }

    /**
     * Empty hook for subclasses, called when the cache empties.
     */
    protected void setVideoStateCallBack() {

    }

    /**
     * Drops the failed pick and either reports failure when the cache is now empty or retries show
     * with the remaining ads.
     */
    private void showNext(DAUAdsAdapter adapter, ShowCallback showCallback) {
        cacheAdapters.remove(adapter.getAdPlatId());
        countCache(adapter, false);
        if (cacheAdapters.isEmpty()) {
            showCallback.onAdFailedToShow("视频全部播放完");
        } else {
            show(showCallback);
        }
    }

    /**
     * Caches the ad and raises the saved price when it is higher. For WTF adapters: a round member
     * runs the failover check, and a recorded plat closes an explore report. An ensure floor-bid
     * load starts the first exploratory round if still pending and closes a non-explore report;
     * otherwise an explorable ad continues the walk. Other bidding types are passed to bid
     * completion.
     */
    public void onAdLoaded(DAUAdsAdapter adapter) {
        cacheAdapters.put(adapter.getAdPlatId(), adapter);
        countCache(adapter, true);
        if (adapter.getAdPrice() > mExploratoryPrice){
            saveExploratoryPrice(adapter.getAdPrice());
        }
        if (adapter.getBiddingType() == AdsBidType.WTF) {
            if (requestedAdapters.containsKey(adapter.getAdPlatId())) {
                checkRequestComplete();
            }
            if (rotaReportPlatIds.contains(adapter.getAdPlatId())) {
                rotaRequestSuccess(true);
            }
            if (adapter.getAdPlatConfig().ensure == 1 && adapter.getAdPlatConfig().floorBidGroup == 1) {
                if (!isCacheExploratoryPrice) {
                    isCacheExploratoryPrice = true;
                    startFirstRequest();
                }
                rotaRequestSuccess(false);
            } else if (adapter.canExplore()) {
                if (mSkipReq) {
                    keepExplore(adapter.getAdPrice(), false);
                } else {
                    keepExplore(adapter.getAdPlatConfig().price);
                }
            }
        } else {
            notifyBidLoadComplete(adapter, true);
        }
    }

    /**
     * Only adzType 1 and 4 have a control key; the value must be exactly "1".
     */
    private boolean isOfflineControl() {
        String controlKey = "";
        if (config.adzType == 1) {
            controlKey = "int_api_offline_control";
        } else if (config.adzType == 4) {
            controlKey = "rv_api_offline_control";
        }
        if (TextUtils.isEmpty(controlKey)) {
            return false;
        }
        String controlValue = config.customParams.get(controlKey);
        if (!TextUtils.isEmpty(controlValue) && controlValue.equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * Any failed round member other than the one on screen triggers a conservative round. The
     * break limits each call to one such round, which also clears and refills requestedAdapters.
     */
    private void isRequestComplete() {
        if (requestedAdapters != null && requestedAdapters.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, DAUAdsAdapter> entry : requestedAdapters.entrySet()) {
            int platId = entry.getKey();
            DAUAdsAdapter adapter = entry.getValue();
            if (adapter.getStateFail() && adapter != showAdapter) {
                requestAdaptersByPrice(false);
                break;
            }
        }
    }


    /**
     * True when any of the given plat ids is currently cached.
     */
    private boolean loadPlatSuccess(List<Integer> rotaReportPlatIds) {
        Set<Integer> cacheKeys = cacheAdapters.keySet();
        if (!cacheKeys.isEmpty()) {
            for (Integer key : rotaReportPlatIds) {
                if (cacheKeys.contains(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Falls back to 4000 ms when nothing is showing.
     */
    protected int getShowOutTime() {
        if (showAdapter != null) {
            return showAdapter.getShowOutTime();
        } else {
            return defaultShowOutTime;
        }
    }

    /**
     * Seeds exploration from the default price 7 seconds later if nothing else has started it by
     * then. The saved price is raised only when the default is higher.
     */
    private void startDefaultExplore() {
        if (!isCacheExploratoryPrice && mHandler != null && mDefaultPrice > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isCacheExploratoryPrice) {
                        isCacheExploratoryPrice = true;
                        if (mDefaultPrice > mExploratoryPrice) {
                            saveExploratoryPrice(mDefaultPrice);
                        }
                        startFirstRequest();
                    }
                }
            }, 7000);
        }
    }

    /**
     * Reports nothing unless "maxbid_report" is 1, which is also the value used when the param is
     * missing. Example: the shown ad bids on plat A, and the cache holds B at 1.2 on plat A and C
     * at 0.8 on plat B. That gives a max of 1.2 and a backup of 0.8, because same-plat ads feed
     * the backup only through their own backup price when isMaxPlat. Shared-pool slots may then
     * raise both values.
     */
    private void setShowAdapterSecondPrice(DAUAdsAdapter adapter) {
        if (adapter == null) {
            return;
        }
        if (ConfigParser.toLong(config.customParams.get("maxbid_report"), 1L) != 1) {
            adapter.setMaxSecondPrice(0);
            adapter.setMaxSecondPriceBackUp(0);
            return;
        }
        int platId = adapter.getAdPlatId();
        int showBidPlatform = adapter.getPriceAdzPlat();
        double maxSecondPrice = 0;
        double maxSecondPriceBackUp = 0;
        // A max-id adapter starts from its own second prices.
        if (AdsUtil.getInstance().isMaxId(platId)) {
            maxSecondPrice = adapter.second_max_bid_price;
            maxSecondPriceBackUp = adapter.second_max_bid_price_backup;
        }
        double onPlatPrice = 0;
        double onPlatBackUpPrice = 0;
        for (DAUAdsAdapter tempAdapter : cacheAdapters.values()) {
            if (tempAdapter == null) {
                continue;
            }
            if (adapter == tempAdapter) {
                continue;
            }
            double price = tempAdapter.getAdPrice();
            onPlatPrice = Math.max(onPlatPrice, price);
            if (tempAdapter.getPriceAdzPlat() != showBidPlatform) {
                onPlatBackUpPrice = Math.max(onPlatBackUpPrice, price);
            } else if (tempAdapter.isMaxPlat()) {
                onPlatBackUpPrice = Math.max(onPlatBackUpPrice, tempAdapter.second_max_bid_price_backup);
            }
        }
        String expectAdzCode = AdsShowManager.getInstance().getExpectAdzCode(config.adzCode);
        HashSet<String> codes = DAUAdzManager.getInstance().getIntVideoSharedCachePoolCode(expectAdzCode);
        if (codes != null) {
            // Scene settings can exclude the other format's shared slots from the comparison.
            boolean isDisableVideo = TextUtils.equals(expectAdzCode, "INTERSTITAL") && !DAUAdzManager.getInstance().currentSceneCanVideoAllToIn1(0);
            boolean isDisableInt = TextUtils.equals(expectAdzCode, "VIDEO") && !DAUAdzManager.getInstance().currentSceneCanIntAllToVideo1();
            log(" setShowAdapterSecondPrice isDisableVideo " + isDisableVideo + " isDisableInt " + isDisableInt);
            for (String code : codes) {
                if (!TextUtils.equals(code, config.adzCode) && !TextUtils.isEmpty(code)) {
                    if (isDisableInt && code.contains("INTERSTITAL")) {
                        continue;
                    }
                    if (isDisableVideo && code.contains("VIDEO")) {
                        continue;
                    }
                    HashMap<String, Double> priceMap = DAUAdzManager.getInstance().getIntVideoSecondPrice(adapter, code);
                    if (priceMap != null && !priceMap.isEmpty()) {
                        double beDownMaxSecondPrice = ConfigParser.toDouble(priceMap.get("second_price_max"), 0);
                        double beDownMaxSecondPriceBackUp = ConfigParser.toDouble(priceMap.get("second_price_backup"), 0);
                        onPlatPrice = Math.max(beDownMaxSecondPrice, onPlatPrice);
                        onPlatBackUpPrice = Math.max(beDownMaxSecondPriceBackUp, onPlatBackUpPrice);
                    }
                }
            }
        }
        // Each final value is the larger of the in-group figure and the adapter's own.
        double maxSecondPriceFinal = Math.max(onPlatPrice, maxSecondPrice);
        maxSecondPriceBackUp = Math.max(onPlatBackUpPrice, maxSecondPriceBackUp);
        adapter.setMaxSecondPrice(maxSecondPriceFinal);
        adapter.setMaxSecondPriceBackUp(maxSecondPriceBackUp);
        log("setShowAdapterSecondPrice maxSecondPrice " + maxSecondPriceFinal + " maxSecondPriceBackUp " + maxSecondPriceBackUp);
    }

    /**
     * True when at least one ad is cached, whether or not it is still actually loaded.
     */
    public boolean isLoaded() {
        return !cacheAdapters.isEmpty();
    }

    public void checkRequestComplete() {
        isRequestComplete();
    }


    public boolean isRequestAds() {
        return isRequestAds;
    }

    public void onAdStarted(DAUAdsAdapter adapter) {
        // Saves the started ad's price even when it is lower, so the exploratory price can move
        // down.
        saveExploratoryPrice(adapter.getAdPrice());
    }

    /**
     * Clears showAdapter before the new round so the closed adapter can be requested again. A
     * fresh report and exploratory round start from the updated price. A non-bidding ensure
     * out-platform adapter reloads when allowed; any other non-bidding adapter is re-requested
     * unless the new round already picked it.
     */
    public void onAdClosed(DAUAdsAdapter adapter) {
        showAdapter = null;
        if (adapter.getAdPrice() > mExploratoryPrice) {
            saveExploratoryPrice(adapter.getAdPrice());
        }
        rotaRequest(false);
        requestAdaptersByPrice(true);
        super.closeBid(adapter);
        if (!adapter.isBidding()) {
            if (adapter.getAdPlatConfig().ensure == 1 && containsOutPlat(adapter)) {
                adapter.reLoadTime = 0;
                if (canRequestApiAds(adapter.getAdPlatId(), adapter.getAdzConfig(), adapter)) {
                    adapter.reLoad(0);
                }
            } else {
                if (!requestedAdapters.containsKey(adapter.getAdPlatId())) {
                    startAdapterReq(adapter, false, false);
                }
            }
        }

        checkRequestApiAdsPlat();
    }

    @Override
    public void onAdCloseRequest() {
        // Does nothing until a positive exploratory price exists; it then forces a new exploratory
        // round and, unless network-off stopping is in effect, a bid request.
        if (mExploratoryPrice <= 0) return;
        isCacheExploratoryPrice = true;
        rotaRequest(false);
        startFirstRequest();
        if (!AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
            setRequestBid();
        }
    }

    /**
     * WTF failures run the failover check first. Ensure adapters back off linearly: the first
     * failure reloads after 30000 ms, the second after 60000 ms. Others retry at most twice, and
     * only while canReload is set. Other bidding types go to bid completion.
     */
    public void onAdFailedToLoad(DAUAdsAdapter adapter) {
        if (adapter.getBiddingType() == AdsBidType.WTF) {
            if (requestedAdapters.containsKey(adapter.getAdPlatId())) {
                checkRequestComplete();
            }
            if (adapter.getAdPlatConfig().ensure == 1) {
                adapter.reLoad((++adapter.reLoadTime) * 30000);
            } else {
                if (adapter.canReload()) {
                    if (adapter.reLoadTime < 2) {
                        adapter.reLoadTime++;
                        startAdapterReq(adapter, adapter.canReload(), adapter.canExplore());
                    }
                }
            }
        } else {
            notifyBidLoadComplete(adapter, false);
        }
    }

    public void onAdBidPrice(DAUAdsAdapter adapter) {
        notifyBidSuccess(adapter);
    }

    @Override
    public HashMap<String, Double> getIntVideoSecondPrice(DAUAdsAdapter showAdapter) {
        if (showAdapter == null) {
            return null;
        }
        if (ConfigParser.toLong(config.customParams.get("maxbid_report"), 1L) != 1) {
            return null;
        }
        int showBidPlatform = showAdapter.getPriceAdzPlat();
        double maxSecondPrice = 0;
        double maxSecondPriceBackUp = 0;
        for (DAUAdsAdapter tempAdapter : cacheAdapters.values()) {
            if (tempAdapter == null) {
                continue;
            }
            double price = tempAdapter.getAdPrice();
            maxSecondPrice = Math.max(maxSecondPrice, price);
            if (tempAdapter.getPriceAdzPlat() != showBidPlatform) {
                maxSecondPriceBackUp = Math.max(maxSecondPriceBackUp, price);
            } else if (tempAdapter.isMaxPlat()) {
                maxSecondPriceBackUp = Math.max(maxSecondPriceBackUp, tempAdapter.second_max_bid_price_backup);
            }
        }
        HashMap<String, Double> price = new HashMap<>();
        price.put("second_price_max", maxSecondPrice);
        price.put("second_price_backup", maxSecondPriceBackUp);
        printPriceList();
        return price;

    }

    @Override
    public void saveExploratoryPrice(double price) {
        // Non-positive prices are ignored, so neither the field nor the stored value is ever reset
        // to zero here.
        if (price > 0) {
            mExploratoryPrice = price;
            SharedPreferencesUtil.getInstance().setString(AdType + EXPLORATORY_PRICE_NAME, mExploratoryPrice + "");
        }
    }

    public void pause() {
        if (showAdapter != null) {
            showAdapter.onPause();
        }
    }

    public void resume() {
        if (showAdapter != null) {
            showAdapter.onResume();
        }
    }

    @Override
    public void reSetConfig(DAUAdzBaseConfig config) {
        // Rebuilds adapters for the new config. Out-platform requests restart only after load has
        // run and when relaunch mode is off.
        this.config = config;
        setRequestAdAdapter();
        if (isRequestAds && !mRelaunchReq) {
            requestAdaptersOutPlat();
            requestOfflineAdaptersOutPlat();
        }
    }

    /**
     * Starts each idle out-platform adapter that is not on screen, not reloading and allowed by
     * canRequestApiAds.
     */
    private void requestAdaptersOutPlat() {
        if (outPlatAdapters.isEmpty()) return;
        for (Map.Entry<Integer, DAUAdsAdapter> entry : outPlatAdapters.entrySet()) {
            DAUAdsAdapter adapter = entry.getValue();
            log(" requestAdaptersOutPlat getStateRequest " + adapter.getStateRequest() + " adapter.getStateSuccess() " + adapter.getStateSuccess() + " !adapter.reloading " + !adapter.reloading + " adapter != mShowAdapter " + (adapter != showAdapter) + " canRequestApiAds(adapter.getAdPlatId(), adapter.getAdzConfig()) " + canRequestApiAds(adapter.getAdPlatId(), adapter.getAdzConfig(), adapter));
            if (!adapter.getStateRequest()
                    && !adapter.getStateSuccess()
                    && adapter != showAdapter && !adapter.reloading
                    && canRequestApiAds(adapter.getAdPlatId(), adapter.getAdzConfig(), adapter)) {
                adapter.handle(0);
            }
        }
    }

    /**
     * Same as requestAdaptersOutPlat, but without the canRequestApiAds check.
     */
    private void requestOfflineAdaptersOutPlat() {
        if (offlineOutPlatAdapters.isEmpty()) return;
        for (Map.Entry<Integer, DAUAdsAdapter> entry : offlineOutPlatAdapters.entrySet()) {
            DAUAdsAdapter adapter = entry.getValue();
            if (!adapter.getStateRequest()
                    && !adapter.getStateSuccess()
                    && adapter != showAdapter && !adapter.reloading) {
                adapter.handle(0);
            }
        }
    }

    /**
     * Delay mode applies only to adzType 4 with a positive "api_show_delay" in seconds; for
     * example "1.5" gives 1500. Otherwise a positive interval or multiple is needed. Without
     * either it returns, and only api plats are started.
     */
    private void checkRequestApiAdsPlat() {
        boolean is_delay_show = (config.adzType == 4
                && ConfigParser.toLong(ConfigParser.toDouble(config.customParams.get("api_show_delay"), -1d) * 1000.0d, -1L) > 0);
        boolean is_multiple_show = false;
        if (!is_delay_show) {
            int interval = ConfigParser.toInt(config.customParams.get("api_show_interval"), -1);
            double multiple = ConfigParser.toDouble(config.customParams.get("api_show_multiple"), -1.0d);
            is_multiple_show = interval > 0 || multiple > 0;
        }
        if (!(is_delay_show || is_multiple_show)) return;

        for (Map.Entry<Integer, DAUAdsAdapter> entry : outPlatAdapters.entrySet()) {
            DAUAdsAdapter adapter = entry.getValue();
            log(" checkRequestApiAdsPlat getStateRequest " + adapter.getStateRequest() + " adapter.getStateSuccess() " + adapter.getStateSuccess() + " !adapter.reloading " + !adapter.reloading + " adapter != mShowAdapter " + (adapter != showAdapter) + " canRequestApiAds(adapter.getAdPlatId(), adapter.getAdzConfig()) " + canRequestApiAds(adapter.getAdPlatId(), adapter.getAdzConfig(), adapter) + " platId " + adapter.getAdPlatId());
            if (AdsUtil.getInstance().isApiAdsPlat(adapter.getAdPlatId())) {
                if (!adapter.getStateRequest()
                        && !adapter.getStateSuccess()
                        && adapter != showAdapter && !adapter.reloading
                        && canRequestApiAds(adapter.getAdPlatId(), adapter.getAdzConfig(), adapter)) {
                    adapter.handle(0);
                }
            }
        }
    }

    @Override
    public DAUAdsAdapter selectAdapter() {
        DAUAdsAdapter selectAdapter = null;
        double price = 0;
        for (DAUAdsAdapter adapter : cacheAdapters.values()) {
            if (isOfflineAdPlatDistribConfig(adapter.getAdPlatConfig())
                    && AdsNetControllerUtils.getInstance().getNetStatus()
                    && isOfflineControl()) {
                continue;
            }
            double adapterPrice = adapter.getAdPrice();
            if (adapterPrice > price) {
                price = adapterPrice;
                selectAdapter = adapter;
            } else if (adapterPrice == price) {
                if (selectAdapter == null || adapter.getAdPriority() < selectAdapter.getAdPriority()) {
                    selectAdapter = adapter;
                } else if (!adapter.isBidding() && !selectAdapter.isBidding() && adapter.getAdPriority() == selectAdapter.getAdPriority()) {
                    if (adapter.getShowNumPercent() < selectAdapter.getShowNumPercent()) {
                        selectAdapter = adapter;
                    }
                }
            }
        }
        return selectAdapter;
    }

    /**
     * Only explore plats change the count, keeping it matched to exceedMaxCache.
     */
    private void countCache(DAUAdsAdapter adapter, boolean isAdd) {
        if (isExplorePlat(adapter)) {
            if (isAdd) {
                mExploreCacheCount++;
            } else {
                mExploreCacheCount--;
            }
        }
    }

    /**
     * Stops and removes each primary adapter whose plat id no longer appears in the config list.
     */
    private void stopOldPlatAdapter(List<DAUAdPlatDistribConfig> configs) {
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = platAdapters.entrySet().iterator();
        loop1:
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iterator.next();
            int oldPlatId = entry.getKey();
            for (int i = 0; i < configs.size(); i++) {
                if (oldPlatId == configs.get(i).platId) {
                    continue loop1;
                }
            }
            entry.getValue().stopLoad();
            iterator.remove();
        }
    }

    private void stopOldOutPlatAdapter(List<DAUAdPlatDistribConfig> configs) {
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = outPlatAdapters.entrySet().iterator();
        loop1:
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iterator.next();
            int oldPlatId = entry.getKey();
            for (int i = 0; i < configs.size(); i++) {
                if (oldPlatId == configs.get(i).platId) {
                    continue loop1;
                }
            }
            entry.getValue().stopLoad();
            iterator.remove();
        }
    }

    private void stopOldOfflineOutPlatAdapter(List<DAUAdPlatDistribConfig> configs) {
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = offlineOutPlatAdapters.entrySet().iterator();
        loop1:
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iterator.next();
            int oldPlatId = entry.getKey();
            for (int i = 0; i < configs.size(); i++) {
                if (oldPlatId == configs.get(i).platId) {
                    continue loop1;
                }
            }
            entry.getValue().stopLoad();
            iterator.remove();
        }
    }

    /**
     * Receives the shown ad's price, or a failure message when nothing could be shown.
     */
    public interface ShowCallback {

        void onAdSuccessShow(double price);

        void onAdFailedToShow(String message);
    }

    // Starts the queued adapters one after another, 3 seconds apart.
    private class GroupLoadRunnable implements Runnable {

        /**
         * Set on the first run; a started queue is not cancelled when a new round begins.
         */
        private boolean start;

        public boolean isStart() {
            return start;
        }

        List<DAUAdsAdapter> pendingAdapters = new ArrayList<>();

        public void addAdapter(DAUAdsAdapter adapter) {
            pendingAdapters.add(adapter);
        }

        private int count = 0;

        /**
         * An adapter already requesting or loaded is skipped, but the 3-second wait still follows.
         * Posting stops after the last entry.
         */
        @Override
        public void run() {
            start = true;
            if (count < pendingAdapters.size()) {
                DAUAdsAdapter adapter = pendingAdapters.get(count);
                count++;
                if (adapter != null
                        && !adapter.getStateRequest()
                        && !adapter.getStateSuccess()) {
                    adapter.handle(0);
                }
                mHandler.postDelayed(this, 3 * 1000);
            }
        }
    }

    /**
     * On show timeout it notifies the shown adapter and clears showAdapter so it can be requested
     * again.
     */
    protected Runnable TimeShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (showAdapter != null) {
                int platId = showAdapter.getAdPlatId();
                showAdapter.notifyShowTimeOut();
                showAdapter = null;
            }
        }
    };
}
