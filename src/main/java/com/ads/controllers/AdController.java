/*
 * Runs one ad slot's request round: grouped waterfall adapters plus the bidding flow inherited
 * from BaseBidController, and shows the best-priced ready ad. load() applies any pending config
 * and syncs the platform-to-adapter maps with it. requestAdapters then starts offline out-platform
 * adapters first and, from a timed task, the other out-platform adapters and group 1. Within a
 * group, adapters are started one per second on the main-looper handler. Load and fail callbacks
 * and a per-group timeout feed isRequestComplete, which either moves to the next group or ends the
 * round so selectSuccessShowAd can weigh the best waterfall ad against the bid winner.
 * mLoadAdapters holds loaded waterfall ads until show() picks one and stamps second-price data on
 * it.
 */
package com.ads.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.AdzConfigLoader;
import app.util.ConfigParser;

import com.renralin.core.AdsManager;
import com.common.common.utils.Logger;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsUtil;
import com.utils.AdsBidType;
import com.utils.ExploratoryPriceMode;
import com.utils.ExploratoryPriceRequestStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class AdController extends BaseBidController {
    /**
     * Total budget in ms for walking through later groups after group 1 starts;
     * requestAdaptersByGroup abandons the round once it is exceeded.
     */
    private int iReqOutTime;
    /**
     * Per-adapter request timeout in ms given to each group member; the group timeout is this plus
     * 2000.
     */
    private int skipOutTime;
    /**
     * Request interval from config, in ms, with a floor of 5000 applied in initAd.
     */
    private int reqInterTime;
    String TAG = "DAUGroupExploratoryController";
    // 平台与对应的adapter
    private HashMap<Integer, DAUAdsAdapter> mOutPlatIdAdapters = new HashMap<>();
    /**
     * Out-platform adapters whose config counts as offline; requestAdapters starts them before
     * anything else, with no grouping.
     */
    private HashMap<Integer, DAUAdsAdapter> mOfflineOutPlatIdAdapters = new HashMap<>();
    /**
     * Waterfall adapters by platform id, built from config.adPlatDistribConfigs; each adapter's
     * group id decides when requestAdaptersByGroup starts it.
     */
    private HashMap<Integer, DAUAdsAdapter> mPlatIdAdapters = new HashMap<>();
    /**
     * Members of the group now being requested; isRequestComplete scans it to decide whether the
     * group has settled, and it is cleared whenever a group ends.
     */
    private Map<Integer, DAUAdsAdapter> mRequestGroupAdapters = new ConcurrentHashMap<>();
    /**
     * Loaded waterfall adapters keyed by getAdPriorityPercent, iterated in ascending key order;
     * selectAdapter reads the group id as key / 100, and a second adapter with the same key
     * replaces the first.
     */
    private ConcurrentSkipListMap<Double, DAUAdsAdapter> mLoadAdapters = new ConcurrentSkipListMap<>();
    /**
     * All delayed and posted work (group starts, timeouts, end notifications) runs on the main
     * looper through this handler.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * False while a group is in flight; selectSuccessShowAd does nothing until a path in
     * requestAdaptersByGroup or isRequestComplete sets it back to true.
     */
    private volatile boolean isCompleteRequest = true;
    private volatile boolean isRequestAds = false;
    private volatile boolean isMinimumExploratoryPriceGroup = false;
    private volatile boolean isOutAdvanceShowController = false;
    private volatile boolean isStopExploratory = false;
    private volatile ExploratoryPriceMode exploratoryPriceMode = ExploratoryPriceMode.DEFAULT;
    private volatile ExploratoryPriceRequestStatus exploratoryPriceRequestStatus = ExploratoryPriceRequestStatus.DEFAULT;
    protected int SHOW_REQUEST_TIME = 3000;
    private int mGroupId = 1;
    /**
     * Show timeout in ms that getShowOutTime returns when no adapter is showing.
     */
    private int SHOW_TIME = 4 * 1000;
    /**
     * Retry counter that callers change through addCurrentTryTimes and resetCurrentTryTimes.
     */
    private volatile int currentTryTimes = 0;
    protected final int MAX_RETRY_TIMES = 2;

    /**
     * Start time of the current round; reset each time group 1 is requested and compared against
     * iReqOutTime for later groups.
     */
    private long mFirstRequestTime = System.currentTimeMillis();
    /**
     * Replaced by a fresh instance every time requestAdaptersByGroup starts a group.
     */
    private GroupLoadRunnable groupLoadRunable;

    // 展示超时后通知当前展示的广告并清空
    protected Runnable TimeShowRunnable = new Runnable() {
        @Override
        public void run() {
            // Read into a local first so the null check sees one consistent value of the shared
            // field.
            DAUAdsAdapter showAdapter = mShowAdapter;
            if (showAdapter != null) {
                showAdapter.notifyShowTimeOut();
                mShowAdapter = null;
            }
        }
    };

    @Override
    public void init(Context ctx) {
        super.init(ctx);
        initAd(ctx);
    }

    private void initAd(Context ctx) {
        // With no config the timeouts stay at 0.
        if (config == null) {
            return;
        }
        // Config values are in seconds and are converted to ms, e.g. reqOutTime 0.5 becomes 500.
        iReqOutTime = new Double(config.reqOutTime * 1000).intValue();
        skipOutTime = new Double(config.skipOutTime * 1000).intValue();
        // Both limits are reset together when either is too small, e.g. skipOutTime 45 s with
        // reqOutTime 60 s (60000 < 100000) ends up as 60000 and 300000.
        if (skipOutTime < 30000 || iReqOutTime < 100000) { //保护一下
            skipOutTime = 60000;
            iReqOutTime = 1000 * 60 * 5;
        }
        reqInterTime = new Double(config.reqInterTime * 1000).intValue();
        if (reqInterTime < 5000) {
            reqInterTime = 5000;
        }
    }

    /**
     * Entry point for an adapter's load success, routed by bidding type.
     */
    public void onAdLoaded(DAUAdsAdapter dauAdsAdapter) {
        // WTF-type adapters are cached for the waterfall and may close the current group; other
        // types go to the bid bookkeeping unless they are out-platform C2S show adapters.
        if (dauAdsAdapter.getBiddingType() == AdsBidType.WTF) {
            mLoadAdapters.put(dauAdsAdapter.getAdPriorityPercent(), dauAdsAdapter);
            checkRequestComplete();
        } else {
            if (!dauAdsAdapter.isOutPlatC2SShowAdapter()) {
                onBidLoad(dauAdsAdapter, true);
                checkExploratoryPriceBidLoadStatus();
            }
        }
    }

    /**
     * Decides whether the current group has settled and, if so, either moves to the next group or
     * ends the round. An empty group map counts as complete. Loaded members other than the showing
     * adapter are copied into mLoadAdapters. Any member still requesting or just started keeps the
     * group open. The return value is true when the round ended, or else true if any member
     * succeeded, including the showing one.
     */
    private boolean isRequestComplete() {
        if (mRequestGroupAdapters.isEmpty()) {
            isCompleteRequest = true;
            return true;
        }

        boolean completeAdsRequestClick = true;
        int nLoadIndex = 0;
        boolean requestComplete = false;
        for (Map.Entry<Integer, DAUAdsAdapter> entry : mRequestGroupAdapters.entrySet()) {
            DAUAdsAdapter dauAdsAdapter = entry.getValue();
            // This counts even the showing adapter, so the method can return true while
            // isCompleteRequest is still false; selectSuccessShowAd then returns early.
            if (dauAdsAdapter.getStateSuccess()) {
                requestComplete = true;
            }

            if (dauAdsAdapter != mShowAdapter && dauAdsAdapter.getStateSuccess()) {
                // The copy happens only when the key is absent, so an entry that onAdLoaded
                // already stored under that priority is not overwritten.
                if (!mLoadAdapters.containsKey(dauAdsAdapter.getAdPriorityPercent())) {
                    mLoadAdapters.put(dauAdsAdapter.getAdPriorityPercent(), dauAdsAdapter);
                }
                nLoadIndex++;
            } else {
                if (dauAdsAdapter != mShowAdapter) {
                    if (dauAdsAdapter.getStateRequest() || dauAdsAdapter.getStateStart()) {
                        completeAdsRequestClick = false;// 1.可能是正在请求中的  2. 请求后还未知结果
                    }
                }

            }
        }

        if (completeAdsRequestClick) {
            // Every member has resolved, so the pending group timeout is cancelled before deciding
            // what comes next.
            mHandler.removeCallbacks(TimeDownRunnable);

            if (nLoadIndex == 0) {
                // Passing false stops the nested call from running checkRequestComplete itself;
                // this method reads isCompleteRequest right after to learn whether the walk ended,
                // e.g. because no groups were left.
                requestAdaptersByGroup(mGroupId + 1,false);//如果该组均失败，跳转下一组
            } else {
                mRequestGroupAdapters.clear();
                isCompleteRequest = true;
            }

            // isCompleteRequest may have been set just now, by the clear above or by the
            // next-group call running out of groups or time.
            if (isCompleteRequest) {
                if (!mLoadAdapters.isEmpty()) {
                    reportRotaRequestAdSuccess();
                }
                return true;
            }
        }
        return requestComplete;
    }

    // 计时器,超时条件：1.收到某个回调给值2.整个流程时间超时没给值
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            checkRequestComplete();
        }
    };

    @Override
    public void checkRequestComplete() {
        if (isRequestComplete()) {
            selectSuccessShowAd();
        }
    }

    /**
     * Acts only after the bid load failed. If the exploratory status had reached REQUEST_SUCCESS
     * and no waterfall ad is cached, the status goes back to REQUEST first, because
     * notifyExploratoryPriceRequestEnd ignores every other status.
     */
    private void checkExploratoryPriceBidLoadStatus() {
        if (!isLoadFail()) {
            return;
        }

        if (this.isExploratoryPriceRequestSuccess() && mLoadAdapters.isEmpty()) {
            setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyExploratoryPriceRequestEnd();
                }
            });
        }
    }

    /**
     * Same reopening as above, but triggered when nothing at all is loaded, whether waterfall, bid
     * or C2S.
     */
    protected void checkExploratoryPriceBidStatus() {
        if (this.isExploratoryPriceRequestSuccess() && !isLoaded()) {
            setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyExploratoryPriceRequestEnd();
                }
            });
        }
    }

    /**
     * Marking the status REQUEST first is what lets notifyExploratoryPriceRequestEnd fire at the
     * end of this round. The second updateNewConfig inside requestAdapters then returns false,
     * because the pending config was consumed here, so adapters are not rebuilt twice.
     */
    public void load() {
        this.setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
        this.isRequestAds = true;
        updateNewConfig();
        //创建第三方sdk的广告 把具体设置给sdk，开始请求，连接老的广告
        setRequestAdAdapter();
        //请求所有广告
        requestAdapters();
    }

    public void addCurrentTryTimes() {
        currentTryTimes++;
    }

    public void resetCurrentTryTimes() {
        currentTryTimes = 0;
    }

    /**
     * Hook called on the main thread by notifyExploratoryPriceRequestEnd when a round ends; empty
     * in this class.
     */
    protected void notifyGroupRequestEnd() {

    }

    @Override
    public void close() {
        super.close();
    }

    protected void setOutAdvanceShowController(boolean enable) {
        this.isOutAdvanceShowController = enable;
    }

    protected ExploratoryPriceMode getExploratoryPriceMode() {
        return this.exploratoryPriceMode;
    }

    protected ExploratoryPriceRequestStatus getExploratoryPriceRequestStatus() {
        return this.exploratoryPriceRequestStatus;
    }

    public int getCurrentTryTimes() {
        return this.currentTryTimes;
    }

    /**
     * 设置新的配置
     *
     * @param newConfig
     */
    @Override
    public void reSetConfig(DAUAdzBaseConfig newConfig) {
        // Stored as pending and only applied by updateNewConfig on the next load or
        // requestAdapters. A config that is null, of another union type, or has no bid, waterfall
        // or out platforms stops exploration until setStopExploratory(false) is called.
        this.newConfig = newConfig;
        // 检测是否结束
        if (isCustomNoPlatConfig(newConfig)) {
            // While set, notifyExploratoryPriceRequestEnd returns without notifying.
            isStopExploratory = true;
        }
    }

    public void setStopExploratory(boolean isStopExploratory) {
        this.isStopExploratory = isStopExploratory;
    }

    /**
     * Offline out-platform adapters are started right away. The other out-platform adapters and
     * group 1 wait for a timed task registered with AdsNetControllerUtils under this object's
     * toString, so offline requests get ahead of them.
     */
    public void requestAdapters() {
        //更新配置
        if (updateNewConfig()) {
            setRequestAdAdapter();
        }
        requestOfflineOutPlat();
        //优先请求离线，之后其他外部，后面将归组请求放在了回调中，要不然就不能优先请求离线了

        AdsNetControllerUtils.getInstance().addTimeTask(toString(), new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {

                // checkEnd is true here, so if group 1 ends at once (nothing to request) the show
                // decision still runs.
                requestAdaptersOutPlat();
                requestAdaptersByGroup(1,true);
            }

        });

    }

    public void setCanStartRetryRequest(boolean canStartRetryRequest) {
        this.canStartRetryRequest = canStartRetryRequest;
    }

    /**
     * True when any member of the current group has loaded and is not the showing adapter;
     * requestAdaptersByGroup uses it to end the walk instead of moving on.
     */
    private boolean groupIsLoad() {
        boolean isLoad = false;
        for (Map.Entry<Integer, DAUAdsAdapter> entry : mRequestGroupAdapters.entrySet()) {
            DAUAdsAdapter dauAdsAdapter = entry.getValue();
            if (dauAdsAdapter.getStateSuccess() && dauAdsAdapter != mShowAdapter) {
                isLoad = true;
                break;
            }
        }
        return isLoad;
    }

    public boolean isCanStartRetryRequest() {
        return canStartRetryRequest;
    }

    /**
     * Defaults to false and is only exposed through its getter and setter.
     */
    private volatile boolean canStartRetryRequest = false;

    /***
     * @param groupId
     * @param checkEnd 检测整个请求流程是否已经结束了，未结束则只做递归请求动作，结束了就馈入广告产生回调
     */
    public void
    requestAdaptersByGroup(int groupId,boolean checkEnd) {
        // With no waterfall adapters only the bid request is started; if the bid is not then in
        // request state, the end notification is posted straight away.
        if (mPlatIdAdapters.isEmpty()) {
            this.setRequestBid();
            if(!isRequestBidStatus()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyExploratoryPriceRequestEnd();
                    }
                });
            }
            return;
        }
        //当组id为1的时候，也就是第一次请求，重新记录请求时间
        this.mGroupId = groupId;
        // Group 1 restarts the round clock and reports a request. A later group is refused once
        // the clock passes iReqOutTime, e.g. group 3 reached 301 s after group 1 with a 300000 ms
        // budget ends the round without a completion check.
        if (this.mGroupId == 1) {
            mFirstRequestTime = System.currentTimeMillis();
            reportRotaRequestAd();//广告请求次数上报
            this.setRequestBid();
        } else if (System.currentTimeMillis() - mFirstRequestTime > iReqOutTime) {
            reportReqOutAdFail();
            isCompleteRequest = true;
            return;
        }

        // The group map is rebuilt from scratch for the new group id.
        mRequestGroupAdapters.clear();
        int requstAdapterCount = 0;
        // Highest group id seen across all waterfall adapters, used below to tell whether any
        // group is left to try.
        int maxGroupId = 1;
        int adaptersCount = 0;
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iter = mPlatIdAdapters.entrySet().iterator();
        //组请求Runnabl
        groupLoadRunable = new GroupLoadRunnable();
        // Reset to true for every member of the group so one duplicate does not block the rest.
        boolean canRequest = true;
        while (iter.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iter.next();
            int key = entry.getKey();
            DAUAdsAdapter value = entry.getValue();
            if (value.getAdGroupId() > maxGroupId) {
                maxGroupId = value.getAdGroupId();
            }
            //如果当前请求的组不为空的话，　就正式开始请求了
            if (value.getAdGroupId() == mGroupId) {
                adaptersCount++;
                canRequest = true;
                mRequestGroupAdapters.put(key, value);
                //在组的请求中还包括的还有一个不能重复请求的机制，通过　ｉｄ　ｖａｌｓ 来区分

                if (!value.getStateRequest() && !value.getStateSuccess() &&
                        value != mShowAdapter) {

                    // A member is skipped when its non-empty adIdVals equals that of an already
                    // loaded adapter, so the same ad unit is not requested twice.
                    for (Double p : mLoadAdapters.keySet()) {
                        DAUAdsAdapter dauAdsAdapter = mLoadAdapters.get(p);
                        String idVals = value.getAdPlatConfig().adIdVals;
                        if (!TextUtils.isEmpty(idVals) && idVals.equals(dauAdsAdapter.getAdPlatConfig().adIdVals)) {
                            canRequest = false;
                            break;
                        }
                    }

                    if (canRequest) {
                        requstAdapterCount++;
                        value.setReqOutTime(skipOutTime);
                        // The start state is set before posting, so isRequestComplete treats the
                        // member as pending even before its handle call runs, and the group stays
                        // open.
                        value.setStateStart();
                        groupLoadRunable.addAdapter(value);
                    }
                }
            }
        }

        // 分组的同时按照组去请求，没请求成功，计时器跳转去请求下一个组
        if (requstAdapterCount > 0) {
            // The first member starts at once and the rest at one-second steps; the timeout fires
            // at skipOutTime + 2000, e.g. 62000 ms for a 60000 ms skipOutTime.
            isCompleteRequest = false;
            mHandler.post(groupLoadRunable);
            mHandler.postDelayed(TimeDownRunnable, skipOutTime + 2000);//到了请求超时时间以后就会进行下一组的递归
        } else {
            // The group has members but none could be started: they are already loading, loaded,
            // showing, or duplicates.
            if (adaptersCount > 0) {
                isCompleteRequest = false;
                // A lone waterfall adapter in the last group ends the round at once.
                if (maxGroupId == this.mGroupId &&mPlatIdAdapters.size()==1) {
                    isCompleteRequest = true;
                    mRequestGroupAdapters.clear();
                    if(checkEnd) {
                        checkRequestComplete();
                    }

                } else {
                    // A loaded member in this group ends the round; otherwise the walk moves on to
                    // the next group id.
                    if(this.groupIsLoad()) {
                        isCompleteRequest = true;
                        //如果当前组有一个成功，就直接进入了结束流程中
                        mRequestGroupAdapters.clear();
                        if(checkEnd) {
                            checkRequestComplete();
                        }

                    }else{
                        //该组没有加载成功的广告，递归请求下一组
                        requestAdaptersByGroup(this.mGroupId + 1,checkEnd);
                    }


                }
            } else {
                // No adapter has this group id; later ids may still exist, so the walk skips
                // ahead.
                if (maxGroupId > this.mGroupId) {//当前组没有广告，递归查找下一组
                    isCompleteRequest = false;
                    requestAdaptersByGroup(this.mGroupId + 1,checkEnd);
                } else {
                    //所有组都已请求过，结束
                    mRequestGroupAdapters.clear();
                    // Every group has been tried: the round ends as a failure, reported with its
                    // start time.
                    isCompleteRequest = true;
                    reportRotaRequestAdFail(mFirstRequestTime);
                    if(checkEnd) {
                        checkRequestComplete();
                    }

                }
            }
        }
    }

    /**
     * True when any source can supply an ad: the waterfall cache, a successful bid, or a loaded
     * C2S bid adapter.
     */
    public boolean isLoaded() {
        return !mLoadAdapters.isEmpty() || isBidLoadSuccess()||this.GetLoadC2SBidAdapter()!=null;
    }

    /**
     * Starts queued adapters one at a time, each handle call 1000 ms after the previous one; with
     * 3 adapters the calls fall at 0, 1000 and 2000 ms, and the run at 3000 ms finds the list used
     * up and stops re-posting.
     */
    private class GroupLoadRunnable implements Runnable {
        List<DAUAdsAdapter> adapters = new ArrayList<>();
        private int count = 0;

        public void addAdapter(DAUAdsAdapter dauAdsAdapter) {
            adapters.add(dauAdsAdapter);
        }

        @Override
        public void run() {
            if (count < adapters.size()) {
                DAUAdsAdapter dauAdsAdapter = adapters.get(count);
                ++count;
                if (dauAdsAdapter != null) {
                    dauAdsAdapter.handle(0);
                }
                mHandler.postDelayed(GroupLoadRunnable.this, 1000);
            }
        }
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> className, DAUAdPlatDistribConfig adPlatDistribConfig) {
        // Returns null in this class, and every caller skips null results.
        return null;
    }

    /**
     * Pause and resume are forwarded only to the adapter now showing.
     */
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

    public void reportExploratoryPlatformRequest() {
        super.reportPlatformRequest();
    }

    public boolean isRequestAds() {
        return isRequestAds;
    }

    /**
     * Moves the pending config into config exactly once, clearing it so later calls return false
     * until reSetConfig stores another.
     */
    private boolean updateNewConfig() {
        if (newConfig != null) {
            config = newConfig;
            newConfig = null;
            return true;
        }
        return false;
    }

    /**
     * True when a config would leave nothing to explore: null, a union type other than
     * AdzConfigLoader.exploreJhType, or all three platform lists empty.
     */
    private boolean isCustomNoPlatConfig(DAUAdzBaseConfig adzBaseConfig) {
        return adzBaseConfig == null
                || adzBaseConfig.adzUnionType != AdzConfigLoader.exploreJhType ||
                (adzBaseConfig.bidPlatVirIds.isEmpty()
                        && adzBaseConfig.adPlatDistribConfigs.isEmpty()
                        && adzBaseConfig.outAdPlatDistribConfigs.isEmpty());
    }

    // 离线 api 广告是否受控制，由广告位类型对应的自定义参数决定
    private boolean isOfflineControl() {
        // Only adzType 1 and 4 have a control key; the custom parameter must be exactly "1", and
        // every other type is never controlled.
        int adzType = config.adzType;
        String controlKey;
        if (adzType == 1) {
            controlKey = "int_api_offline_control";
        } else if (adzType == 4) {
            controlKey = "rv_api_offline_control";
        } else {
            controlKey = "";
        }
        if (TextUtils.isEmpty(controlKey)) {
            return false;
        }
        String controlValue = config.customParams.get(controlKey);
        return !TextUtils.isEmpty(controlValue) && controlValue.equals("1");
    }

    // 设置请求广告的 adapter
    private void setRequestAdAdapter() {
        // Works on a copy of the config list. Adapters for removed platforms are stopped first,
        // then waterfall, out-platform and offline adapters are added or refreshed, and the bid
        // config comes last.
        List<DAUAdPlatDistribConfig> distribConfigs = new ArrayList<>();
        if (config != null) {
            distribConfigs = Collections.synchronizedList(new ArrayList<>(this.config.adPlatDistribConfigs));
        }
        stopOldPlatAdapter(distribConfigs);
        addNewPlatAdapter(distribConfigs);
        addOutPlatAdapter();
        addOfflineOutPlatAdapter();
        setBidConfig();
    }

    /**
     * Any waterfall adapter whose platform id is missing from the new list has stopLoad called and
     * is dropped; with a null config the list is empty, so every waterfall adapter is stopped.
     */
    private void stopOldPlatAdapter(List<DAUAdPlatDistribConfig> distribConfigs) {
        boolean isSame = false;
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iter = mPlatIdAdapters.entrySet().iterator();
        while (iter.hasNext()) {
            isSame = false;
            Map.Entry<Integer, DAUAdsAdapter> entry = iter.next();
            int key = entry.getKey();
            for (int i = 0; i < distribConfigs.size(); i++) {
                DAUAdPlatDistribConfig adp = distribConfigs.get(i);
                if (key == adp.platId) {
                    isSame = true;
                    break;
                }
            }
            if (isSame) {
                continue;
            }

            DAUAdsAdapter dauAdsAdapter = entry.getValue();
            dauAdsAdapter.stopLoad();
            iter.remove();
        }
    }

    /**
     * Platforms with no adapter class are skipped; existing adapters are reconfigured in place,
     * and new ones come from newDAUAdsdapter.
     */
    private void addNewPlatAdapter(List<DAUAdPlatDistribConfig> distribConfigs) {
        for (int j = 0; j < distribConfigs.size(); j++) {
            DAUAdPlatDistribConfig adPlatDistribConfig = distribConfigs.get(j);
            Class<?> className = getAdapterClassByPlatId(adPlatDistribConfig.platId);

            if (className == null) {
                continue;
            }
            if (mPlatIdAdapters.containsKey(adPlatDistribConfig.platId)) {
                DAUAdsAdapter dauAdsAdapter = mPlatIdAdapters.get(adPlatDistribConfig.platId);
                if (this.config != null && dauAdsAdapter != null) {
                    dauAdsAdapter.reSetConfig(this.config, adPlatDistribConfig);
                    mPlatIdAdapters.put(adPlatDistribConfig.platId, dauAdsAdapter);
                }
                continue;
            }
            DAUAdsAdapter dauAdsAdapter = newDAUAdsdapter(className, adPlatDistribConfig);
            if (dauAdsAdapter != null) {
                mPlatIdAdapters.put(adPlatDistribConfig.platId, dauAdsAdapter);
            }
        }
    }

    /**
     * Builds adapters only for out-platform configs that are not offline; an empty list clears the
     * whole map.
     */
    private void addOutPlatAdapter() {
        List<DAUAdPlatDistribConfig> distribConfigs = new ArrayList<>();
        if (this.config != null) {
            distribConfigs = Collections.synchronizedList(new ArrayList<>(this.config.outAdPlatDistribConfigs));
        }
        if (distribConfigs.isEmpty()) {
            mOutPlatIdAdapters.clear();
        }
        for (int j = 0; j < distribConfigs.size(); j++) {
            DAUAdPlatDistribConfig adPlatDistribConfig = distribConfigs.get(j);
            Class<?> className = getAdapterClassByPlatId(adPlatDistribConfig.platId);

            if (className == null || isOfflineAdPlatDistribConfig(adPlatDistribConfig)) {
                continue;
            }
            if (mOutPlatIdAdapters.containsKey(adPlatDistribConfig.platId)) {
                DAUAdsAdapter dauAdsAdapter = mOutPlatIdAdapters.get(adPlatDistribConfig.platId);
                if (dauAdsAdapter != null && this.config != null) {
                    dauAdsAdapter.reSetConfig(this.config, adPlatDistribConfig);
                }
                mOutPlatIdAdapters.put(adPlatDistribConfig.platId, dauAdsAdapter);
                continue;
            }
            DAUAdsAdapter dauAdsAdapter = newDAUAdsdapter(className, adPlatDistribConfig);
            if (dauAdsAdapter != null) {
                mOutPlatIdAdapters.put(adPlatDistribConfig.platId, dauAdsAdapter);
            }
        }
    }

    /**
     * Reads the same out-platform list as addOutPlatAdapter but keeps only the offline entries.
     */
    private void addOfflineOutPlatAdapter() {
        List<DAUAdPlatDistribConfig> distribConfigs = new ArrayList<>();
        if (this.config != null) {
            distribConfigs = Collections.synchronizedList(new ArrayList<>(this.config.outAdPlatDistribConfigs));
        }
        if (distribConfigs.size() == 0) {
            mOfflineOutPlatIdAdapters.clear();
        }
        for (int j = 0; j < distribConfigs.size(); j++) {
            DAUAdPlatDistribConfig adPlatDistribConfig = distribConfigs.get(j);
            Class<?> className = getAdapterClassByPlatId(adPlatDistribConfig.platId);

            if (className == null || !isOfflineAdPlatDistribConfig(adPlatDistribConfig)) {
                continue;
            }
            if (mOfflineOutPlatIdAdapters.containsKey(adPlatDistribConfig.platId)) {
                DAUAdsAdapter dauAdsAdapter = mOfflineOutPlatIdAdapters.get(adPlatDistribConfig.platId);
                if (dauAdsAdapter != null && this.config != null) {
                    dauAdsAdapter.reSetConfig(this.config, adPlatDistribConfig);
                }
                mOfflineOutPlatIdAdapters.put(adPlatDistribConfig.platId, dauAdsAdapter);
                continue;
            }
            DAUAdsAdapter dauAdsAdapter = newDAUAdsdapter(className, adPlatDistribConfig);
            if (dauAdsAdapter != null) {
                mOfflineOutPlatIdAdapters.put(adPlatDistribConfig.platId, dauAdsAdapter);
            }
        }
    }

    /**
     * Starts every idle out-platform adapter that is not showing and that canRequestApiAds allows,
     * all at once and with a 90000 ms timeout, outside the group walk.
     */
    private void requestAdaptersOutPlat() {
        if (mOutPlatIdAdapters.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iter = mOutPlatIdAdapters.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iter.next();
            DAUAdsAdapter dauAdsAdapter = entry.getValue();
            if (!dauAdsAdapter.getStateRequest() && !dauAdsAdapter.getStateSuccess() &&
                    dauAdsAdapter != mShowAdapter) {
                if (!canRequestApiAds(dauAdsAdapter.getAdPlatId(), dauAdsAdapter.getAdzConfig(), dauAdsAdapter)) {
                    continue;
                }
                dauAdsAdapter.setReqOutTime(90000);
                dauAdsAdapter.handle(0);
            }
        }
    }

    /**
     * Same as requestAdaptersOutPlat but without the canRequestApiAds gate.
     */
    private void requestOfflineOutPlat() {
        if (mOfflineOutPlatIdAdapters.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = mOfflineOutPlatIdAdapters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iterator.next();
            DAUAdsAdapter dauAdsAdapter = entry.getValue();
            if (!dauAdsAdapter.getStateRequest() && !dauAdsAdapter.getStateSuccess() && dauAdsAdapter != mShowAdapter) {
                dauAdsAdapter.setReqOutTime(90000);
                dauAdsAdapter.handle(0);
            }
        }
    }

    /**
     * A WTF-type failure may close the current group; other failures are recorded on the bid side,
     * and the exploratory status is re-checked.
     */
    public void onAdFailedToLoad(DAUAdsAdapter dauAdsAdapter, String s) {
        if (dauAdsAdapter.getBiddingType() == AdsBidType.WTF) {
            checkRequestComplete();
        } else {
            onBidLoad(dauAdsAdapter, false);
            checkExploratoryPriceBidLoadStatus();
        }
    }

    /**
     * Bid price arrivals are passed straight to the base class.
     */
    public void onAdBidPrice(DAUAdsAdapter dauAdsAdapter) {
        super.notifyBidAdapterLoad(dauAdsAdapter);
    }

    /**
     * An own bid is closed through closeExploratoryBid, while a borrowed out-platform C2S adapter
     * is finished; mShowAdapter is cleared in every case so a new show can start.
     */
    public void onAdClosed(DAUAdsAdapter dauAdsAdapter) {
        // 如果是bidding就关闭当前bidding，或者归还c2s
        if (dauAdsAdapter != null && dauAdsAdapter.isBidding()) {
            if (!dauAdsAdapter.isOutPlatC2SShowAdapter()) {
                super.closeExploratoryBid();
            } else {
                dauAdsAdapter.finish();
            }
        }
        mShowAdapter = null;
    }

    // ---------------------------------------广次排序模块-----------------------------------------------
    private boolean isAdsReady(DAUAdsAdapter dauAdsAdapter) {
        if (dauAdsAdapter == null) {
            return false;
        } else {
            return dauAdsAdapter.isLoaded();
        }
    }

    /**
     * Takes the selectAdapter pick if it is ready. Otherwise a non-bidding stale entry is removed
     * from mLoadAdapters, its load is restarted with handle(0), and the method recurses, so the
     * next call sees the next best entry.
     */
    @Override
    protected DAUAdsAdapter getWfReadyBestPriceAdapter() {
        DAUAdsAdapter dauAdsAdapter = this.selectAdapter();
        if (dauAdsAdapter == null) {
            return null;
        } else if (this.isAdsReady(dauAdsAdapter)) {
            return dauAdsAdapter;
        } else {
            if (mLoadAdapters.containsValue(dauAdsAdapter)) {
                removeLoadAdapters(dauAdsAdapter);
            }
            dauAdsAdapter.handle(0);
            return getWfReadyBestPriceAdapter();
        }
    }

    /**
     * Bidding adapters are left alone; for others every key that maps to this instance is removed.
     */
    private void removeLoadAdapters(DAUAdsAdapter dauAdsAdapter) {
        if (dauAdsAdapter.isBidding()) {//略过
            return;
        }
        Iterator<Map.Entry<Double, DAUAdsAdapter>> iter = mLoadAdapters.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Double, DAUAdsAdapter> entry = iter.next();
            DAUAdsAdapter value = entry.getValue();
            if (value == dauAdsAdapter) {
                iter.remove();
            }
        }
    }

    /**
     * Picks the cached waterfall adapter with the highest price, walking keys in ascending order.
     * On a price tie within the same group, the lower getShowNumPercent wins, e.g. keys 101 and
     * 102, both priced 2.0, with show percents 0.5 and 0.3 give key 102. Offline adapters are
     * skipped while the network is up and offline control is on.
     */
    @Override
    protected DAUAdsAdapter selectAdapter() {
        List<Double> keySet = new ArrayList<>(mLoadAdapters.keySet());
        if (keySet.size() < 1) {
            return null;
        }

        DAUAdsAdapter dauAdsAdapter = null;
        DAUAdsAdapter tempDauAdsAdapter = mLoadAdapters.get(keySet.get(0));
        // The group id is the key divided by 100 and truncated, e.g. key 250.0 gives group 2.
        int maxGroupId = (int) (keySet.get(0) / 100.0);
        double maxPrice = tempDauAdsAdapter.getAdPrice();
        boolean isNetWork = AdsNetControllerUtils.getInstance().getNetStatus();

        // 1.如果第一个是离线，自动检索下一个符合条件的
        if (isOfflineAdPlatDistribConfig(tempDauAdsAdapter.getAdPlatConfig()) && isNetWork && isOfflineControl()) {
            // With the first entry skipped, a -1 baseline lets any later priced entry take the
            // lead.
            maxGroupId = -1;
            maxPrice = -1;
        } else {
            dauAdsAdapter = tempDauAdsAdapter;
        }

        for (int i = 1; i < keySet.size(); i++) {
            tempDauAdsAdapter = mLoadAdapters.get(keySet.get(i));
            // 过滤离线
            if (isOfflineAdPlatDistribConfig(tempDauAdsAdapter.getAdPlatConfig()) && isNetWork && isOfflineControl()) {
                continue;
            }
            int tempGroupId = (int) (keySet.get(i) / 100.0);
            double tempPrice = tempDauAdsAdapter.getAdPrice();
            if (tempPrice > maxPrice || (tempPrice == maxPrice && tempGroupId == maxGroupId &&
                    dauAdsAdapter.getShowNumPercent() > tempDauAdsAdapter.getShowNumPercent())) {
                dauAdsAdapter = tempDauAdsAdapter;
                maxPrice = tempPrice;
                maxGroupId = tempGroupId;
            }
        }

        // Re-checks the final pick so a controlled offline adapter is never returned.
        if (dauAdsAdapter == null || isOfflineAdPlatDistribConfig(dauAdsAdapter.getAdPlatConfig()) && isNetWork && isOfflineControl()) {
            return null;
        }
        return dauAdsAdapter;
    }

    /**
     * Supplied by the caller of show(): reports the show outcome and can provide second prices
     * from elsewhere, which setShowAdapterSecondPrice merges in.
     */
    public interface ExploratoryShowCallback {
        void onAdFailedToShow(String message);

        void onAdSuccessShow();

        HashMap<String, Double> getOtherSecondPriceMap(DAUAdsAdapter adsAdapter);
    }

    /**
     * The waterfall pick is made first, which also prunes unready entries. A bid winner that is no
     * longer ready is dropped, and its bid status cleared, before the two are compared.
     */
    public void show(final ExploratoryShowCallback bt) {
        printPriceList();
        DAUAdsAdapter dauAdapter = getWfReadyBestPriceAdapter();
        DAUAdsAdapter realWinAdapter = null;
        if (isBidLoadSuccess()) {
            DAUAdsAdapter winAdapter = getBidWinAdapter();
            if (isAdsReady(winAdapter)) {
                realWinAdapter = winAdapter;
            } else {
                setWinAdapter(null);
                setBidFalse();
            }
        }
        showBestPriceAdapter(dauAdapter, realWinAdapter, bt);
    }

    /**
     * With neither candidate, a loaded C2S adapter is tried. A bid that is equal or higher wins,
     * e.g. 1.5 vs 1.5 shows the bid. A lower bid is cleared and the waterfall ad shown. With only
     * a waterfall ad, it is compared against any loaded C2S adapter.
     */
    private void showBestPriceAdapter(DAUAdsAdapter dauAdapter, DAUAdsAdapter bidAdapter, ExploratoryShowCallback bt) {
        if (dauAdapter == null && bidAdapter == null) {
            this.tryAdvanceShowBid(bt);
        } else {
            if (bidAdapter != null && (dauAdapter == null || bidAdapter.getAdPrice() >= dauAdapter.getAdPrice())) {
                showAdsAdapter(bidAdapter, bt);
            } else if (bidAdapter != null) {
                this.setWinAdapter(null);
                this.setBidFalse();
                showAdsAdapter(dauAdapter, bt);
            } else {
                DAUAdsAdapter dauAdsAdapter = this.GetLoadC2SBidAdapter();
                dauAdsAdapter = GetCompareC2SPricePlat(dauAdsAdapter, dauAdapter);
                showAdsAdapter(dauAdsAdapter, bt);
            }
        }
    }

    public HashMap<String, Double> getBestPrice(DAUAdsAdapter adapter) {
        HashMap<String, Double> priceMap = null;
        // Only when custom parameter maxbid_report parses to 1 (1 when missing); the map keys are
        // the ones setShowAdapterSecondPrice reads back from getOtherSecondPriceMap. Otherwise
        // returns null.
        if (null!=adapter&&ConfigParser.getLong(config.customParams.get("maxbid_report"), 1L) == 1L) {
            double bidSecondMax = getMaxSecondPrice(adapter.getAdPlatId(), adapter.getPriceAdzPlat(), adapter, true);
            double bidSecondBack = getMaxSecondPriceBackUp(adapter.getAdPlatId(), adapter.getPriceAdzPlat(), adapter, true);

            priceMap = new HashMap<>();
            priceMap.put("second_price_max", bidSecondMax);
            priceMap.put("second_price_backup", bidSecondBack);

            this.printPriceList();
        }
        return priceMap;
    }

    private void showAdsAdapter(DAUAdsAdapter dauAdapter, ExploratoryShowCallback bt) {
        // The waterfall entry is removed before showing, so it cannot be picked again and is left
        // out of the second-price scan below.
        if (!dauAdapter.isBidding() && mLoadAdapters.containsValue(dauAdapter)) {
            removeLoadAdapters(dauAdapter);
        }
        // mShowAdapter is set before the success callback, so later selections and callbacks
        // already treat this adapter as showing.
        mShowAdapter = dauAdapter;
        bt.onAdSuccessShow();
        dauAdapter.addFullScreenView();
        // 设置展示广告平台，用于其他类竞败
        if (dauAdapter.isBidding() && !dauAdapter.isOutPlatC2SShowAdapter()) {
            setBidShowStatus();
        }

        setShowAdapterSecondPrice(dauAdapter, bt);
        // 展示广告前设置详细参数
        checkApiParameter(dauAdapter);
        dauAdapter.startShowAd();
        // The video state callback is registered only when no waterfall ad is left in the cache.
        if (mLoadAdapters.isEmpty()) {
            setVideoStateCallBack();
        }
    }

    /**
     * The parameter shadows the field of the same name. With maxbid_report off, both second prices
     * are zeroed. Otherwise each is the larger of this controller's value and the one the callback
     * supplies, e.g. own 1.2 and callback second_price_max 1.5 give 1.5.
     */
    private void setShowAdapterSecondPrice(DAUAdsAdapter mShowAdapter, ExploratoryShowCallback bt) {
        if (mShowAdapter == null) {
            return;
        }

        if (ConfigParser.getLong(config.customParams.get("maxbid_report"), 1L) != 1L) {
            mShowAdapter.setMaxSecondPrice(0);
            mShowAdapter.setMaxSecondPriceBackUp(0);
            return;
        }

        double maxSecondBid = getMaxSecondPrice(mShowAdapter.getAdPlatId(), mShowAdapter.getPriceAdzPlat(), mShowAdapter, false);
        double maxSecondPriceBackUp = getMaxSecondPriceBackUp(mShowAdapter.getAdPlatId(), mShowAdapter.getPriceAdzPlat(), mShowAdapter, false);

        HashMap<String, Double> priceMap = bt.getOtherSecondPriceMap(mShowAdapter);

        if (priceMap != null && !priceMap.isEmpty()) {
            Double exploratoryMaxSecondPrice = ConfigParser.getDouble(priceMap.get("second_price_max"), (double) 0);
            Double exploratoryMaxSecondPriceBackUp = ConfigParser.getDouble(priceMap.get("second_price_backup"), (double) 0);
            maxSecondBid = Math.max(exploratoryMaxSecondPrice, maxSecondBid);
            maxSecondPriceBackUp = Math.max(exploratoryMaxSecondPriceBackUp, maxSecondPriceBackUp);
        }
        mShowAdapter.setMaxSecondPrice(maxSecondBid);
        mShowAdapter.setMaxSecondPriceBackUp(maxSecondPriceBackUp);
        log("setShowAdapterSecondPrice maxSecondPrice " + maxSecondBid + " maxSecondPriceBackUp " + maxSecondPriceBackUp);
    }

    // 展示前若配置了 api 展示延迟/间隔/倍数，则移除缓存中的 api 广告
    public void checkApiParameter(@NonNull DAUAdsAdapter dauAdapter) {
        // Records showPrice, then decides whether to evict. For adzType 4 a positive
        // api_show_delay in seconds, turned into ms, is enough. Otherwise api_show_interval or
        // api_show_multiple above 0 is needed, and every cached API platform ad is then marked
        // failed and removed.
        showPrice = dauAdapter.getAdPrice();
        int adzType = this.config.adzType;
        boolean needCheck = adzType == 4
                && ConfigParser.getLong(ConfigParser.getDouble(this.config.customParams.get("api_show_delay"), -1.0) * 1000.0, -1L) > 0L;
        if (!needCheck) {
            int showInterval = ConfigParser.getInt(this.config.customParams.get("api_show_interval"), -1);
            double showMultiple = ConfigParser.getDouble(this.config.customParams.get("api_show_multiple"), -1.0);
            needCheck = showInterval > 0 || showMultiple > 0.0;
        }
        if (!needCheck) {
            return;
        }
        for (Map.Entry<Double, DAUAdsAdapter> entry : mLoadAdapters.entrySet()) {
            Double key = entry.getKey();
            DAUAdsAdapter value = entry.getValue();
            // remove(key, value) only removes when the key still maps to this adapter, and the
            // skip-list map's iterator tolerates removal during the loop.
            if (AdsUtil.getInstance().isApiAdsPlat(value.getAdPlatId()) && mLoadAdapters.remove(key, value)) {
                value.setLoadFail();
                this.log(" 移除缓存 ： " + value.getAdPlatId());
            }
        }
    }

    /**
     * Shows the better of the loaded C2S adapter and the best waterfall pick before the round
     * ends. The winner is dropped from the group map so isRequestComplete no longer waits on it.
     */
    protected void tryExploratoryAdvanceShow(ExploratoryShowCallback bt) {
        printPriceList();
        DAUAdsAdapter dauBid = this.GetLoadC2SBidAdapter();
        DAUAdsAdapter wfAds = selectAdapter();
        DAUAdsAdapter dauAdapter = this.GetCompareC2SPricePlat(dauBid, wfAds);

        if (dauAdapter != null) {
            mRequestGroupAdapters.remove(dauAdapter.getAdPlatId());
            showAdsAdapter(dauAdapter, bt);
        } else {
            bt.onAdFailedToShow(" tryExploratoryAdvanceShow dauAdapter null ");
        }

    }

    /**
     * Last resort when neither a waterfall nor a bid adapter is available: only a loaded C2S
     * adapter can still be shown, or the callback receives a failure message that includes the bid
     * status.
     */
    private void tryAdvanceShowBid(ExploratoryShowCallback bt) {
        DAUAdsAdapter dauAdapter = this.GetLoadC2SBidAdapter();
        dauAdapter = this.GetCompareC2SPricePlat(dauAdapter, null);

        if (dauAdapter != null) {
            showAdsAdapter(dauAdapter, bt);
        } else {
            String errStr = "show fail " +
                    "wf无缓存 且 bid 无法展示/提前展示 bid status " + status + " mLoadAdapters isEmpty " + mLoadAdapters.isEmpty();
            bt.onAdFailedToShow(errStr);
        }
    }

    public boolean isMinimumExploratoryPriceGroup() {
        return isMinimumExploratoryPriceGroup;
    }

    public void setMinimumExploratoryPriceGroup(boolean isEnd) {
        isMinimumExploratoryPriceGroup = isEnd;
    }

    // -----------------------------------测试打印---------------------------------------------------

    private void log(String s) {
    }

    /**
     * Builds the price listings only when Logger.showLog is on; MAX platform adapters list each
     * loaded sub-platform map instead of a single price.
     */
    private void printPriceList() {
        if (!Logger.showLog) {
            return;
        }

        StringBuilder loadPrice = new StringBuilder();
        for (DAUAdsAdapter adsAdapter : mLoadAdapters.values()) {
            if (adsAdapter == null) {
                continue;
            }
            if (adsAdapter.isMaxPlat()) {
                List<HashMap<String, Object>> loadSuccessPlatId = adsAdapter.getMaxPriceSuccessPlat();
                if (loadSuccessPlatId == null) {
                    loadPrice.append(adsAdapter.getAdPlatId()).append("=").append(adsAdapter.getAdPrice()).append(" ");
                    continue;
                }
                StringBuilder maxSonPrice = new StringBuilder();
                for (HashMap<String, Object> map : loadSuccessPlatId) {
                    if (map != null) {
                        maxSonPrice.append(map).append(" ");
                    }
                }
                loadPrice.append("\n").append(adsAdapter.getAdPlatId()).append("==").append(maxSonPrice).append("\n");
            } else {
                loadPrice.append(adsAdapter.getAdPlatId()).append("=").append(adsAdapter.getAdPrice()).append(" ");
            }
        }


        StringBuilder bidPrice = new StringBuilder();
        for (DAUAdsAdapter adsAdapter : biddingAdapters) {
            if (adsAdapter == null) {
                continue;
            }
            if (adsAdapter.isMaxPlat()) {
                List<HashMap<String, Object>> maxLoadPlats = adsAdapter.getMaxPriceSuccessPlat();
                if (maxLoadPlats == null) {
                    bidPrice.append(adsAdapter.getAdPlatId()).append("=").append(adsAdapter.getAdPrice()).append(" ");
                    continue;
                }
                StringBuilder maxSonPrice = new StringBuilder();
                for (HashMap<String, Object> map : maxLoadPlats) {
                    if (map != null) {
                        maxSonPrice.append(map).append(" ");
                    }
                }
                bidPrice.append("\n").append(adsAdapter.getAdPlatId()).append("==").append(maxSonPrice).append("\n");
            } else {
                bidPrice.append(adsAdapter.getAdPlatId()).append("=").append(adsAdapter.getAdPrice()).append(" ");
            }
        }

        this.log(" 当前 bid 轮转状态：" + status);
        this.log(" wfPrice " + loadPrice);
        this.log(" bidPrice " + bidPrice);
    }

    /**
     * Ends a finished round: it waits until the group walk is complete and the bid is neither
     * requesting nor loading. The bid wins only when strictly higher, e.g. bid 2.0 vs waterfall
     * 1.5 keeps the bid and records 1.5 as its lose price. At 1.5 vs 1.5 the waterfall wins and
     * the bid is notified false. The winning price goes to ecpmCallBack.
     */
    private void selectSuccessShowAd() {
        if (!isCompleteRequest) {
            return;
        }

        if (isRequestBidStatus() || isLoadBidStatus()) {
            return;
        }

        if (isSuccessBidAd() || isNoBid() || isBidFail() || isLoadFail()) {
            DAUAdsAdapter dauAdapter = null;
            DAUAdsAdapter bidAdapter = null;

            double advertPrice = 0;
            double bidAdPrice = 0;
            int dauAdapterId = -1;
            int bidAdapterId = -1;


            if (!mLoadAdapters.isEmpty()) {
                dauAdapter = this.getWfReadyBestPriceAdapter();
                if (dauAdapter != null) {
                    advertPrice = dauAdapter.getAdPrice();
                    dauAdapterId = dauAdapter.getAdPlatId();
                }
            }

            boolean isBidLoadSucces = isSuccessBidAd();
            if (isBidLoadSucces) {
                bidAdapter = this.getBidWinAdapter();
                if (bidAdapter != null) {
                    bidAdPrice = bidAdapter.getAdPrice();
                    bidAdapterId = bidAdapter.getAdPlatId();
                }
            }

            if (bidAdapter != null && bidAdPrice > advertPrice) {
                // The recorded lose price only ever rises.
                if (advertPrice > bidAdapter.getLosePrice()) {
                    bidAdapter.setLosePrice(advertPrice);
                    bidAdapter.setLosePlat(dauAdapterId);
                }
                loadRealWinBid(bidAdapter);
                if (null != config) {
                    AdsManager.getInstance().ecpmCallBack(config.adzType, bidAdPrice);
                }
            } else {
                if (isSuccessBidAd()) {
                    this.notifyBidResult(false, advertPrice);
                    this.setBidFalse();
                }
                if (dauAdapter != null) {
                    dauAdapter.setLosePrice(bidAdPrice);
                    dauAdapter.setLosePlat(bidAdapterId);
                }
                if (null != config) {
                    AdsManager.getInstance().ecpmCallBack(config.adzType, advertPrice);
                }
            }
        }
        // Reached whatever the bid outcome; the notification itself filters on status and the stop
        // flag.
        notifyExploratoryPriceRequestEnd();
    }

    protected void setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus status) {
        this.exploratoryPriceRequestStatus = status;
    }

    protected boolean isExploratoryPriceRequestSuccess() {
        return exploratoryPriceRequestStatus == ExploratoryPriceRequestStatus.REQUEST_SUCCESS;
    }

    protected boolean isExploratoryPriceRequestDefault() {
        return exploratoryPriceRequestStatus == ExploratoryPriceRequestStatus.DEFAULT;
    }

    protected boolean isExploratoryPriceRequesting() {
        return exploratoryPriceRequestStatus == ExploratoryPriceRequestStatus.REQUEST;
    }

    protected void setExploratoryPriceMode(ExploratoryPriceMode priceMode) {
        this.exploratoryPriceMode = priceMode;
    }

    /**
     * Fires the group-end hook only while the status is REQUEST and exploration has not been
     * stopped. The hook runs directly on the main thread, or is posted there from any other
     * thread.
     */
    private void notifyExploratoryPriceRequestEnd() {
        if (!isExploratoryPriceRequesting() || isStopExploratory) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyGroupRequestEnd();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyGroupRequestEnd();
                }
            });
        }
    }

    /**
     * Second price from bidding adapters, skipping unpriced ones. In out-platform mode it returns
     * 0 unless a bid is requesting, loading or has succeeded, and skips adapters that are
     * unloaded, not request-and-load, or the current winner during loading. Otherwise only
     * excludeDauAdapter is skipped. Without backup it returns the first qualifying adapter's price
     * in biddingAdapters order.
     */
    private double getLoadC2SBidOrBidSecondPrice(boolean isOutPlat, boolean isUseBackUpPrice, int adzPlatId, DAUAdsAdapter excludeDauAdapter) {
        if (isOutPlat && !isRequestBidStatus() && !isLoadBidStatus() && !isSuccessBidAd()) {
            return 0;
        }

        double biggestPrice = 0;
        for (DAUAdsAdapter dauBiddingAdapter : biddingAdapters) {
            if (dauBiddingAdapter == null || isOutPlat && !dauBiddingAdapter.isLoaded()) {
                continue;
            }

            if (dauBiddingAdapter.getAdPrice() <= 0) {
                continue;
            }

            if (!isOutPlat && excludeDauAdapter == dauBiddingAdapter) {
                continue;
            }

            if (isOutPlat && !dauBiddingAdapter.isRequestAndLoad()) {
                continue;
            }

            if (isOutPlat && isLoadBidStatus() && dauBiddingAdapter == this.getBidWinAdapter()) {
                continue;
            }

            // With backup, the first qualifying adapter from another price platform ends the scan
            // with its full price; same-platform MAX adapters add only their backup second price.
            if (isUseBackUpPrice) {
                if (dauBiddingAdapter.getPriceAdzPlat() != adzPlatId) {
                    return Math.max(biggestPrice, dauBiddingAdapter.getAdPrice());
                } else {
                    if (dauBiddingAdapter.isMaxPlat()) {
                        biggestPrice = Math.max(biggestPrice, dauBiddingAdapter.second_max_bid_price_backup);
                    }
                }
            } else {
                biggestPrice = dauBiddingAdapter.getAdPrice();
                return biggestPrice;
            }
        }
        return biggestPrice;
    }


    /**
     * Second price from cached waterfall ads: the highest price without backup; with backup, full
     * prices from other price platforms and only MAX backup prices from the same one.
     */
    private double getLoadWfPrice(boolean isUseBackUpPrice, int adzPlatId) {
        if (mLoadAdapters.isEmpty()) {
            return 0;
        }

        double biggestPrice = 0;
        List<DAUAdsAdapter> list = new ArrayList<>(mLoadAdapters.values());

        if (!isUseBackUpPrice) {
            for (DAUAdsAdapter dauWaterFallAdapter : list) {
                if (dauWaterFallAdapter == null) {
                    continue;
                }
                biggestPrice = Math.max(biggestPrice, dauWaterFallAdapter.getAdPrice());
            }
        } else {
            for (DAUAdsAdapter dauWaterFallAdapter : list) {
                if (dauWaterFallAdapter == null) {
                    continue;
                }

                if (dauWaterFallAdapter.getPriceAdzPlat() != adzPlatId) {
                    biggestPrice = Math.max(biggestPrice, dauWaterFallAdapter.getAdPrice());
                } else {
                    if (dauWaterFallAdapter.isMaxPlat()) {
                        biggestPrice = Math.max(biggestPrice, dauWaterFallAdapter.second_max_bid_price_backup);
                    }
                }
            }
        }
        return biggestPrice;
    }

    /**
     * Second price is the largest of three: the adapter's own MAX second bid (when its platform is
     * a MAX id), the best cached waterfall price, and the bidding-side price, e.g. 0.8, 1.0 and
     * 1.3 give 1.3. filterPlatId picks the bidding scan mode from the bid state, or for a shown
     * adapter from whether it is bidding or out-platform C2S.
     */
    private double getMaxSecondPrice(int advertPlatId, int adzPlatId, DAUAdsAdapter bestAdapter, boolean realWin) {
        double bidSecondMax = 0;
        if (AdsUtil.getInstance().isMaxId(advertPlatId)) {
            bidSecondMax = bestAdapter.second_max_bid_price;
        }

        double wfSecondPriceAll = getLoadWfPrice(false, adzPlatId);

        boolean filterPlatId;
        if (realWin) {
            filterPlatId = !this.isBidFail() && !this.isBidLoadSuccess();
        } else {
            if (bestAdapter.isBidding()) {
                filterPlatId = bestAdapter.isOutPlatC2SShowAdapter();
            } else {
                filterPlatId = !this.isBidFail();
            }
        }

        double c2sSecondPriceAll = getLoadC2SBidOrBidSecondPrice(filterPlatId, false, adzPlatId, bestAdapter);

        double maxPrice = wfSecondPriceAll;
        maxPrice = Math.max(Math.max(bidSecondMax, maxPrice), c2sSecondPriceAll);

        return maxPrice;
    }

    /**
     * Same combination as getMaxSecondPrice, but built from the backup second prices.
     */
    private double getMaxSecondPriceBackUp(int advertPlatId, int adzPlatId, DAUAdsAdapter bestAdapter, boolean realWin) {
        double bidSecondMax = 0;
        if (AdsUtil.getInstance().isMaxId(advertPlatId)) {
            bidSecondMax = bestAdapter.second_max_bid_price_backup;
        }

        double wfSecondPriceAll = getLoadWfPrice(true, adzPlatId);

        boolean filterPlatId;
        if (realWin) {
            filterPlatId = !this.isBidFail() && !this.isBidLoadSuccess();
        } else {
            if (bestAdapter.isBidding()) {
                filterPlatId = bestAdapter.isOutPlatC2SShowAdapter();
            } else {
                filterPlatId = !this.isBidFail();
            }
        }

        double c2sSecondPriceAll = getLoadC2SBidOrBidSecondPrice(filterPlatId, true, adzPlatId, bestAdapter);

        double maxPrice = wfSecondPriceAll;
        maxPrice = Math.max(Math.max(bidSecondMax, maxPrice), c2sSecondPriceAll);
        return maxPrice;
    }

    protected boolean isOutAdvanceShowController() {
        return isOutAdvanceShowController;
    }

    /**
     * The larger of the bidding side (the bid winner, else a loaded C2S adapter) and the waterfall
     * pick, where a waterfall price of 0 counts as config.floorPrice, e.g. no bid, waterfall price
     * 0 and floor 0.5 give 0.5.
     */
    protected Double getBestPrice() {
        double bestPrice = 0;
        // 竞价模式
        if (isBidLoadSuccess() && this.getBidWinAdapter() != null) {
            bestPrice = this.getBidWinAdapter().getAdPrice();
        } else {
            DAUAdsAdapter dauAdsAdapter = this.GetLoadC2SBidAdapter();
            if (dauAdsAdapter != null) {
                bestPrice = dauAdsAdapter.getAdPrice();
            }
        }
        // 流量组比价
        double wfBestPrice = 0;
        DAUAdsAdapter wfAdapter = this.selectAdapter();
        if (wfAdapter != null) {
            double wfPrice = wfAdapter.getAdPrice();
            wfBestPrice = wfPrice == 0 ? config.floorPrice : wfPrice;
        }
        return Math.max(bestPrice, wfBestPrice);
    }

    /**
     * Uses the showing adapter's own timeout, or SHOW_TIME when nothing is showing.
     */
    protected int getShowOutTime() {
        if (mShowAdapter != null) {
            return mShowAdapter.getShowOutTime();
        }
        return SHOW_TIME;
    }

    /**
     * Returns 0 when no adapter is showing.
     */
    protected int getShowAdapterPlatId() {
        if (mShowAdapter != null) {
            return mShowAdapter.getAdPlatId();
        }
        return 0;
    }
}
