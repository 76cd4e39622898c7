/*
 * Runs a grouped waterfall of ad adapters alongside the inherited bidding flow, and shows the
 * highest-priced ready ad. load or requestAdapters applies any pending config and rebuilds the
 * per-platform template adapters. When the net-controller time task fires, it starts the out-plat
 * adapters, waterfall group 1 and the bid request. Each request uses a fresh adapter built from a
 * template; load callbacks move it from an in-flight map into the cache and call
 * checkRequestComplete. That step moves on to the next group, compares the waterfall price against
 * the bid, or schedules an exponential-backoff retry of the whole rotation. show picks between the
 * best cached waterfall adapter and the bid winner, and onAdClosed releases it.
 */
package com.ads.controllers;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import app.util.ConfigValues;

import com.renralin.core.AdsManager;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 广告控制类
 */

public class BidWaterfallAdController extends NativeGroupBidController {

    /**
     * Per-adapter request timeout in ms, used when the configured skipOutTime is 1000 ms or less.
     * Out-plat requests always use it.
     */
    private final int REQUEST_TIMEOUT_DEFAULT_VALUE = 9000;
    /**
     * Fallback in ms for the whole-rotation timeout when the configured value is 10000 ms or less.
     */
    private final int ALL_ROTA_TIMEOUT_DEFAULT_VALUE = 11000;

    /**
     * Keyed by each adapter's getAdPriorityPercent, so iteration runs in ascending key order.
     * selectAdapter reads the key divided by 100 as the group id. A second adapter with the same
     * key replaces the first.
     */
    private final ConcurrentSkipListMap<Double, DAUAdsAdapter> mCacheWfAdapters
            = new ConcurrentSkipListMap<>();          //缓存可用的适配器

    /**
     * Keyed by platId, so only one waterfall request per platform can be in flight. Entries are
     * removed in onAdLoaded and onAdFailedToLoad.
     */
    private final ConcurrentSkipListMap<Integer, DAUAdsAdapter> requestWfAdapters
            = new ConcurrentSkipListMap<>();    //正在请求中的适配器

    /**
     * Template adapters for the non-out-plat config entries, one per platId. They are never
     * requested themselves; each request builds a new adapter from a template's config.
     */
    private final ConcurrentSkipListMap<Integer, DAUAdsAdapter> mPlatIdAdapters
            = new ConcurrentSkipListMap<>();
    /**
     * Template adapters for the out-plat config entries, keyed by platId.
     */
    private final ConcurrentSkipListMap<Integer, DAUAdsAdapter> mOutPlatIdAdapters
            = new ConcurrentSkipListMap<>();
    /**
     * Keyed by platId; cleared per adapter in the same load callbacks as requestWfAdapters.
     */
    private final ConcurrentSkipListMap<Integer, DAUAdsAdapter> requestOutWfAdapters
            = new ConcurrentSkipListMap<>();    //正在请求中的 兜底适配器
    /**
     * Set by load and only read through isRequestAds.
     */
    private volatile boolean isRequestAds = false;
    protected RelativeLayout rootView;

    /**
     * Reset when group 1 starts; later groups compare elapsed time against iReqOutTime.
     */
    private long rotaRequestStartTime = System.currentTimeMillis(); //轮询请求的开始时间

    /**
     * Current waterfall group. isRequestComplete uses it to decide which in-flight or cached
     * adapters count for this round.
     */
    private int mGroupId = 1; //当前的轮询请求组id
    private int skipOutTime = REQUEST_TIMEOUT_DEFAULT_VALUE;
    private int iReqOutTime = ALL_ROTA_TIMEOUT_DEFAULT_VALUE;
    /**
     * Drives the backoff delay in postAllRotaRequestFailTask. It is reset to 0 whenever a
     * waterfall adapter loads.
     */
    private long allRotaRequestFailCount = 0;   //全轮询失败次数
    private int SHOW_TIME = 4000;
    /**
     * True when the current rotation has finished: a group produced a cached ad, every group was
     * tried, the total time ran out, or there are no templates. Comparing against the bid only
     * happens while it is true.
     */
    private volatile boolean isGroupRequestCompleted = true;
    /**
     * Guards against queuing more than one rotation retry; requestRunnable clears it after the
     * retry runs.
     */
    private volatile boolean hasPostAllRotaRequestTask = false;

    public BidWaterfallAdController() {
        super();
    }

    @Override
    public void init(final Context context) {
        super.init(context);
    }

    /**
     * Ready if any waterfall ad is cached, the bid flow loaded successfully, or a loaded C2S bid
     * adapter exists.
     */
    public boolean isLoaded() {
        log("isLoaded mLoadAdapters : " + mCacheWfAdapters + " status: " + status);
        return !mCacheWfAdapters.isEmpty() || isBidLoadSuccess() || GetLoadC2SBidAdapter() != null;
    }

    public boolean isRequestAds() {
        return isRequestAds;
    }

    /**
     * requestAdapters calls updateNewConfig again, but the pending config was already cleared
     * here, so adapters are not rebuilt twice.
     */
    public void load() {
        log("load 发起请求");
        isRequestAds = true;
        updateNewConfig();
        setRequestAdAdapter();
        setRequestTime();
        requestAdapters();
    }

    /**
     * The order matters. Stale templates are dropped before the surviving ones get the new config,
     * and setBidConfig runs after the waterfall templates are in place. The list is copied so
     * later config changes do not affect this pass.
     */
    private void setRequestAdAdapter() {
        List<DAUAdPlatDistribConfig> adPlatDistribConfigs =
                Collections.synchronizedList(new ArrayList<>(config.adPlatDistribConfigs));
        stopOldPlatAdapter(adPlatDistribConfigs);
        addNewPlatAdapter(adPlatDistribConfigs);
        addOutPlatAdapter();
        setBidConfig();
    }

    /**
     * Converts config values in seconds to ms, passing the defaults as the fallback for the
     * conversion. For example, skipOutTime 5 gives 5000, while 0.5 gives 500, which is replaced by
     * 9000.
     */
    private void setRequestTime() {
        skipOutTime =
                ConfigValues.toInt(config.skipOutTime * 1000.0, REQUEST_TIMEOUT_DEFAULT_VALUE);
        if (skipOutTime <= 1000) {
            skipOutTime = REQUEST_TIMEOUT_DEFAULT_VALUE;
        }
        iReqOutTime =
                ConfigValues.toInt(config.reqOutTime * 1000.0, ALL_ROTA_TIMEOUT_DEFAULT_VALUE);
        // A reqOutTime of 8 gives 8000, at or below the limit, so 11000 is used; 15 gives 15000,
        // which is kept.
        if (iReqOutTime <= 10000) {
            iReqOutTime = ALL_ROTA_TIMEOUT_DEFAULT_VALUE;
        }
        log(" iReqOutTime : " + iReqOutTime + "  skipOutTime : " + skipOutTime);
    }

    /**
     * Removes any queued retry first, so at most one requestRunnable is pending and the newest
     * delay wins.
     */
    protected void postRequestRunnable(final long delayTimes) {
        mHandler.removeCallbacks(requestRunnable);
        mHandler.postDelayed(requestRunnable, delayTimes);
    }

    /**
     * Only stores the config as pending; it is applied at the next load or requestAdapters.
     */
    @Override
    public void reSetConfig(DAUAdzBaseConfig config) {
        log("reSetConfig reSetConfig " + config);
        newConfig = config;
        // Starts requests at once only when the current config has no platforms, the new one does,
        // and the manager says this ad slot is requesting. requestAdapters then adopts the pending
        // config.
        if (isNoPlatConfig(this.config) && !isNoPlatConfig(newConfig)) {
            if (DAUAdzManager.getInstance().isRequestAds(this.config.adzCode)) {
                requestAdapters();
            }
        }
    }

    /**
     * Exponential backoff: the count is raised first, so the delays are 2000, 4000, 8000, 16000 ms
     * and so on. The default is the fallback passed to the conversion.
     */
    private void postAllRotaRequestFailTask() {
        allRotaRequestFailCount++;
        long delayTime = ConfigValues.toLong(
                1000.0 * Math.pow(2, allRotaRequestFailCount), ALL_ROTA_TIMEOUT_DEFAULT_VALUE);
        log(" 投放全轮转失败 延时任务 postAllRotaRequestFailTask " + delayTime);
        postRequestRunnable(delayTime);
    }

    /**
     * A null config counts as having no platforms, as does one with no bid, waterfall or out-plat
     * entries.
     */
    private boolean isNoPlatConfig(DAUAdzBaseConfig config) {
        return config == null ||
                (config.bidPlatVirIds.isEmpty() && config.adPlatDistribConfigs.isEmpty()
                        && config.outAdPlatDistribConfigs.isEmpty());
    }

    private void log(String message) {
        DAULogger.LogDByDebug(TAG + "-" + AdType + "-" + message);
    }

    /**
     * Swaps in the pending config and clears it. The return value tells callers whether templates
     * and timeouts must be rebuilt.
     */
    private boolean updateNewConfig() {
        if (newConfig != null) {
            log("updateNewConfig 配置改变 更新配置");
            config = newConfig;
            newConfig = null;
            return true;
        } else {
            log("updateNewConfig 配置未变 不更新配置");
            return false;
        }
    }

    /**
     * When a pending config exists, this rebuilds templates and timeouts before scheduling, as
     * load does.
     */
    public void requestAdapters() {
        if (updateNewConfig()) {
            setRequestAdAdapter();
            setRequestTime();
        }
        log(" requestAdapters:" + AdType);
        // The task is registered under this controller's toString. Requests start only when
        // taskTimeDown is called back: out-plat first, then group 1 with completion checks, then
        // bidding.
        AdsNetControllerUtils.getInstance().addTimeTask(toString(), new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {
                log(" net controller time down :" + BidWaterfallAdController.this);
                requestAdaptersOutPlat();
                requestAdaptersByGroup(1, true);
                setRequestBid();
            }
        });
    }

    /**
     * Unknown platIds are skipped. An existing template is reconfigured in place rather than
     * rebuilt. If a platId appears twice in the list, the later entry's config is the one the
     * template keeps.
     */
    private void addNewPlatAdapter(List<DAUAdPlatDistribConfig> dAUAdPlatDistribConfigs) {
        log(" adPlatDistribConfigs " + dAUAdPlatDistribConfigs.size());
        for (int i = 0; i < dAUAdPlatDistribConfigs.size(); i++) {
            DAUAdPlatDistribConfig adPlatDistribConfig = dAUAdPlatDistribConfigs.get(i);
            Class adapterClass = getAdapterClass(adPlatDistribConfig.platId);
            if (adapterClass == null) {
                log("addNewPlatAdapter 无此适配器 : " + adPlatDistribConfig.platId);
                continue;
            }
            if (mPlatIdAdapters.containsKey(adPlatDistribConfig.platId)) {
                DAUAdsAdapter adapter = mPlatIdAdapters.get(adPlatDistribConfig.platId);
                if (adapter != null) {
                    adapter.reSetConfig(config, adPlatDistribConfig);
                    mPlatIdAdapters.put(adPlatDistribConfig.platId, adapter);
                }
            } else {
                DAUAdsAdapter adapter =
                        newDAUAdsdapter(adapterClass, adPlatDistribConfig);
                if (adapter != null) {
                    mPlatIdAdapters.put(adPlatDistribConfig.platId, adapter);
                }
            }
        }
        log("addNewPlatAdapter mPlatIdAdapters : " + mPlatIdAdapters);
    }

    /**
     * Templates are cleared only when the out-plat list is empty; with a non-empty list, existing
     * entries are reconfigured or added but none are removed.
     */
    private void addOutPlatAdapter() {
        List<DAUAdPlatDistribConfig> outAdPlatDistribConfigs =
                Collections.synchronizedList(new ArrayList<>(config.outAdPlatDistribConfigs));
        if (outAdPlatDistribConfigs.isEmpty()) {
            mOutPlatIdAdapters.clear();
        }
        for (int i = 0; i < outAdPlatDistribConfigs.size(); i++) {
            DAUAdPlatDistribConfig adPlatDistribConfig = outAdPlatDistribConfigs.get(i);
            Class adapterClass = getAdapterClass(adPlatDistribConfig.platId);
            if (adapterClass == null) {
                log("addOutPlatAdapter 无此适配器 : " + adPlatDistribConfig.platId);
                continue;
            }
            if (mOutPlatIdAdapters.containsKey(adPlatDistribConfig.platId)) {
                DAUAdsAdapter adapter = mOutPlatIdAdapters.get(adPlatDistribConfig.platId);
                if (adapter != null) {
                    adapter.reSetConfig(config, adPlatDistribConfig);
                }
                mOutPlatIdAdapters.put(adPlatDistribConfig.platId, adapter);
            } else {
                DAUAdsAdapter adapter =
                        newDAUAdsdapter(adapterClass, adPlatDistribConfig);
                if (adapter != null) {
                    mOutPlatIdAdapters.put(adPlatDistribConfig.platId, adapter);
                }
            }
        }
        log("addOutPlatAdapter mOutPlatIdAdapters : " + mOutPlatIdAdapters);
    }

    /**
     * Each out-plat template gets one request unless its platId is already in flight or already
     * cached.
     */
    private void requestAdaptersOutPlat() {
        if (mOutPlatIdAdapters.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, DAUAdsAdapter> entry : mOutPlatIdAdapters.entrySet()) {
            int platId = entry.getKey();
            DAUAdsAdapter adapter = entry.getValue();
            if (!requestOutWfAdapters.containsKey(platId) && !isCachePlatId(platId, false)) {
                Class adapterClass = getAdapterClass(platId);
                if (adapterClass == null) {
                    log(" adpaterClass null platid " + platId);
                    continue;
                }
                // setNewConfig on the template comes before its config is read for the new
                // adapter.
                adapter.setNewConfig();
                DAUAdsAdapter newAdapter = newDAUAdsdapter(adapterClass, adapter.getAdPlatConfig());
                if (newAdapter == null) {
                    log(" newAdapter null platid " + platId);
                    continue;
                }
                // Out-plat requests use the fixed default timeout, not the configured skipOutTime.
                newAdapter.setReqOutTime(REQUEST_TIMEOUT_DEFAULT_VALUE);
                requestOutWfAdapters.put(platId, newAdapter);
                newAdapter.handle(0);
            } else {
                log(" 兜底平台" + platId + "已经缓存 或者 正在请求中 ");
            }
        }
        log("requestAdaptersOutPlat 开始请求兜底平台 ");
    }

    /**
     * Drops templates whose platId is no longer in the config list, using the iterator's remove on
     * the concurrent map.
     */
    private void stopOldPlatAdapter(List<DAUAdPlatDistribConfig> dAUAdPlatDistribConfigs) {
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> it = mPlatIdAdapters.entrySet().iterator();
        while (it.hasNext()) {
            boolean isExit = false;
            Map.Entry<Integer, DAUAdsAdapter> en = it.next();
            int platId = en.getKey();
            for (int i = 0; i < dAUAdPlatDistribConfigs.size(); i++) {
                DAUAdPlatDistribConfig temp = dAUAdPlatDistribConfigs.get(i);
                if (platId == temp.platId) {
                    isExit = true;
                    break;
                }
            }
            if (!isExit) {
                it.remove();
            }
        }
    }

    /**
     * Starts every template in the given group that is neither in flight nor covered by the cache,
     * or otherwise moves on or finishes the rotation. checkComplete controls whether reaching a
     * finished state schedules checkRequestComplete.
     */
    public void requestAdaptersByGroup(int groupId, boolean checkComplete) {
        // With no templates the rotation counts as done at once, so bidding results alone can be
        // compared.
        if (mPlatIdAdapters.isEmpty()) {
            isGroupRequestCompleted = true;
            log("requestAdaptersByGroup 无非兜底平台配置 空 wf 轮转 groupId " + groupId);
            return;
        }
        mGroupId = groupId;
        log("requestAdaptersByGroup groupId: " + groupId);
        // Group 1 starts a new rotation. Later groups are refused once the time since group 1
        // exceeds iReqOutTime; for example, 12000 ms elapsed against 11000 ends the rotation.
        if (mGroupId == 1) {
            //重置全轮转请求时间开始时间
            rotaRequestStartTime = System.currentTimeMillis();
            isGroupRequestCompleted = false;
            reportRotaRequestAd();
        } else {
            long consumeTime = System.currentTimeMillis() - rotaRequestStartTime;
            log("requestAdaptersByGroup has consume request time : " + consumeTime + " iReqOutTime " + iReqOutTime);
            if (consumeTime > iReqOutTime) {
                log("requestAdaptersByGroup 总轮转总请求超时 ");
                reportReqOutAdFail();
                isGroupRequestCompleted = true;
                return;
            }
        }
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> it = mPlatIdAdapters.entrySet().iterator();
        List<DAUAdsAdapter> adsAdapters = new ArrayList<>();
        int loadIndex = 0;
        int loadSelfGroupIndex = 0;
        // Starts at 1, so a config whose groups are all 1 or lower counts group 1 as the last.
        int maxGroupId = 1;
        boolean isContainsAdapter = false;
        while (it.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> en = it.next();
            int platId = en.getKey();
            DAUAdsAdapter adapter = en.getValue();
            int adapterGroupId = adapter.getAdGroupId();
            if (adapterGroupId > maxGroupId) {
                maxGroupId = adapterGroupId;
            }
            // loadSelfGroupIndex counts every template in the group. loadIndex counts only those
            // already in flight or newly built.
            if (adapterGroupId == mGroupId) {
                loadSelfGroupIndex++;
                // An in-flight platform still counts toward loadIndex, so the group stays open
                // until its callback arrives.
                if (requestWfAdapters.containsKey(platId)) {
                    log(" 当前请求组 " + mGroupId + " platId " + platId + " 正在请求中");
                    loadIndex++;
                    continue;
                }
                boolean canLoad = true;
                // A cached ad blocks a new request when it has the same platId, or the same
                // non-empty adIdVals as this template.
                for (Double key : mCacheWfAdapters.keySet()) {
                    DAUAdsAdapter tempAdapter = mCacheWfAdapters.get(key);
                    if (tempAdapter == null) {
                        continue;
                    }
                    // 同平台或相同广告位id已有缓存，则不再请求
                    if (tempAdapter.getAdPlatId() == platId
                            || (!TextUtils.isEmpty(adapter.getAdPlatConfig().adIdVals)
                            && adapter.getAdPlatConfig().adIdVals.equals(tempAdapter.getAdPlatConfig().adIdVals))) {
                        isContainsAdapter = true;
                        canLoad = false;
                        break;
                    }
                }
                // 当前适配器为可创建适配器,创建过 加到执行队列中
                if (canLoad) {
                    // If the class or the new adapter cannot be made, the template is skipped
                    // without being counted in loadIndex.
                    Class adapterClass = getAdapterClass(platId);
                    if (adapterClass == null) {
                        continue;
                    }
                    adapter.setNewConfig();
                    DAUAdsAdapter newAdapter = newDAUAdsdapter(adapterClass, adapter.getAdPlatConfig());
                    if (newAdapter == null) {
                        continue;
                    }
                    loadIndex++;
                    adsAdapters.add(newAdapter);
                }
            }
        }
        // loadIndex can be positive with an empty list when all of the group's platforms are
        // already in flight; then nothing new starts, but the group stays open.
        if (loadIndex > 0) {
            isGroupRequestCompleted = false;
            log(" requestAdaptersByGroup 开始请求组 : " + mGroupId + " startLoadNum " + loadIndex);
            for (int i = 0; i < adsAdapters.size(); ++i) {
                DAUAdsAdapter adsAdapter = adsAdapters.get(i);
                if (adsAdapter == null) {
                    continue;
                }
                requestWfAdapters.put(adsAdapter.getAdPlatId(), adsAdapter);
                adsAdapter.setReqOutTime(skipOutTime);
                adsAdapter.setStateStart();
                adsAdapter.handle(0);
            }
        } else if (loadSelfGroupIndex > 0) {
            // Reached when every template in the group was blocked by the cache or could not be
            // built.
            log(" requestAdaptersByGroup 当前组存在平台配置，但未发起任何平台请求 mGroupId : " + mGroupId + " hasCachePlat " + isContainsAdapter);
            isGroupRequestCompleted = false;
            // The rotation ends here only if this is the last group or a cached ad blocked a
            // request. Otherwise the group stays marked incomplete without moving on.
            if (mGroupId >= maxGroupId || isContainsAdapter) {
                isGroupRequestCompleted = true;
                if (checkComplete) {
                    checkRequestComplete(100, true);
                }
            }
        } else {
            // A gap in group numbers is skipped by recursion. For example, with groups 1 and 3,
            // group 2 has no templates, so group 3 is tried next.
            if (maxGroupId > mGroupId) {
                isGroupRequestCompleted = false;
                log("requestAdaptersByGroup adapter无此group的适配器，跳过 ");
                requestAdaptersByGroup(mGroupId + 1, checkComplete);
            } else {
                // No group beyond this one exists, so the whole rotation is reported as failed,
                // with its start time.
                isGroupRequestCompleted = true;
                log("requestAdaptersByGroup 全部轮转完 ");
                reportRotaRequestAdFail(rotaRequestStartTime);
                if (checkComplete) {
                    checkRequestComplete(100, true);
                }
            }
        }
    }

    /**
     * A platId of -1 matches any cached adapter. With isEnsure, cached adapters whose config has
     * ensure equal to 1 are ignored; so (-1, true) asks whether any other ad is cached.
     */
    private boolean isCachePlatId(int platId, boolean isEnsure) {
        boolean isComplete = false;
        for (Map.Entry<Double, DAUAdsAdapter> adapterEntry : mCacheWfAdapters.entrySet()) {
            DAUAdsAdapter tempAdapter = adapterEntry.getValue();
            if (tempAdapter.getAdPlatId() == platId || platId == -1) {
                if (isEnsure && tempAdapter.getAdPlatConfig().ensure == 1) {
                    continue;
                }
                isComplete = true;
                break;
            }
        }
        return isComplete;
    }

    /**
     * Besides answering, this can move the rotation forward. When nothing from the current group
     * is in flight and none of its non-ensure ads is cached, it requests the next group.
     */
    private boolean isRequestComplete() {
        log("isRequestComplete requestWfAdapters : " + requestWfAdapters);
        if (isGroupRequestCompleted) {
            return true;
        }
        boolean isComplete = true;
        // Only in-flight adapters of the current group hold the group open; in-flight adapters
        // from earlier groups do not.
        for (Map.Entry<Integer, DAUAdsAdapter> adapterEntry : requestWfAdapters.entrySet()) {
            int platId = adapterEntry.getKey();
            DAUAdsAdapter adapter = adapterEntry.getValue();
            if (mGroupId == adapter.getAdGroupId()) {
                log(" 当前组 平台 platId " + platId + " 正在请求中 ");
                isComplete = false;
                break;
            }

        }
        // The first cached non-ensure ad from the current group ends the rotation and is reported
        // as a success.
        if (isComplete) {
            int completeLoadSize = 0;
            for (Map.Entry<Double, DAUAdsAdapter> adapterEntry : mCacheWfAdapters.entrySet()) {
                DAUAdsAdapter tempAdapter = adapterEntry.getValue();
                if (tempAdapter.getAdPlatConfig().ensure != 1) {
                    if (mGroupId == tempAdapter.getAdGroupId()) {
                        log(" 当前组 平台 platId " + tempAdapter.getAdPlatId() + " 已缓存");
                        isGroupRequestCompleted = true;
                        reportRotaRequestAdSuccess();
                        completeLoadSize++;
                        break;
                    }
                }
            }
            // Moves on without checkComplete, since this method already runs inside a completion
            // check. The result can still be false if the next group started requests.
            if (completeLoadSize == 0) {
                log("本组请求成功0个，轮转请求下一组");
                requestAdaptersByGroup(mGroupId + 1, false);
            }
        }
        log("isRequestComplete isComplete : " + isComplete + " isGroupRequestCompleted " + isGroupRequestCompleted);
        return isGroupRequestCompleted;
    }

    /**
     * The flag is cleared only after requestAdapters returns, so a completion check during the
     * call cannot queue a second retry.
     */
    protected final Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            requestAdapters();
            hasPostAllRotaRequestTask = false;
        }
    };

    /**
     * Runs on mHandler after the delay: it compares prices once the rotation is done, then may
     * schedule a retry.
     */
    @Override
    public void checkRequestComplete(long intervalTime, final boolean isPostRotaRequest) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRequestComplete()) {
                    log("WF非兜底组存在请求完成，比价");
                    selectSuccessShowAd();
                } else {
                    log("WF非兜底请求未完成，不比价");
                }
                // A retry is queued only once per rotation, when the caller allows it, the
                // rotation is finished and no non-ensure ad is cached.
                if (!hasPostAllRotaRequestTask && isPostRotaRequest
                        && isGroupRequestCompleted && !isCachePlatId(-1, true)) {
                    hasPostAllRotaRequestTask = true;
                    postAllRotaRequestFailTask();
                }
            }
        }, intervalTime);
    }

    /**
     * Tells the showing adapter that its show time ran out; it does nothing if nothing is showing.
     */
    protected Runnable TimeShowRunnable = new Runnable() {
        @Override
        public void run() {
            DAUAdsAdapter adapter = mShowAdapter;
            if (adapter != null) {
                int platId = adapter.getAdPlatId();
                log("TimeShowRunnable platId " + platId);
                mShowAdapter.notifyShowTimeOut();
            }
        }
    };

    /**
     * Uses the showing adapter's own show timeout, or 4000 ms when none is showing.
     */
    protected int getShowOutTime() {
        return mShowAdapter != null ? mShowAdapter.getShowOutTime() : SHOW_TIME;
    }

    /**
     * Each pick that is not ready is removed from the cache before the next try, so the recursion
     * works over a shrinking cache and returns null once it is empty.
     */
    @Override
    protected DAUAdsAdapter getWfReadyBestPriceAdapter() {
        DAUAdsAdapter dauAdapter = selectAdapter();
        if (dauAdapter == null) {
            return null;
        }
        if (isAdsReady(dauAdapter)) {
            return dauAdapter;
        }
        if (mCacheWfAdapters.containsValue(dauAdapter)) {
            removeLoadAdapters(dauAdapter);
        }
        return getWfReadyBestPriceAdapter();
    }

    /**
     * Matches by identity and removes every entry holding this instance; bidding adapters are left
     * alone.
     */
    private void removeLoadAdapters(DAUAdsAdapter adapter) {
        if (!adapter.isBidding()) {
            Iterator<Map.Entry<Double, DAUAdsAdapter>> it = mCacheWfAdapters.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Double, DAUAdsAdapter> temp = it.next();
                if (temp.getValue() == adapter) {
                    it.remove();
                }
            }
        }
    }

    private boolean isAdsReady(DAUAdsAdapter adsAdapter) {
        return adsAdapter != null && adsAdapter.isLoaded();
    }

    /**
     * Picks the highest price among cached adapters. On an equal price within the same group, the
     * one with the lower getShowNumPercent wins; across groups the lower key is kept.
     */
    @Override
    protected DAUAdsAdapter selectAdapter() {
        // The keys are copied, and since the map is sorted, index 0 holds the lowest key.
        List<Double> adapterList = new ArrayList<>(mCacheWfAdapters.keySet());
        if (adapterList.size() < 1) {
            log("selectAdapter dauAdapter " + null);
            return null;
        }
        DAUAdsAdapter dauAdapter = mCacheWfAdapters.get(adapterList.get(0));
        double maxTemp = (double) adapterList.get(0);
        // 缓存键除以100取整即为分组id
        int maxGroupId = (int) (maxTemp / 100.0);
        double maxPrices = dauAdapter.getAdPrice();
        for (int i = 1; i < adapterList.size(); i++) {
            DAUAdsAdapter temp = mCacheWfAdapters.get(adapterList.get(i));
            log("selectAdapter temp adapter " + temp.getAdPlatConfig().platId);
            double price = temp.getAdPrice();
            int temGroupId = (int) ((double) adapterList.get(i) / 100.0);
            if (price > maxPrices) {
                dauAdapter = temp;
                maxPrices = price;
                maxGroupId = temGroupId;
            } else if (price == maxPrices && (temGroupId == maxGroupId && dauAdapter.getShowNumPercent() > temp.getShowNumPercent())) {
                // For example, keys 101.5 and 102.0 both give group 1. At equal prices of 3.0,
                // with show percents 40 and 20, the adapter under 102.0 is chosen.
                dauAdapter = temp;
                maxPrices = price;
                maxGroupId = temGroupId;
            }
        }
        log("selectAdapter dauAdapter plat：" + dauAdapter.getAdPlatId() +
                " price：" + dauAdapter.getAdPrice());
        return dauAdapter;
    }

    /**
     * Fills the shown adapter's second-highest and backup prices. Both are set to 0 when the
     * maxbid_report custom param is anything other than 1; 1 is also the fallback passed for it.
     */
    private void setShowAdapterSecondPrice(DAUAdsAdapter adsAdapter) {
        if (adsAdapter == null) {
            return;
        }
        // A missing maxbid_report parameter is read with the fallback of 1, so reporting stays on.
        long adSwitch = ConfigValues.toLong(config.customParams.get("maxbid_report"), 1L);
        if (adSwitch != 1) {
            adsAdapter.setMaxSecondPrice(0);
            adsAdapter.setMaxSecondPriceBackUp(0);
            return;
        }
        double price = getMaxSecondPrice(adsAdapter.getAdPlatId(), adsAdapter.getPriceAdzPlat(), adsAdapter, false);
        double priceBp = getMaxSecondPriceBackUp(adsAdapter.getAdPlatId(), adsAdapter.getPriceAdzPlat(), adsAdapter, false);
        adsAdapter.setMaxSecondPrice(price);
        adsAdapter.setMaxSecondPriceBackUp(priceBp);
        log("setShowAdapterSecondPrice maxSecondPrice " + price + " maxSecondPriceBackUp " + priceBp);
    }

    /**
     * Without isBackUp, this returns the top cached price. With isBackUp, adapters on another
     * priceAdzPlat add their full price, while those on the same one add only their backup second
     * price, and only if isMaxPlat. An empty cache gives 0.
     */
    private double getLoadWfPrice(boolean isBackUp, int priceAdzPlat) {
        if (mCacheWfAdapters.isEmpty()) {
            return 0;
        }
        ArrayList<DAUAdsAdapter> candidates = new ArrayList<>(mCacheWfAdapters.values());
        double price = 0;
        if (!isBackUp) {
            for (DAUAdsAdapter adapter : candidates) {
                if (adapter == null) {
                    continue;
                }
                price = Math.max(price, adapter.getAdPrice());
            }
        } else {
            for (DAUAdsAdapter adapter : candidates) {
                if (adapter == null) {
                    continue;
                }
                if (adapter.getPriceAdzPlat() != priceAdzPlat) {
                    price = Math.max(price, adapter.getAdPrice());
                } else {
                    if (adapter.isMaxPlat()) {
                        price = Math.max(price, adapter.second_max_bid_price_backup);
                    }
                }
            }
        }
        return price;
    }


    /**
     * The result is the largest of three values: the adapter's own second max bid price (only for
     * platforms AdsUtil marks as max ids), the top cached waterfall price, and a price from the
     * bid adapters. All calls in this class pass isShowPath false.
     */
    private double getMaxSecondPrice(int adPlatId, int priceAdzPlat, DAUAdsAdapter adapter, boolean isShowPath) {
        double showPlatJhSecondBidPrice = AdsUtil.getInstance().isMaxId(adPlatId) ? adapter.second_max_bid_price : 0;
        double secondWfPrice = getLoadWfPrice(false, priceAdzPlat);
        boolean getC2SPrice;
        if (isShowPath) {
            getC2SPrice = !(isBidFail() || isBidLoadSuccess());
        } else {
            // A bidding adapter reads C2S prices only if it is the out-plat C2S show adapter; a
            // waterfall adapter reads them unless the bid failed.
            if (adapter.isBidding()) {
                getC2SPrice = adapter.isOutPlatC2SShowAdapter();
            } else {
                getC2SPrice = !isBidFail();
            }
        }
        double secondBidPrice = getLoadC2SBidOrBidSecondPrice(getC2SPrice, false, priceAdzPlat, adapter);
        log(" getMaxSecondPrice platId " + adPlatId + " adzPlat " + priceAdzPlat + " getC2SPrice "
                + getC2SPrice + " showPlatJhSecondBidPrice " + showPlatJhSecondBidPrice
                + " secondWfPrice " + secondWfPrice + " secondBidPrice " + secondBidPrice);
        return Math.max(Math.max(showPlatJhSecondBidPrice, secondWfPrice), secondBidPrice);
    }

    /**
     * Same three-way maximum as getMaxSecondPrice, but using the backup second price and the
     * backup waterfall and bid prices.
     */
    private double getMaxSecondPriceBackUp(int adPlatId, int priceAdzPlat, DAUAdsAdapter adapter, boolean isShowPath) {
        double showPlatJhSecondBidPriceBackUp = AdsUtil.getInstance().isMaxId(adPlatId) ?
                adapter.second_max_bid_price_backup : 0;
        double secondWfPriceBackUp = getLoadWfPrice(true, priceAdzPlat);
        boolean getC2SPrice;
        if (isShowPath) {
            getC2SPrice = !(isBidFail() || isBidLoadSuccess());
        } else {
            if (adapter.isBidding()) {
                getC2SPrice = adapter.isOutPlatC2SShowAdapter();
            } else {
                getC2SPrice = !isBidFail();
            }
        }
        double secondBidPriceBackUp = getLoadC2SBidOrBidSecondPrice(getC2SPrice, true, priceAdzPlat, adapter);
        log(" getMaxSecondPriceBackUp platId " + adPlatId + " adzPlat " + priceAdzPlat + " getC2SPrice "
                + getC2SPrice + " showPlatJhSecondBidPriceBackUp " + showPlatJhSecondBidPriceBackUp
                + " secondWfPriceBackUp " + secondWfPriceBackUp + " secondBidPriceBackUp " + secondBidPriceBackUp);
        return Math.max(Math.max(showPlatJhSecondBidPriceBackUp, secondWfPriceBackUp), secondBidPriceBackUp);
    }

    /**
     * Reads a competing price from bidAdapters. In C2S mode only loaded, requested-and-loaded
     * adapters count, and not the bid winner while the bid is loading. Otherwise the shown adapter
     * itself is excluded.
     */
    private double getLoadC2SBidOrBidSecondPrice(boolean getC2SPrice, boolean isBackUp, int priceAdzPlat, DAUAdsAdapter showAdapter) {
        double price = 0;
        // In C2S mode, 0 is returned unless the bid flow is requesting, loading or has succeeded.
        if (getC2SPrice && !isRequestBidStatus() && !isLoadBidStatus() && !isSuccessBidAd()) {
            return price;
        }
        for (DAUAdsAdapter adapter : bidAdapters) {
            if (adapter == null || (getC2SPrice && !adapter.isLoaded())) {
                continue;
            }
            if (adapter.getAdPrice() <= 0) {
                continue;
            }
            // When not reading C2S prices, the shown adapter is skipped so it is not compared
            // against itself.
            if (!getC2SPrice && !(showAdapter != adapter)) {
                continue;
            }
            if (getC2SPrice && !(adapter.isRequestAndLoad())) {
                continue;
            }
            if (getC2SPrice && isLoadBidStatus()) {
                if (adapter == getBidWinAdapter()) {
                    continue;
                }
            }
            if (isBackUp) {
                // 首个其他平台的价格即为结果，同平台只取其备用二价
                if (adapter.getPriceAdzPlat() != priceAdzPlat) {
                    // For example, a same-plat max adapter with backup 1.2, followed by another
                    // plat priced 0.8, returns 1.2. Adapters later in the list are not looked at.
                    return Math.max(price, adapter.getAdPrice());
                } else {
                    if (adapter.isMaxPlat()) {
                        price = Math.max(price, adapter.second_max_bid_price_backup);
                    }
                }
            } else {
                // Without backup, the first adapter in bidAdapters order that passes the filters
                // gives the price, even if a later one pays more.
                return adapter.getAdPrice();
            }
        }
        return price;
    }


    /**
     * The callback is told of success before the ad starts showing.
     */
    private void showAdsAdapter(DAUAdsAdapter dauAdapter, AdShowCallback callback
            , NatGameAdContainer.NatGameAdLimitSize mNatGameLimitSize) {
        // The adapter is taken out of the cache first, so it cannot be picked again and its own
        // price is left out of the waterfall second-price calculation.
        if (!dauAdapter.isBidding() && mCacheWfAdapters.containsValue(dauAdapter)) {
            removeLoadAdapters(dauAdapter);
        }
        mShowAdapter = dauAdapter;
        callback.onAdSuccessShow();
        // Only bid winners outside the out-plat C2S path move the bid flow into its shown state.
        if (dauAdapter.isBidding() && !dauAdapter.isOutPlatC2SShowAdapter()) {
            setBidShowStatus();
        }
        setShowAdapterSecondPrice(dauAdapter);
        dauAdapter.switchRootView(rootView);
        dauAdapter.startShowAd(mNatGameLimitSize);
    }

    /**
     * Waterfall failures free the platform's in-flight slot and check completion right away with
     * retry allowed; other bidding types go to the bid flow as a failed load.
     */
    public void onAdFailedToLoad(DAUAdsAdapter dauAdapter, String error) {
        log("onAdFailedToLoad adapter " + dauAdapter + " error " + error);
        if (dauAdapter.getBiddingType() == AdsBidType.WTF) {
            requestOutWfAdapters.remove(dauAdapter.getAdPlatId());
            requestWfAdapters.remove(dauAdapter.getAdPlatId());
            checkRequestComplete(0, true);
        } else {
            onBidLoad(dauAdapter, false);
        }
    }

    /**
     * A waterfall load resets the retry backoff and caches the adapter under its priority percent,
     * replacing any adapter with the same key. Bid loads go to the bid flow, except for the
     * out-plat C2S show adapter.
     */
    public void onAdLoaded(DAUAdsAdapter dauAdapter) {
        if (dauAdapter.getBiddingType() == AdsBidType.WTF) {
            requestOutWfAdapters.remove(dauAdapter.getAdPlatId());
            requestWfAdapters.remove(dauAdapter.getAdPlatId());
            allRotaRequestFailCount = 0;
            log(" onAdLoaded adapter " + dauAdapter.getAdPriorityPercent());
            mCacheWfAdapters.put(dauAdapter.getAdPriorityPercent(), dauAdapter);
            checkRequestComplete(0, true);
        } else {
            if (!dauAdapter.isOutPlatC2SShowAdapter()) {
                onBidLoad(dauAdapter, true);
            }
        }
    }

    /**
     * Bid price callbacks are passed straight to the parent's bid handling.
     */
    public void onAdBidPrice(DAUAdsAdapter dauAdapter) {
        super.notifyBidAdapterLoad(dauAdapter);
    }

    /**
     * A bid winner whose isLoaded returns false is dropped and marked as lost before comparing, so
     * only ready ads are shown.
     */
    public void show(AdShowCallback callback, NatGameAdContainer.NatGameAdLimitSize mNatGameLimitSize) {
        DAUAdsAdapter wfBestPriceAdapter = getWfReadyBestPriceAdapter();
        DAUAdsAdapter bidBestPriceAdapter = null;
        if (isBidLoadSuccess()) {
            bidBestPriceAdapter = getBidWinAdapter();
            if (!isAdsReady(bidBestPriceAdapter)) {
                bidBestPriceAdapter = null;
                setWinAdapter(null);
                setBidFalse();
                log("比价胜利且缓存完成，但平台isReady返回为假，直接算竞败");
            }
        }
        log("wfBestPriceAdapter " + wfBestPriceAdapter + " bidBestPriceAdapter " + bidBestPriceAdapter
                + " bidStatus " + status);
        showBestPriceAdapter(wfBestPriceAdapter, bidBestPriceAdapter, callback, mNatGameLimitSize);
    }

    /**
     * On an equal price the bid wins; for example, bid 2.0 against waterfall 2.0 shows the bid.
     */
    private void showBestPriceAdapter(DAUAdsAdapter wfBestAdapter, DAUAdsAdapter bidBestAdapter,
                                      AdShowCallback callback, NatGameAdContainer.NatGameAdLimitSize mNatGameLimitSize) {
        // With neither side ready, a loaded C2S bid adapter may still be shown.
        if (wfBestAdapter == null && bidBestAdapter == null) {
            tryAdvanceShowBid(callback, mNatGameLimitSize);
        } else if (bidBestAdapter != null && (wfBestAdapter == null
                || bidBestAdapter.getAdPrice() >= wfBestAdapter.getAdPrice())) {
            showAdsAdapter(bidBestAdapter, callback, mNatGameLimitSize);
        } else if (bidBestAdapter != null) {
            // The waterfall pays more, so the bid is recorded as lost before the waterfall ad is
            // shown.
            log("bid 比价失败");
            setWinAdapter(null);
            setBidFalse();
            showAdsAdapter(wfBestAdapter, callback, mNatGameLimitSize);
        } else {
            // With no bid winner, the waterfall pick is still compared against any loaded C2S bid
            // adapter.
            DAUAdsAdapter c2sAdapter = GetLoadC2SBidAdapter();
            DAUAdsAdapter adapter = GetCompareC2SPricePlat(c2sAdapter, wfBestAdapter);
            showAdsAdapter(adapter, callback, mNatGameLimitSize);
        }
    }

    /**
     * Reports failure through the callback when no C2S adapter is available to show.
     */
    private void tryAdvanceShowBid(AdShowCallback callback, NatGameAdContainer.NatGameAdLimitSize mNatGameLimitSize) {
        DAUAdsAdapter c2sAdapter = GetLoadC2SBidAdapter();
        DAUAdsAdapter adapter = GetCompareC2SPricePlat(c2sAdapter, null);
        if (adapter != null) {
            showAdsAdapter(adapter, callback, mNatGameLimitSize);
        } else {
            callback.onAdFailedToShow("show fail wf无缓存 且 bid 无法展示/提前展示 bid status "
                    + status + " mLoadAdapters isEmpty " + mCacheWfAdapters.isEmpty());
        }
    }

    /**
     * Settles the bid-versus-waterfall result once a rotation is done; it does not show anything.
     */
    private void selectSuccessShowAd() {
        log(" selectSuccessShowAd isGroupRequestCompleted : " + isGroupRequestCompleted + " bidStatus " + status);
        // Runs only once the rotation is done and the bid flow has ended in success, no bid,
        // failure or load failure.
        if (isGroupRequestCompleted && (isSuccessBidAd() || isNoBid() || isBidFail() || isLoadFail())) {
            DAUAdsAdapter wfAdapter = null;
            double wfPrice = 0;
            int wfPlatId = -1;
            if (!mCacheWfAdapters.isEmpty()) {
                // This evicts cached adapters that are no longer ready, so the waterfall price is
                // 0 if none remain.
                wfAdapter = getWfReadyBestPriceAdapter();
                if (wfAdapter != null) {
                    wfPrice = wfAdapter.getAdPrice();
                    wfPlatId = wfAdapter.getAdPlatId();
                }
            }
            DAUAdsAdapter bidAdapter = null;
            if (isSuccessBidAd()) {
                bidAdapter = getBidWinAdapter();
            }
            double bidPrice = 0;
            int bidPlatId = -1;
            if (bidAdapter != null) {
                bidPrice = bidAdapter.getAdPrice();
                bidPlatId = bidAdapter.getAdPlatId();
            }
            // Here the bid must be strictly higher, unlike in showBestPriceAdapter. For example,
            // bid 3.5 against waterfall 2.0: the bid wins and its lose price becomes 2.0 if that
            // is higher than the current one.
            if (bidAdapter != null && (bidPrice > wfPrice)) {
                log(" Bidding win：platId:" + bidPlatId + " price:" + bidPrice);
                if (wfPrice > bidAdapter.getLosePrice()) {
                    bidAdapter.setLosePrice(wfPrice);
                    bidAdapter.setLosePlat(wfPlatId);
                }
                loadRealWinBid(bidAdapter);
                AdsManager.getInstance().ecpmCallBack(config.adzType, bidPrice);
            } else {
                log(" Waterfall win：platId:" + wfPlatId + " price:" + wfPrice);
                // A successful bid that lost on price is told the winning waterfall price and
                // marked as failed.
                if (isSuccessBidAd()) {
                    notifyBidResult(false, wfPrice);
                    setBidFalse();
                }
                // The bid price is 0 and the plat -1 when no bid adapter won.
                if (wfAdapter != null) {
                    wfAdapter.setLosePrice(bidPrice);
                    wfAdapter.setLosePlat(bidPlatId);
                }
                AdsManager.getInstance().ecpmCallBack(config.adzType, wfPrice);
            }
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

    /**
     * Only bidding adapters need extra cleanup: the normal bid is closed, while the out-plat C2S
     * adapter is finished directly.
     */
    public void onAdClosed(DAUAdsAdapter dauAdapter) {
        mShowAdapter = null;
        if (dauAdapter != null && dauAdapter.isBidding()) {
            if (!dauAdapter.isOutPlatC2SShowAdapter()) {
                closeBid();
            } else {
                dauAdapter.finish();
            }
        }
    }

    /**
     * Passed to show so the caller learns whether an ad started showing or why none could.
     */
    public interface AdShowCallback {
        void onAdSuccessShow();

        void onAdFailedToShow(String error);
    }
}
