/*
 * Loads and shows full-screen ads for one ad slot by walking a price-ordered waterfall of adapters
 * up and down, and hands bid-type adapters to notifyBidLoadComplete. The configured adapters are
 * sorted by price into TreeMaps. Each request path picks a starting price, which is a price saved
 * in SharedPreferences, a default, or the top of the list. It then queues a group of adapters into
 * a GroupLoadRunnable, which fires them one at a time on the main-thread Handler, and records them
 * in requestGroupAdapters. Load callbacks fill cacheAdapters and raise the saved price. They then
 * climb to higher prices, or go through checkRequestComplete to move down to the next lower group,
 * and a restart is posted a minute after the bottom is reached. show picks the highest-priced
 * cached adapter and gives it second prices before it starts, while init sets up the Handler,
 * timeout and custom parameters that the request paths read.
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
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class MixClusterController extends DAUClusterBidController {
    /**
     * Prefix for every log line; log joins it with AdType.
     */
    String tag = "DAUMixClusterController";
    /**
     * Waterfall adapters keyed by platform id. setRequestAdAdapter rebuilds this map against each
     * config, and both price maps are built from it.
     */
    HashMap<Integer, DAUAdsAdapter> adPlatAdapters = new HashMap<>();
    /**
     * The same adapters keyed by configured price in ascending order, so higherKey and lowerKey
     * walk the waterfall. Adapters that share a price keep only the one put last.
     */
    TreeMap<Double, DAUAdsAdapter> priceAdapters = new TreeMap<>();
    /**
     * Adapters whose config has floorBidGroup 1, keyed by price. When no adapter has that flag,
     * this is a copy of priceAdapters, so the sim paths have something to walk whenever any
     * adapter exists.
     */
    TreeMap<Double, DAUAdsAdapter> floorPriceAdapters = new TreeMap<>();
    /**
     * Out-platform adapters. They never enter the price maps and are requested only by
     * requestAdaptersOutPlat and checkRequestApiAdsPlat.
     */
    HashMap<Integer, DAUAdsAdapter> outPlatAdapters = new HashMap<>();
    /**
     * Becomes true once a price walk has begun: on a cached price at start, the first ensure+floor
     * load, the 7 s default timer, or strict mode. It keeps startExploreWithPrice from firing
     * twice.
     */
    private boolean isCacheExploratoryPrice;//是否使用缓存的探价 否 走全部高价
    /**
     * Price of a newly created adapter whose config has initBidGroup 1. startDefaultExplore uses
     * it only in normal mode and only when it is above the saved price.
     */
    private double mDefaultPrice;//默认价格
    /**
     * Main-looper handler. Group steps, the 7 s default start and the one-minute restart all run
     * on it.
     */
    public Handler mHandler;
    /**
     * Request timeout in milliseconds given to each newly created adapter; initAd clamps it to at
     * least 10.
     */
    int reqOutTime;
    /**
     * Set by load and never cleared here.
     */
    private boolean isRequestAds;
    /**
     * 单条展示超时时间
     */
    int defaultShowOutTime = 4000;
    /**
     * One of the REQUEST_TYPE_* values, set by the path that built the current group.
     * checkRequestComplete reads it to decide when to move on, and GroupLoadRunnable reads it to
     * decide how fast to step.
     */
    private int mRequestType;//广告拉取方式类型
    /**
     * 超过mExploratoryPrice 配置的广告类数目
     */
    private int mExploreX;

    /**
     * 当前展示的广告平台
     */
    private DAUAdsAdapter mShowAdapter;

    /**
     * 最新的价格,上次请求截止到的价格
     */
    private double mExploreXPrice;
    /**
     * 保守价格的分隔线
     */
    private double mConservativePrice;


    /**
     * 保底平台请求的模式
     */
    private int mRequestMode;
    /**
     * Values of the Backup_Req custom parameter; any other value is stored as NORMAL. STRICT skips
     * out-platform requests on close and always starts the sim walk from the highest floor price.
     */
    private static final int REQUEST_MODE_NORMAL = -1;
    private static final int REQUEST_MODE_RELAXED = 1;
    private static final int REQUEST_MODE_STRICT = 0;

    /**
     * HAS_FAIL: a single failure in the group moves one step down through
     * normalConservativeRequest, and group steps are spaced 3 s apart.
     */
    private static final int REQUEST_TYPE_HAS_FAIL = 1;
    /**
     * ALL_FAIL_FIRST: every group member must fail before the next lower group of
     * floorPriceAdapters is requested.
     */
    private static final int REQUEST_TYPE_ALL_FAIL_FIRST = 2;
    /**
     * ALL_FAIL_RESTART: every group member must fail before the next lower group of priceAdapters
     * is requested.
     */
    private static final int REQUEST_TYPE_ALL_FAIL_RESTART = 3;
    /**
     * 单次请求广告平台的数量
     */
    private int mReqGroup;
    /**
     * 请求组中的所有适配器
     */
    Map<Integer, DAUAdsAdapter> requestGroupAdapters = new ConcurrentHashMap<>();
    /**
     * The group built most recently. Each request path replaces it, and first cancels the old one
     * only if the old one has not started running yet.
     */
    private GroupLoadRunnable mGroupLoadRunable;

    /**
     * 探价价格
     */
    private static final String EXPLORATORY_PRICE_NAME = "new_exploratory_price";

    /**
     * initAd dereferences config and config.customParams, so config must already be set when init
     * runs.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        initAd();
    }

    /**
     * Rebuilds adapters from the current config before the start task is registered, so the price
     * maps exist when the task callback reads them.
     */
    public void load() {
        isRequestAds = true;
        setRequestAdAdapter();
        requestAdapters();
    }

    /**
     * True as soon as any adapter sits in cacheAdapters; the adapter's own isLoaded is checked
     * later, in startShow and getBestCachePrice.
     */
    public boolean isLoaded() {
        return !cacheAdapters.isEmpty();
    }

    public void show(ShowListener bt) {
        // With nothing cached, show returns without calling either ShowListener method.
        if (!isLoaded()) {
            return;
        }

        printPriceList();
        DAUAdsAdapter adapter = selectAdapter();
        if (adapter != null) {
            // startShow may call back into show through showNext when the chosen adapter has lost
            // its fill.
            startShow(adapter, bt);
        }
    }

    public void pause() {
        if (mShowAdapter != null) {
            mShowAdapter.onPause();
        }
    }

    public void resume() {
        if (mShowAdapter != null) {
            mShowAdapter.onResume();
        }
    }

    public void onBackPressed() {

    }


    public void onAdClosed(final DAUAdsAdapter adapter) {
        // mShowAdapter is cleared first so the adapter just shown can pass adapterCanRequest again
        // in the requests below.
        mShowAdapter = null;
        stopRestartRunnable();
        // Only raises the saved price here; onAdStarted already stored the shown price whatever
        // its size.
        if (adapter.getAdPrice() > mExploratoryPrice) {
            saveExploratoryPrice(adapter.getAdPrice());
        }

        // In STRICT mode out-platforms are requested only when the conservative walk reaches the
        // bottom.
        if (mRequestMode != REQUEST_MODE_STRICT) {
            requestAdaptersOutPlat();
        }

        // Restarts the walk explore_X steps above the saved price. This replaces any group that
        // has not started, and sets the request type to ALL_FAIL_RESTART.
        exploreAdaptersByPrice(true);
        super.closeBid(adapter);
        checkRequestApiAdsPlat();
    }

    public void onAdStarted(final DAUAdsAdapter adapter) {
        // Unlike onAdLoaded, this stores the shown price even when it is lower than the saved one,
        // so the next walk starts from what actually showed. saveExploratoryPrice ignores prices
        // of 0 or below.
        saveExploratoryPrice(adapter.getAdPrice());
        stopRestartRunnable();
    }


    //加载失败
    public void onAdFailedToLoad(final DAUAdsAdapter adapter) {
        //上次探价点及以下平台请求完，请求下一批探价平台
        log("onAdFailedToLoad adapter " + adapter.getAdPlatId());
        // Waterfall failures feed the group completion check, but only when the adapter belongs to
        // the current group. Other bid types report completion to notifyBidLoadComplete.
        if (adapter.getBiddingType() == AdsBidType.WTF) {
            if (requestGroupAdapters.containsKey(adapter.getAdPlatId())) {
                checkRequestComplete();
            }
            if (isEnsurePlat(adapter)) {
                // The pre-increment means the first retry waits 2^1·1000 = 2000 ms, then 4000 ms,
                // then 8000 ms. reLoadTime goes back to 0 whenever setAdapterReqType or
                // requestAdaptersOutPlat touches the adapter.
                long reloadTime = (long) (Math.pow(2.0, ++adapter.reLoadTime) * 1000);
                adapter.reLoad(reloadTime);
            }
        } else {
            notifyBidLoadComplete(adapter, true);
        }
    }

    @Override
    public DAUAdsAdapter selectAdapter() {
        // The highest price wins, and equal prices go to the lower getAdPriority value; for
        // example, A at 2.0 with priority 3 loses to B at 2.0 with priority 1. Because maxPrice
        // starts at 0, an adapter priced 0 can win only through the adapter == null tie branch,
        // and a negative price never wins.
        DAUAdsAdapter adapter = null;
        double maxPrice = 0;
        Iterator<Integer> it = cacheAdapters.keySet().iterator();
        while (it.hasNext()) {
            int adPlatId = it.next();
            DAUAdsAdapter item = cacheAdapters.get(adPlatId);
            final double price = item.getAdPrice();
            log(" selectAdapter adapter " + item.getAdPlatId() + " price " + price);
            if (price > maxPrice
                    || (price == maxPrice && (adapter == null || item.getAdPriority() < adapter.getAdPriority()))
            ) {
                maxPrice = price;
                adapter = item;
            }
        }
        return adapter;
    }


    @Override
    public void onAdCloseRequest() {
        // Runs the same restart as onAdClosed but keeps mShowAdapter and skips closeBid. Bidding
        // is requested again only while the network controller does not ask requests to stop.
        stopRestartRunnable();
        if (mRequestMode != REQUEST_MODE_STRICT) {
            requestAdaptersOutPlat();
        }

        exploreAdaptersByPrice(true);
        if (!AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
            setRequestBid();
        }

    }

    @Override
    public void saveExploratoryPrice(double price) {
        log(" saveExploratoryPrice price " + price);
        // Non-positive prices are ignored, so this path never stores 0. The key is AdType plus the
        // constant, so each ad type keeps its own price, and initAd reads it back at start.
        if (price > 0) {
            mExploratoryPrice = price;
            SharedPreferencesUtil.getInstance().setString(AdType + EXPLORATORY_PRICE_NAME, "" + mExploratoryPrice);
        }
    }


    public void onAdLoaded(final DAUAdsAdapter adapter) {
        log(" onAdLoaded " + adapter.getAdPlatId() + " price " + adapter.getAdPrice());
        // Keyed by platform id, so a second load of the same platform replaces its earlier cache
        // entry.
        cacheAdapters.put(adapter.getAdPlatId(), adapter);

        if (adapter.getAdPrice() > mExploratoryPrice) {
            saveExploratoryPrice(adapter.getAdPrice());
        }
        if (adapter.getBiddingType() == AdsBidType.WTF) {
            if (requestGroupAdapters.containsKey(adapter.getAdPlatId())) {
                checkRequestComplete();
            }
            // Checked before keepExplore. startExploreWithPrice sets isCacheExploratoryPrice, so
            // this branch fires at most once.
            if (canStartExplore(adapter)) {
                startExploreWithPrice();
            }
            // canExplore was set by whichever request queued this adapter; when true, the walk
            // keeps climbing from this adapter's configured price.
            if (adapter.canExplore()) {
                keepExplore(adapter.getAdPlatConfig().price);
            }
        } else {
            notifyBidLoadComplete(adapter, true);
        }
    }

    /**
     * 某一种类的广告是否可以开始探价 初始化探价平台未初始化保底平台 初始化保底平台但是不是保底平台 不能探价
     */
    private boolean canStartExplore(DAUAdsAdapter adapter) {
        // In NORMAL and RELAXED modes, the first loaded adapter that is both an ensure and a floor
        // platform starts the price walk, unless a walk already began. STRICT never starts it here
        // because requestAdapters starts it directly.
        return ((mRequestMode == REQUEST_MODE_NORMAL) || (mRequestMode == REQUEST_MODE_RELAXED))
                && isEnsurePlat(adapter) && isFloorPlat(adapter) && !isCacheExploratoryPrice;
    }


    private boolean isEnsurePlat(DAUAdsAdapter adapter) {
        return adapter.getAdPlatConfig().ensure == 1;
    }

    private boolean isFloorPlat(DAUAdsAdapter adapter) {
        return adapter.getAdPlatConfig().floorBidGroup == 1;
    }

    /**
     * 继续向上探价：跳过已加载成功的平台，请求下一个更高价格的平台
     */
    private void keepExplore(double price) {
        // Climbs price keys, skipping adapters that already loaded. It stops at the first adapter
        // that is loading or showing, without trying any higher one. For example, with keys
        // {1,2,3,5}, a load at 2 and 3 already loaded requests 5 with canExplore true. The request
        // goes straight to handle(0), outside any group and outside requestGroupAdapters, so its
        // failure never triggers checkRequestComplete.
        Double higherPrice = priceAdapters.higherKey(price);
        if (higherPrice != null) {
            DAUAdsAdapter adapter = priceAdapters.get(higherPrice);
            if (adapter.getStateSuccess()) {
                keepExplore(higherPrice);
            } else if (adapterCanRequest(adapter)) {
                log(" keepExplore " + adapter.getAdPlatId());
                setAdapterReqType(adapter, true);
                adapter.handle(0);
            }
        }
    }

    public void onAdBidPrice(DAUAdsAdapter adapter) {
        notifyBidSuccess(adapter);
    }

    @Override
    public void reSetConfig(DAUAdzBaseConfig newConfig) {
        log("reSetConfig reSetConfig " + newConfig);
        // Only the adapters are rebuilt; reqOutTime and the custom parameters keep the values
        // initAd read.
        this.config = newConfig;
        setRequestAdAdapter();
    }

    private void setRequestAdAdapter() {
        List<DAUAdPlatDistribConfig> configs = new ArrayList<>();
        List<DAUAdPlatDistribConfig> outPlatDistribConfigs = new ArrayList<>();
        if (config != null) {
            // Works on copies of the config lists. A null config leaves both lists empty, which
            // stops and removes every waterfall and out-platform adapter.
            configs = Collections.synchronizedList(new ArrayList<>(config.adPlatDistribConfigs));
            outPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>(config.outAdPlatDistribConfigs));
        }
        // Stale adapters are stopped before new ones are added, and setBidConfig runs last, after
        // both maps are current.
        stopOldPlatAdapter(configs);
        addNewPlatAdapter(configs);
        stopOldOutPlatAdapter(outPlatDistribConfigs);
        addOutPlatAdapter(outPlatDistribConfigs);
        setBidConfig();
    }

    /*****************************************core*************************************************/

    /**
     * 停止请求
     */
    private void stopOldPlatAdapter(List<DAUAdPlatDistribConfig> newList) {
        // An entry is kept when its id appears anywhere in the new list; the labeled continue
        // jumps to the next entry. All other entries are stopped and removed through the iterator,
        // so the map can change during the walk.
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = adPlatAdapters.entrySet().iterator();
        erLp:
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iterator.next();
            int type = entry.getKey();
            for (int i = 0; i < newList.size(); i++) {
                if (type == newList.get(i).platId) {
                    continue erLp;
                }
            }
            DAUAdsAdapter adapter = entry.getValue();
            adapter.stopLoad();
            iterator.remove();
        }
    }

    private void stopOldOutPlatAdapter(List<DAUAdPlatDistribConfig> newList) {
        // Same pruning as stopOldPlatAdapter, applied to out-platforms.
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = outPlatAdapters.entrySet().iterator();
        erLp:
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iterator.next();
            int type = entry.getKey();
            for (int i = 0; i < newList.size(); i++) {
                if (type == newList.get(i).platId) {
                    continue erLp;
                }
            }
            DAUAdsAdapter adapter = entry.getValue();
            adapter.stopLoad();
            iterator.remove();
        }
    }


    /**
     * 1add 2 order
     */
    private void addNewPlatAdapter(List<DAUAdPlatDistribConfig> list) {
        // Existing adapters take the new config in place. New ones are built from the class found
        // for their platform id, and ids with no class are logged and skipped.
        for (int i = 0; i < list.size(); i++) {
            DAUAdPlatDistribConfig item = list.get(i);
            if (adPlatAdapters.containsKey(item.platId)) {
                DAUAdsAdapter adapter = adPlatAdapters.get(item.platId);
                adapter.reSetConfig(config, item);
                adPlatAdapters.put(item.platId, adapter);
            } else {
                Class aClass = getAdapterClassByPlatId(item.platId);
                if (aClass == null) {
                    log("addNewPlatAdapter 无此适配器 : " + item.platId);
                    continue;
                }
                DAUAdsAdapter adapter = newDAUAdsdapter(aClass, item);
                if (adapter != null) {
                    adapter.setReqOutTime(reqOutTime);
                    // Only newly created adapters can set mDefaultPrice. If several have
                    // initBidGroup 1, the last one in the list wins.
                    if (item.initBidGroup == 1) {
                        mDefaultPrice = item.price;
                        log(" 默认的探价价格 " + mDefaultPrice);
                    }
                    adPlatAdapters.put(item.platId, adapter);
                }
            }
        }

        // Both price maps are rebuilt after every add, so they follow the new config prices.
        sortAdaptersByPrice(adPlatAdapters);
    }


    /**
     * 1add
     */
    private void addOutPlatAdapter(List<DAUAdPlatDistribConfig> list) {
        // An empty list empties the map.
        if (list.size() == 0) {
            outPlatAdapters.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            DAUAdPlatDistribConfig item = list.get(i);
            if (outPlatAdapters.containsKey(item.platId)) {
                DAUAdsAdapter adapter = outPlatAdapters.get(item.platId);
                adapter.reSetConfig(config, item);
                outPlatAdapters.put(item.platId, adapter);
            } else {
                Class aClass = getAdapterClassByPlatId(item.platId);
                if (aClass == null) {
                    log("addOutPlatAdapter 无此适配器 : " + item.platId);
                    continue;
                }
                DAUAdsAdapter adapter = newDAUAdsdapter(aClass, item);
                if (adapter != null) {
                    adapter.setReqOutTime(reqOutTime);
                    outPlatAdapters.put(item.platId, adapter);
                }
            }
        }
    }

    private void sortAdaptersByPrice(HashMap<Integer, DAUAdsAdapter> adapterMap) {
        // Both maps are rebuilt from scratch. HashMap iteration order decides which adapter keeps
        // a shared price key.
        priceAdapters.clear();
        floorPriceAdapters.clear();
        for (DAUAdsAdapter adapters : adapterMap.values()) {
            final double price = getConfigPrice(adapters);
            if (adapters.getAdPlatConfig().floorBidGroup == 1) {
                floorPriceAdapters.put(price, adapters);
            }
            priceAdapters.put(price, adapters);
        }
        if (floorPriceAdapters.isEmpty()) {
            floorPriceAdapters.putAll(priceAdapters);
        }
    }

    private double getConfigPrice(DAUAdsAdapter adapter) {
        // Sorting prefers the adapter's new config price over its current one when a new config is
        // present.
        DAUAdPlatDistribConfig distribConfig = adapter.getNewAdPlatConfig() != null ?
                adapter.getNewAdPlatConfig() : adapter.getAdPlatConfig();

        return distribConfig.price;
    }


    /*********************************************普通探价 仅范一个**********************************************************/

    /**
     * 普通探价 从上次的保守价格往下请求下一个平台
     */
    private void normalConservativeRequest(final GroupLoadRunnable runnable) {
        // Takes one step below the cursor with canExplore false; for example, cursor 3 with keys
        // {1,2,3,5} requests 2 and moves the cursor to 2. At the lowest key nothing is queued,
        // startRequestByRunnable posts nothing, and this mode posts no restart.
        final Double conservativePrice = priceAdapters.lowerKey(mConservativePrice);
        if (conservativePrice != null) {
            mConservativePrice = conservativePrice;
            addAdapterRequest(runnable, conservativePrice, false);
        }
    }


    /*********************************************保守探价 允许脏高**********************************************************/

    /**
     * 1.探价，2.接着保守 当前所有有价格的平台 是否都是失败，失败开启新的一组
     */
    private void normalExploratoryRequest(GroupLoadRunnable request) {
        Double conservativePrice;
        // With keys {1,2,3,5}: a saved price of 0.5 requests 1 with canExplore true. A saved price
        // of 2.5 uses floorKey 2 with canExplore false, then extraExplore adds 3 with canExplore
        // true. A saved price of 6 uses 5, then adds 3 below it.
        double firstKey = priceAdapters.firstKey();
        boolean expolorePrice = true;
        if (mExploratoryPrice < firstKey) {
            conservativePrice = priceAdapters.firstKey();
            expolorePrice = false;
        } else {
            conservativePrice = priceAdapters.floorKey(mExploratoryPrice);
            expolorePrice = true;
        }
        log("exploratoryRequest conservativePrice " + conservativePrice);
        if (conservativePrice != null) {
            mConservativePrice = conservativePrice;
            // True when the starting key is the highest key, so there is nothing above it to
            // explore.
            boolean extraRequest = conservativePrice >= priceAdapters.lastKey();
            // The explore flag is inverted. Only the below-range start climbs from its own
            // adapter; otherwise the climb is left to the extra adapter above.
            addAdapterRequest(request, conservativePrice, !expolorePrice);
            if (expolorePrice) {
                //可探价
                extraExplore(request, conservativePrice, extraRequest);
            }
        }
    }


    private void extraExplore(GroupLoadRunnable request, Double conservativePrice, boolean extraRequest) {
        // Below the top, the next higher adapter is added with canExplore true. At the top, the
        // next lower one is added instead and the cursor moves down to it.
        if (!extraRequest) {//按保守探价的性质来向上拉尤其价格的请求
            Double maxPrice = priceAdapters.higherKey(conservativePrice);
            if (maxPrice != null) {
                addAdapterRequest(request, maxPrice, true);
            }
        } else {//按保底的探价的性质往下拉取价格比较的请求
            final Double lowPrice = priceAdapters.lowerKey(conservativePrice);
            if (lowPrice != null) {
                mConservativePrice = lowPrice;
                addAdapterRequest(request, lowPrice, false);
            }
        }
    }

    /**
     * 1.开始请求探价平台 2.失败从高价--低价挨个请求
     */
    private void normalFirstExploreRequest(boolean firstLoad) {
        // Cancels the previous group if it has not started and switches to HAS_FAIL. firstLoad
        // picks the saved-price start; otherwise it takes one step below the cursor.
        if (priceAdapters == null || priceAdapters.isEmpty()) {
            return;
        }
        log(" normalExploreAdaptersByPrice " + mExploratoryPrice + " firstLoad " + firstLoad);
        if (mGroupLoadRunable != null && !mGroupLoadRunable.isStart()) {
            mHandler.removeCallbacks(mGroupLoadRunable);
        }
        mRequestType = REQUEST_TYPE_HAS_FAIL;
        requestGroupAdapters.clear();
        mGroupLoadRunable = new GroupLoadRunnable();
        if (firstLoad) {
            normalExploratoryRequest(mGroupLoadRunable);
        } else {//不探价 从上次的价格往下执行(用于无论是探价还是保守，上次价格对应的平台失败，询问组内平台是否全部请求执行)
            normalConservativeRequest(mGroupLoadRunable);
        }
        startRequestByRunnable();
    }

    /*********************************************上限探价**********************************************************/

    private void simExploreRequest(double highPrice) {
        // STRICT ignores highPrice and starts at the highest floor price. Other modes need
        // highPrice to be an exact key of floorPriceAdapters, or addRequestAdapters queues
        // nothing. highPrice is also kept in mExploreXPrice so mRestartRunnable can reuse it.
        Double simPrice;
        if (mRequestMode == REQUEST_MODE_STRICT) {
            simPrice = floorPriceAdapters.lastKey();
        } else {
            simPrice = highPrice;
            mExploreXPrice = highPrice;
        }

        if (simPrice != null) {
            addRequestAdapters(simPrice, mGroupLoadRunable, floorPriceAdapters);
        }
    }

    /**
     * 不使用缓存价格 首次直接上限探价 或者保守
     */
    private void simFirstExploreRequest(boolean firstLoad) {
        // A seed of 0 only makes sense in STRICT, where simExploreRequest ignores the seed. In
        // other modes 0 matches a key only if some adapter is priced 0.
        simFirstExploreRequest(firstLoad, 0);
    }

    /**
     * 不使用缓存价格 seed 上限探价或者保守 (前提都是保底平台) 3.1不能探价 上限平台失败启动初始平台 3.2探价模式直接启动初始模式的高价 临近的保守平台 3.3上限探价模式上一次请求的价格
     */
    private void simFirstExploreRequest(boolean firstLoad, double seedPrice) {
        // Sets ALL_FAIL_FIRST, so checkRequestComplete waits until every member of the group has
        // failed before calling simConservativeRequest.
        if (floorPriceAdapters == null || floorPriceAdapters.isEmpty()) {
            return;
        }
        log(" requestWfAdapters firstLoad " + firstLoad);
        if (mGroupLoadRunable != null && !mGroupLoadRunable.isStart()) {
            mHandler.removeCallbacks(mGroupLoadRunable);
        }
        requestGroupAdapters.clear();
        mRequestType = REQUEST_TYPE_ALL_FAIL_FIRST;
        mGroupLoadRunable = new GroupLoadRunnable();
        if (firstLoad) {
            simExploreRequest(seedPrice);
        } else {
            simConservativeRequest();
        }
        startRequestByRunnable();
    }

    private void simConservativeRequest() {
        // Queues the next group below the cursor in the floor map. At the bottom, STRICT requests
        // out-platforms, because close handling skips them in that mode. All modes then post a
        // one-minute restart that mRestartRunnable turns back into a sim start.
        final Double conservativePrice = floorPriceAdapters.lowerKey(mConservativePrice);
        if (conservativePrice != null) {
            addRequestAdapters(conservativePrice, mGroupLoadRunable, floorPriceAdapters);
        } else {
            if (mRequestMode == REQUEST_MODE_STRICT) {
                requestAdaptersOutPlat();
            }
            restartExploreRequest();
        }
    }

    /***************************************************************************************************/


    /**
     * 当前请求失败，重新探价
     */
    private void exploreAdaptersByPrice(boolean firstLoad) {
        // Sets ALL_FAIL_RESTART. firstLoad starts explore_X keys above the saved price; otherwise
        // it continues below the cursor.
        if (priceAdapters == null || priceAdapters.isEmpty()) {
            return;
        }
        log(" exploreAdaptersByPrice firstLoad " + firstLoad);
        if (mGroupLoadRunable != null && !mGroupLoadRunable.isStart()) {
            mHandler.removeCallbacks(mGroupLoadRunable);
        }
        requestGroupAdapters.clear();
        mRequestType = REQUEST_TYPE_ALL_FAIL_RESTART;
        mGroupLoadRunable = new GroupLoadRunnable();
        if (firstLoad) {
            strictExploratoryRequest(mExploratoryPrice);
        } else {
            conservativeRequest(mConservativePrice);
        }
        startRequestByRunnable();
    }

    /**
     * 从探价价格向上计算探价点并开始请求
     */
    private void strictExploratoryRequest(double highPrice) {
        // With keys {1,2,3,5}, a saved price of 2, explore_X 1 and ReqGroup 2, this picks 3,
        // queues 3 and then 2, and leaves the cursor at 2.
        mExploreXPrice = calculateExplorePrice(mExploreX, highPrice, priceAdapters);
        addRequestAdapters(mExploreXPrice, mGroupLoadRunable, priceAdapters);
    }

    /**
     * 保守宗价格开始请求 服务器直接请求所有的 给出当前的平台状态 是否取下一组的判断  只能从上一次探价的位置从高往低搜索平台
     */
    private void conservativeRequest(double conservativePrice) {
        // At the bottom of priceAdapters, STRICT requests out-platforms and every mode posts the
        // one-minute restart.
        Double conservativePriceNew = priceAdapters.lowerKey(conservativePrice);
        if (conservativePriceNew != null) {
            addRequestAdapters(conservativePriceNew, mGroupLoadRunable, priceAdapters);
        } else {
            if (mRequestMode == REQUEST_MODE_STRICT) {
                requestAdaptersOutPlat();
            }
            restartExploreRequest();
        }
    }


    /**
     * 从当前价格向上取 mExploreX 个价格点作为探价价格
     *
     * @param currentPrice 当前探价价格
     * @param adapterMap   适配器
     */
    private double calculateExplorePrice(int mExploreX, Double currentPrice, TreeMap<Double, DAUAdsAdapter> adapterMap) {
        // The parameter shadows the field, so the decrements below leave the field unchanged. With
        // keys {1,2,3,5} and two steps, a current price of 1.5 goes to 2 and then to 3, while a
        // current price of 6 returns 5. Because getCustomParam keeps explore_X at 1 or more, a
        // non-empty map always yields one of its own keys; an empty map yields 0.
        if (adapterMap == null || adapterMap.isEmpty()) {
            return 0;
        }
        if (currentPrice >= adapterMap.lastKey()) {
            return adapterMap.lastKey();
        }

        double exploreRequest = currentPrice;
        while (true) {
            if (mExploreX <= 0) {
                return exploreRequest;
            }
            Double higherPrice = adapterMap.higherKey(exploreRequest);
            if (higherPrice == null) {
                return exploreRequest;
            }
            mExploreX--;
            exploreRequest = higherPrice;
        }
    }

    private boolean adapterCanRequest(DAUAdsAdapter adapter) {
        // Shared by group queuing and keepExplore. An adapter that already loaded, is loading, or
        // is showing is never queued again.
        return !adapter.getStateSuccess() && !adapter.getStateRequest() && adapter != mShowAdapter;
    }

    private void addAdapterRequest(GroupLoadRunnable request, double requestPrice, boolean explorePrice) {
        // Without an explicit map, requests come from priceAdapters.
        addAdapterRequest(request, requestPrice, explorePrice, priceAdapters);
    }

    private void addAdapterRequest(GroupLoadRunnable request, double requestPrice, boolean explorePrice, TreeMap<Double, DAUAdsAdapter> adapterMap) {
        // The explore flag and retry counter are set even when the adapter cannot be queued. The
        // adapter enters requestGroupAdapters either way, so one that is already loading or loaded
        // still counts in the group's failure tally.
        DAUAdsAdapter priceAdapter = adapterMap.get(requestPrice);
        if (priceAdapter != null) {
            log("addAdapterRequest " + priceAdapter.getAdPlatId());
            setAdapterReqType(priceAdapter, explorePrice);
            if (adapterCanRequest(priceAdapter)) {
                // The adapter is marked as started when it is queued, before the runnable reaches
                // it.
                priceAdapter.setStateStart();
                request.addAdapter(priceAdapter);
            }
            requestGroupAdapters.put(priceAdapter.getAdPlatId(), priceAdapter);
        }
    }

    private void addRequestAdapters(double startPrice, GroupLoadRunnable request, TreeMap<Double, DAUAdsAdapter> adapterMap) {
        if (adapterMap == null) {
            return;
        }
        // startPrice must be an exact key; any other value queues nothing.
        if (!adapterMap.containsKey(startPrice)) {
            return;
        }
        Double adapterPrice = startPrice;
        // Queues up to mReqGroup keys from startPrice downward, and the cursor ends on the lowest
        // key queued. For example, with keys {1,2,3,5}, start 5 and ReqGroup 2, it queues 5 then
        // 3, leaving the cursor at 3.
        for (int i = 0; adapterPrice != null && i < mReqGroup; adapterPrice = adapterMap.lowerKey(adapterPrice)) {
            i++;
            addAdapterRequest(request, adapterPrice, false, adapterMap);
            mConservativePrice = adapterPrice;
        }
    }

    private void setAdapterReqType(DAUAdsAdapter item, boolean canExplore) {
        item.setCanExplore(canExplore);
        item.reLoadTime = 0;//过程中的失败进行重试的计数器 复位
    }

    /**
     * 当group组中的适配器加载失败后，判断是否请求下一组
     */
    private void checkRequestComplete() {
        log("isRequestComplete mRequestGroupAdapters : " + requestGroupAdapters);
        // An empty group means no walk is in progress, so nothing follows. A failed adapter that
        // is currently showing is not counted.
        if (requestGroupAdapters != null && requestGroupAdapters.isEmpty()) {
            return;
        }
        int errorCount = 0;
        for (Map.Entry<Integer, DAUAdsAdapter> item : requestGroupAdapters.entrySet()) {
            int key = item.getKey();
            DAUAdsAdapter adapter = item.getValue();
            if (adapter.getStateFail() && adapter != mShowAdapter) {
                log("getStateFail platid: " + key);
                errorCount++;
            }
        }
        // With a group of two and one failure, HAS_FAIL moves on at once, while both ALL_FAIL
        // types wait for the second failure.
        switch (mRequestType) {
            case REQUEST_TYPE_HAS_FAIL:
                if (errorCount > 0) {
                    normalFirstExploreRequest(false);
                }
                break;
            case REQUEST_TYPE_ALL_FAIL_FIRST:
                if (errorCount == requestGroupAdapters.size()) {
                    simFirstExploreRequest(false);
                }

                break;
            case REQUEST_TYPE_ALL_FAIL_RESTART:
                if (errorCount == requestGroupAdapters.size()) {
                    exploreAdaptersByPrice(false);
                }
                break;
        }
    }


    /*****************************************展示逻辑 start**************************************************/
    private void showNext(DAUAdsAdapter adapter, ShowListener buttonOnShow) {
        // Drops the unusable adapter and tries the next best. Each call removes one entry, so the
        // recursion ends within the size of the cache.
        cacheAdapters.remove(adapter.getAdPlatId());
        if (cacheAdapters.isEmpty()) {
            buttonOnShow.onAdFailedToShow("视频全部播放完");
        } else {
            show(buttonOnShow);
        }
    }

    private void startShow(DAUAdsAdapter adapter, ShowListener mListener) {
        // An adapter cached as loaded may no longer be loaded by now; such an adapter is skipped
        // rather than shown.
        if (!adapter.isLoaded()) {
            log("startShow show next ");
            showNext(adapter, mListener);
            return;
        }
        this.mShowAdapter = adapter;
        // The listener learns the winning price before the ad view is added and started.
        mListener.onAdSuccessShow(adapter.getAdPrice());
        adapter.addFullScreenView();
        // The second price is computed while the adapter is still in cacheAdapters; it skips
        // itself by identity, and the adapter is removed only after startShowAd.
        setShowAdapterSecondPrice(adapter);
        checkApiParameter(adapter);
        adapter.startShowAd();
        cacheAdapters.remove(adapter.getAdPlatId());
        // Once the last cached entry has been used, the video button states are refreshed.
        if (cacheAdapters.isEmpty()) {
            setVideoStateCallBack();
        }
    }

    /**
     * 最高加二次价格
     */
    private void setShowAdapterSecondPrice(DAUAdsAdapter adapter) {
        if (adapter == null) {
            return;
        }
        // maxbid_report defaults to 1; any other value zeroes both second prices and skips the
        // rest.
        long maxBidReport = ConfigParser.getLong(config.customParams.get("maxbid_report"), 1);
        if (maxBidReport != 1) {
            adapter.setMaxSecondPrice(0);
            adapter.setMaxSecondPriceBackUp(0);
            return;
        }
        int plat = adapter.getAdPlatId();
        int adzPlat = adapter.getPriceAdzPlat();
        double secondMaxBidPrice = 0;
        double secondMaxBidPriceBackUp = 0;
        // Adapters for which AdsUtil.isMaxId is true also bring their own second-price fields,
        // which are merged at the end.
        if (AdsUtil.getInstance().isMaxId(plat)) {
            secondMaxBidPrice = adapter.second_max_bid_price;
            secondMaxBidPriceBackUp = adapter.second_max_bid_price_backup;
        }
        double maxPrice = 0;
        double backUpPrice = 0;
        // Example: other cached adapters A at 3.0 with the same price zone and not a max plat, and
        // B at 2.0 with a different zone, give a max of 3.0 and a backup of 2.0. A same-zone max
        // plat adds its own backup second price instead of its price.
        for (DAUAdsAdapter item : cacheAdapters.values()) {
            if (item == null || adapter == item) {
                continue;
            }
            double adPrice = item.getAdPrice();
            maxPrice = Math.max(maxPrice, adPrice);
            if (item.getPriceAdzPlat() != adzPlat) {
                backUpPrice = Math.max(backUpPrice, adPrice);
            } else if (item.isMaxPlat()) {
                backUpPrice = Math.max(backUpPrice, item.second_max_bid_price_backup);
            }
        }
        String mAdzCode = AdsShowManager.getInstance().getExpectAdzCode(config.adzCode);
        // Also merges second prices reported by the other ad zones that share this zone's cache
        // pool.
        HashSet<String> set = DAUAdzManager.getInstance().getIntVideoSharedCachePoolCode(mAdzCode);
        if (set != null) {
            // Skips this zone's own code and empty codes. Interstitial and video zones are also
            // skipped when the current scene does not allow them to stand in for each other.
            boolean isDisableVideo = TextUtils.equals(mAdzCode, "INTERSTITAL") && !DAUAdzManager.getInstance().currentSceneCanVideoAllToIn1(0);
            boolean isDisableInt = TextUtils.equals(mAdzCode, "VIDEO") && !DAUAdzManager.getInstance().currentSceneCanIntAllToVideo1();
            log(" setShowAdapterSecondPrice isDisableVideo " + isDisableVideo +
                    " isDisableInt " + isDisableInt);
            for (String cpcDAUAd : set) {
                if (!TextUtils.equals(cpcDAUAd, config.adzCode)
                        && !TextUtils.isEmpty(cpcDAUAd)
                        && !(isDisableInt && cpcDAUAd.contains("INTERSTITAL"))
                        && !(isDisableVideo && cpcDAUAd.contains("VIDEO"))
                ) {
                    HashMap<String, Double> secondPrice = DAUAdzManager.getInstance().
                            getIntVideoSecondPrice(adapter, cpcDAUAd);
                    if (secondPrice != null && !secondPrice.isEmpty()) {
                        maxPrice = Math.max(ConfigParser.getDouble(secondPrice.get("second_price_max"), 0), maxPrice);
                        backUpPrice = Math.max(ConfigParser.getDouble(secondPrice.get("second_price_backup"), 0), backUpPrice);
                    }
                }
            }
        }

        // Each final value is the larger of the computed value and the adapter's own second price.
        adapter.setMaxSecondPrice(Math.max(maxPrice, secondMaxBidPrice));
        adapter.setMaxSecondPriceBackUp(Math.max(backUpPrice, secondMaxBidPriceBackUp));
        log("setShowAdapterSecondPrice maxSecondPrice " + Math.max(maxPrice, secondMaxBidPrice) +
                " maxSecondPriceBackUp " + Math.max(backUpPrice, secondMaxBidPriceBackUp)
        );
    }

    protected void setVideoStateCallBack() {
        // Only the VIDEO and VIDEO3 pool codes trigger a button check; other codes are ignored.
        for (String item : config.sharedCachePoolCode) {
            switch (item) {
                case "VIDEO":
                    DAUAdzManager.getInstance().checkVideo1ButtonStatus();
                    break;
                case "VIDEO3":
                    DAUAdzManager.getInstance().checkVideo3ButtonStatus();
                    break;
            }
        }

    }

    /**
     * 单条视频等待平台 展示超时时间
     */
    protected int getShowOutTime() {
        // Uses the showing adapter's own timeout, and 4000 ms when nothing is showing.
        if (mShowAdapter != null) {
            return mShowAdapter.getShowOutTime();
        }
        return defaultShowOutTime;
    }

    /**
     * On timeout the adapter is told and mShowAdapter is cleared, so pause and resume stop
     * reaching it and it can pass adapterCanRequest again.
     */
    protected Runnable TimeShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mShowAdapter != null) {
                int platId = mShowAdapter.getAdPlatId();
                log("TimeShowRunnable platId " + platId);
                mShowAdapter.notifyShowTimeOut();
                mShowAdapter = null;
            }
        }
    };

    public double getBestCachePrice() {
        // Returns 0 when nothing is cached. Unloaded best entries are removed and the search
        // repeats, so for a cache with {A 3.0 unloaded, B 2.0 loaded} the result is 2.0.
        printPriceList();
        DAUAdsAdapter adapter = selectAdapter();
        if (adapter == null) {
            return 0;
        }
        if (!adapter.isLoaded()) {
            cacheAdapters.remove(adapter.getAdPlatId());
            if (cacheAdapters.isEmpty()) {
                setVideoStateCallBack();
            }
            return getBestCachePrice();
        }
        return adapter.getAdPrice();
    }

    @Override
    public HashMap<String, Double> getIntVideoSecondPrice(DAUAdsAdapter adapter) {
        // Unlike setShowAdapterSecondPrice, this counts every cached adapter, including ones in
        // the caller's price zone, and consults no shared pool. It returns null when maxbid_report
        // is not 1.
        if (adapter == null) {
            return null;
        }
        long maxbidReport = ConfigParser.getLong(config.customParams.get("maxbid_report"), 1);
        if (maxbidReport != 1) {
            return null;
        }
        double[] arr = {0, 0};
        int adzPlat = adapter.getPriceAdzPlat();
        for (DAUAdsAdapter item : cacheAdapters.values()) {
            if (item == null) {
                continue;
            }
            double adPrice = item.getAdPrice();
            arr[0] = Math.max(arr[0], adPrice);
            if (item.getPriceAdzPlat() != adzPlat) {
                arr[1] = Math.max(arr[1], adPrice);
            } else if (item.isMaxPlat()) {
                arr[1] = Math.max(arr[1], item.second_max_bid_price_backup);
            }
        }
        HashMap<String, Double> resultMap = new HashMap<>();
        resultMap.put("second_price_max", arr[0]);
        resultMap.put("second_price_backup", arr[1]);
        printPriceList();
        return resultMap;
    }

    /*****************************************展示逻辑 end**************************************************/

    public boolean isRequestAds() {
        return isRequestAds;
    }

    private void checkRequestApiAdsPlat() {
        // This runs only for adzType 4, with out-platforms present and a positive api_show_delay;
        // the default of -1 keeps it off.
        int showDelay = ConfigParser.getInt(config.customParams.get("api_show_delay"), -1);
        if (config.adzType != 4
                || outPlatAdapters.isEmpty()
                || showDelay <= 0
        ) {
            return;
        }
        for (Map.Entry<Integer, DAUAdsAdapter> itemMap : outPlatAdapters.entrySet()) {
            DAUAdsAdapter item = itemMap.getValue();
            // Only API-ad out-platforms that are idle, not showing, and not waiting on a retry are
            // asked, and each must also pass canRequestApiAds.
            if (AdsUtil.getInstance().isApiAdsPlat(item.getAdPlatId())
                    && !item.getStateRequest()
                    && !item.getStateSuccess()
                    && item != mShowAdapter
                    && !item.reloading
            ) {
                if (canRequestApiAds(item.getAdPlatId(), item.getAdzConfig(), item)) {
                    item.handle(0);
                }
            }
        }
    }

    /*********************************************执行部分*****************************************************/
    /**
     * 7s后仍未开始探价时用默认价格请求探价平台
     */
    private void startDefaultExplore() {
        //使用默认探价价格开始探价
        if (!isCacheExploratoryPrice && mHandler != null) {
            // The flag is checked again when the timer fires, because a floor load may have
            // started the walk in the meantime. In NORMAL mode the saved price is first raised to
            // the default price.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isCacheExploratoryPrice) {
                        log(" 7s 未返回开始用默认价格请求 ");
                        if (mRequestMode == REQUEST_MODE_NORMAL && mDefaultPrice > mExploratoryPrice) {
                            saveExploratoryPrice(mDefaultPrice);
                        }
                        startExploreWithPrice();
                    }
                }
            }, 7000);
        }
    }

    /**
     * 开始请求探价平台
     */
    private void startExploreWithPrice() {
        // The flag is set first, so later floor loads and the timer do nothing. NORMAL uses the
        // normal walk; other modes walk the floor map. Without a saved price they start at its
        // highest key; otherwise they start explore_X keys above the saved price, for example 3
        // from a saved 2 with floor keys {1,2,3,5}.
        isCacheExploratoryPrice = true;
        if (mRequestMode == REQUEST_MODE_NORMAL) {
            normalFirstExploreRequest(true);
        } else {
            if (mExploratoryPrice <= 0) {
                Double highestPrice = floorPriceAdapters.isEmpty() ? null : floorPriceAdapters.lastKey();
                simFirstExploreRequest(true, highestPrice != null ? highestPrice : 0);
            } else {
                double requestPrice = calculateExplorePrice(mExploreX, mExploratoryPrice, floorPriceAdapters);
                simFirstExploreRequest(true, requestPrice);
            }
        }
    }

    private void startRequestByRunnable() {
        if (mHandler != null) {
            // The group is posted only when something was queued; an empty group leaves no step
            // pending.
            if (!mGroupLoadRunable.adapters.isEmpty()) {
                mHandler.post(mGroupLoadRunable);
            }
        }
    }


    /**
     * 保底平台开始请求
     */
    private void requestAdaptersOutPlat() {
        // Each idle out-platform that is not showing and is allowed by canRequestApiAds gets its
        // retry count reset and its pending reload cancelled before a fresh request.
        if (outPlatAdapters.isEmpty()) {
            return;
        }
        log("requestAdaptersOutPlat ");
        for (Map.Entry<Integer, DAUAdsAdapter> itemMap : outPlatAdapters.entrySet()) {
            DAUAdsAdapter item = itemMap.getValue();
            if (!item.getStateRequest() && !item.getStateSuccess() && item != mShowAdapter) {
                if (canRequestApiAds(item.getAdPlatId(), item.getAdzConfig(), item)) {
                    log("requestAdaptersOutPlat platId " + item.getAdPlatId());
                    item.reLoadTime = 0;//重置请求次数
                    item.stopReload();//可以开始请求，重置懒加载时间
                    item.handle(0);
                }
            }
        }
    }

    public void requestAdapters() {
        log(" requestAdapters:" + AdType);
        // The task is registered under this controller's toString, and the callback chooses the
        // start by mode.
        AdsNetControllerUtils.getInstance().addTimeTask(toString(), new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {
                log(" net controller time down :" + mExploratoryPrice);
                switch (mRequestMode) {
                    case REQUEST_MODE_NORMAL:
                    case REQUEST_MODE_RELAXED: {
                        // With a saved price, the walk starts at once; otherwise it waits for the
                        // first ensure+floor load or the 7 s timer. Out-platforms and bidding are
                        // requested in both cases.
                        if (mExploratoryPrice > 0) {
                            isCacheExploratoryPrice = true;
                            exploreAdaptersByPrice(true);
                        } else {
                            startDefaultExplore();
                        }
                        requestAdaptersOutPlat();
                        setRequestBid();
                        break;
                    }
                    case REQUEST_MODE_STRICT: {
                        // STRICT marks the walk as started at once. A saved price uses the
                        // priceAdapters walk; otherwise it uses the sim walk from the highest
                        // floor price. No out-platforms are requested at start.
                        isCacheExploratoryPrice = true;
                        if (mExploratoryPrice > 0) {
                            exploreAdaptersByPrice(true);
                            setRequestBid();
                        } else {
                            simFirstExploreRequest(true);
                            setRequestBid();
                        }
                    }
                    break;
                    default:
                        setRequestBid();
                        break;
                }

            }
        });

    }

    private void stopRestartRunnable() {
        // Called on close and on start so a pending restart does not rebuild groups while an ad is
        // in play.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRestartRunnable);
        }
    }

    private void restartExploreRequest() {
        // The restart comes 60 000 ms after the walk reaches the bottom, and is not scheduled
        // while an ad is showing.
        if (mHandler != null && mShowAdapter == null) {
            mHandler.postDelayed(mRestartRunnable, 1 * 60 * 1000);
        }
    }

    private Runnable mRestartRunnable = new Runnable() {
        @Override
        public void run() {
            // The choice depends on the request type at the time the restart fires. HAS_FAIL never
            // schedules it, so it does nothing for that type.
            if (mRequestType == REQUEST_TYPE_ALL_FAIL_FIRST) {
                if (mRequestMode == REQUEST_MODE_STRICT) {
                    simFirstExploreRequest(true);
                } else {
                    simFirstExploreRequest(true, mExploreXPrice);
                }
            } else if (mRequestType == REQUEST_TYPE_ALL_FAIL_RESTART) {
                exploreAdaptersByPrice(true);
            }
        }
    };

    /*********************************************环境 start**********************************************************/

    /**
     * 初始化请求超时时间、缓存的探价价格和自定义参数
     */
    private void initAd() {
        // skipOutTime is in seconds: 2.5 gives 2500 ms, while 0.005 gives 5, which is then raised
        // to 10.
        reqOutTime = (int) (config.skipOutTime * 1000);
        reqOutTime = reqOutTime < 10 ? 10 : reqOutTime;
        log("  skipOutTime : " + reqOutTime);
        mHandler = new Handler(Looper.getMainLooper());
        // The saved price is read as a string with "0" as default and parsed with 0 as fallback,
        // so a missing or malformed value means no saved price.
        String price = SharedPreferencesUtil.getInstance().getString(AdType + EXPLORATORY_PRICE_NAME, "0");
        mExploratoryPrice = ConfigParser.getDouble(price, 0);
        getCustomParam();
    }

    /**
     * 读取自定义参数 explore_X、Backup_Req、ReqGroup
     */
    private void getCustomParam() {
        // explore_X defaults to 1 and is kept at 1 or more, which calculateExplorePrice relies on
        // to move at least one key.
        mExploreX = ConfigParser.getInt(config.customParams.get("explore_X"), 1);
        if (mExploreX <= 0) {
            mExploreX = 1;
        }
        mRequestMode = ConfigParser.getInt(config.customParams.get("Backup_Req"), -1);
        if (mRequestMode != REQUEST_MODE_RELAXED && mRequestMode != REQUEST_MODE_STRICT) {
            mRequestMode = REQUEST_MODE_NORMAL;
        }
        // ReqGroup defaults to 1 and is kept at 1 or more, so each group queues at least one
        // adapter when the start key exists.
        mReqGroup = ConfigParser.getInt(config.customParams.get("ReqGroup"), 1);
        mReqGroup = mReqGroup >= 1 ? mReqGroup : 1;
        log("explore_X " + mExploreX + " Backup_Req " + mRequestMode + " ReqGroup " + mReqGroup);
    }


    private void printPriceList() {
        // Runs only while logging is on. Max plats list their successful sub-platform entries
        // instead of a single price.
        if (!Logger.showLog) {
            return;
        }
        StringBuilder text = new StringBuilder();

        for (DAUAdsAdapter adp : cacheAdapters.values()) {
            if (adp == null) {
                continue;
            }
            if (adp.isMaxPlat()) {
                List<HashMap<String, Object>> array = adp.getMaxPriceSuccessPlat();
                if (array == null) {
                    text.append(adp.getAdPlatId())
                            .append("=")
                            .append(adp.getAdPrice())
                            .append(" ");
                    continue;
                }
                StringBuilder platStr = new StringBuilder();
                for (HashMap<String, Object> item : array) {
                    if (item == null) {
                        continue;
                    }
                    platStr.append(item)
                            .append(" ");
                }
                text.append("\n")
                        .append(adp.getAdPlatId())
                        .append("==")
                        .append(platStr)
                        .append("\n");
            } else {
                text.append(adp.getAdPlatId())
                        .append("=")
                        .append(adp.getAdPrice())
                        .append(" ");
            }
        }
        log(" price " + text);
    }

    /*********************************************环境 end**********************************************************/
    /*****************************************log start *********************************************/

    private void log(String log) {
        DAULogger.LogDByDebug(tag + "-" + AdType + "-" + log);
    }

    /*****************************************log end *********************************************/


    public interface ShowListener {

        /**
         * Called by showNext when the cache runs out while looking for a loaded adapter.
         */
        void onAdFailedToShow(String error);

        /**
         * Called with the winning price just before the ad is started.
         */
        void onAdSuccessShow(double bestPrice);

    }


    /**
     * 当前请求组的封装
     */
    private class GroupLoadRunnable implements Runnable {
        /**
         * Kept in insertion order; groups built by addRequestAdapters therefore run from the
         * highest price down.
         */
        List<DAUAdsAdapter> adapters = new ArrayList<>();

        public void addAdapter(DAUAdsAdapter adapter) {
            adapters.add(adapter);
        }

        /**
         * Index of the next adapter to request.
         */
        private int count = 0;

        /**
         * Becomes true on the first run. Request paths cancel a group only while this is false, so
         * a started group keeps stepping through its own list after a newer group replaces it.
         */
        private boolean start;

        public boolean isStart() {
            return start;
        }

        @Override
        public void run() {
            start = true;
            // After the last adapter, the run returns without posting again, which ends the group.
            if (count >= adapters.size()) {
                return;
            }
            DAUAdsAdapter adapter = adapters.get(count);
            count++;
            // State is checked again at run time, since keepExplore or another group may have
            // started or loaded the adapter after it was queued.
            if (adapter != null && !adapter.getStateRequest() && !adapter.getStateSuccess()) {
                log(" GroupLoadRunable adapter " + adapter.getAdPlatId());
                adapter.handle(0);
            }
            // Reads the controller's current request type, which a newer group may already have
            // changed. HAS_FAIL spaces steps 3000 ms apart, while the other types post the next
            // step at once.
            if (mRequestType == REQUEST_TYPE_HAS_FAIL) {
                mHandler.postDelayed(this, 3000);
            } else {
                mHandler.post(this);
            }
        }
    }
}
