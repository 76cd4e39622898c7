/*
 * Runs one header-bidding round for native ads across three kinds of bidders: S2S and BKS remote
 * auctions and C2S client-side loads. setRequestBid clears the previous round and builds adapters
 * from bidConfigs. A pool thread then starts each group and waits on a three-count latch; each
 * group counts it down once it has answered or had nothing to send. After the wait,
 * checkBiddingComplete takes the head of the price-sorted bidAdapters list as winner. The status
 * field is a state machine that decides when a new round may start and which later callbacks act,
 * so setBidConfig must run before setRequestBid.
 */
package com.ads.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.ConfigValues;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.remote.RemoteAction;
import com.jh.biddingkit.remote.RemoteResListener;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBiddingConfig;
import com.utils.AdsBidStatus;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * config, getClassByOrtbMaterial, getClassByBidAdPlatId and getPlatIdBidType are not declared here
 * and are inherited from DAUBaseController.
 */
public class NativeGroupBidController extends DAUBaseController {
    protected String TAG = " DAUNativeGroupController ";
    protected Handler mHandler;
    /**
     * Created per round with a count of 3, one per bidder group. It is set back to null after the
     * wait, so callbacks that arrive late skip countDown.
     */
    private CountDownLatch countDownLatch;//java中的异步线程通知
    /**
     * Current auction winner. clearCache removes it from bidAdapters but never finishes it;
     * closeBid and failed loads clear it.
     */
    private DAUAdsAdapter winAdapter = null;
    /**
     * Adapter currently on screen; clearCache does not finish any adapter of its platform.
     */
    protected DAUAdsAdapter mShowAdapter = null;
    protected AdsBidStatus status = AdsBidStatus.DEFAULT;
    private List<DAUBiddingConfig> bidConfigs;//竞价平台配置
    /**
     * Each group map is keyed by platformId, so a later config with the same id replaces the
     * earlier adapter.
     */
    ConcurrentHashMap<Integer, DAUAdsAdapter> bksAdapters = new ConcurrentHashMap<>();
    ConcurrentHashMap<Integer, DAUAdsAdapter> s2sAdapters = new ConcurrentHashMap<>();
    ConcurrentHashMap<Integer, DAUAdsAdapter> c2sAdapters = new ConcurrentHashMap<Integer, DAUAdsAdapter>();
    /**
     * Adapters that have reported a price, kept sorted by descending price by sortList: index 0 is
     * the leader and index 1 the runner-up used as lose price.
     */
    List<DAUAdsAdapter> bidAdapters = Collections.synchronizedList(new ArrayList<>());
    /**
     * Seconds; converted to milliseconds wherever it becomes a timeout, e.g. 10 becomes 10000.
     */
    protected double mBidRequestOutTime = 10;
    /**
     * Set true when a group has answered or had no bidders, and reset by clearCache at the start
     * of every round.
     */
    private boolean isS2SBack = false, isBKSBack = false;
    private boolean isC2SBack = false;

    @Override
    public void init(Context context) {
        // Handler bound to the main looper, so anything posted to it runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        super.init(context);
    }

    // 根据竞价平台配置创建竞价适配器
    private void addBidAdapter(List<DAUBiddingConfig> configs) {
        // After clearCache, the head of bidAdapters can only be the previous winner kept after a
        // successful load. Its platform is skipped, so a kept winner on platform 7 is not rebuilt
        // from the config for 7. -1 means nothing was kept.
        int wfPlatId = -1;
        if (!bidAdapters.isEmpty() && bidAdapters.get(0) != null) {
            wfPlatId = bidAdapters.get(0).getAdPlatId();
        }
        for (int i = 0; i < configs.size(); i++) {
            DAUBiddingConfig config = configs.get(i);
            int platId = config.platformId;
            if (platId != wfPlatId) {
                Class<?> mClassName = null;
                // An openRtb config picks its class by material and zone type and is always bid as
                // S2S. Any other config is resolved by platform id.
                if (config.openRtb == 1) {
                    mClassName = getClassByOrtbMaterial(config.materialType, config.adzType);
                } else {
                    mClassName = getClassByBidAdPlatId(platId);
                }
                if (mClassName != null) {
                    AdsBidType bidType;
                    if (config.openRtb == 1) {
                        bidType = AdsBidType.S2S;
                    } else {
                        bidType = getPlatIdBidType(config.platformId);
                    }
                    // Copies the bidding config into a distribution config; rate passes through
                    // ConfigValues.toRate rather than being copied raw.
                    DAUAdPlatDistribConfig platConfig = new DAUAdPlatDistribConfig();
                    platConfig.platId = config.platformId;
                    platConfig.rate = ConfigValues.toRate(config.rate);
                    platConfig.adIdVals = config.adIdVals;
                    platConfig.admobPlatVirIds = config.platVirIds;
                    platConfig.timesLimit = config.timesLimit;
                    platConfig.showOutTime = config.showTimeOut;
                    platConfig.sharePercent = config.sharePercent;
                    platConfig.platType = config.platType;
                    platConfig.reqInter = config.reqInter;
                    platConfig.adzPlat = config.adzPlat;
                    DAUAdsAdapter Adapter = newDAUAdsdapter(mClassName, platConfig);
                    // newDAUAdsdapter returns null in this class, so no adapter is created unless
                    // a subclass overrides it.
                    if (Adapter != null) {
                        Adapter.setReqOutTime(ConfigValues.toTimeout(mBidRequestOutTime * 1000));
                        Adapter.setBiddingType(bidType);
                        Adapter.setFloorPrice(config.floorPrice);
                        // Status moves to REQUEST only when at least one adapter is filed. A bid
                        // type other than S2S, C2S or BKS leaves the adapter out of every map.
                        if (bidType.equals(AdsBidType.S2S)) {
                            s2sAdapters.put(config.platformId, Adapter);
                            setBidStatus(AdsBidStatus.REQUEST);
                        } else if (bidType.equals(AdsBidType.C2S)) {
                            c2sAdapters.put(config.platformId, Adapter);
                            setBidStatus(AdsBidStatus.REQUEST);
                        } else if (bidType.equals(AdsBidType.BKS)) {
                            bksAdapters.put(config.platformId, Adapter);
                            setBidStatus(AdsBidStatus.REQUEST);
                        }
                    }
                }
            }
        }
    }

    public void setBidConfig() {
        mBidRequestOutTime = config.bidTimeOut;
        // Timeouts of 5 seconds or less are replaced by 10, e.g. 3 becomes 10 while 8 stays 8.
        if (mBidRequestOutTime <= 5) {
            mBidRequestOutTime = 10;
        }
        bidConfigs = config.bidPlatVirIds;
    }

    //发起竞价请求，仅在未开始或上次竞价已结束的状态下重新请求
    public void setRequestBid() {
        // Without configs the round never starts and status records NOBID.
        if (isNoBidConfig()) {
            setBidStatus(AdsBidStatus.NOBID);
            return;
        }
        // NOBID is turned into DEFAULT so that a round can start once configs exist.
        if (status == AdsBidStatus.NOBID) {
            setBidStatus(AdsBidStatus.DEFAULT);
        }
        // A round starts only from an idle or finished state (DEFAULT, LOAD_FAIL, BID_FIL, SHOW,
        // CLOSE, LOAD_SUC). While REQUEST, RESULT or LOAD is in progress, the call returns without
        // doing anything.
        if (status != AdsBidStatus.DEFAULT && status != AdsBidStatus.LOAD_FAIL && status != AdsBidStatus.BID_FIL && status != AdsBidStatus.SHOW && status != AdsBidStatus.CLOSE && status != AdsBidStatus.LOAD_SUC) {
            return;
        }
        // Must run before addBidAdapter, which reads the winner clearCache may keep at the head of
        // bidAdapters.
        clearCache();
        addBidAdapter(bidConfigs);
        // Runs on the pool because the latch wait below blocks for up to the full timeout.
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // One count each for S2S, BKS and C2S.
                countDownLatch = new CountDownLatch(3);

                ConcurrentHashMap<Integer, Bidder> bidders = new ConcurrentHashMap<>();
                for (Map.Entry<Integer, DAUAdsAdapter> entrys : s2sAdapters.entrySet()) {
                    int platId = entrys.getKey();
                    DAUAdsAdapter adapter = entrys.getValue();
                    Bidder bidder = null;
                    // Adapters that fail the show-limit or request-interval check are not asked
                    // for a bidder at all.
                    if (adapter.canShowFourLimit() && adapter.canReqInterAd()) {
                        bidder = adapter.handleBidder();
                    }
                    if (bidder != null) {
                        bidders.put(platId, bidder);
                    }
                }
                // A group with no bidders counts down at once; otherwise the wait would always run
                // to its timeout.
                if (bidders.isEmpty() && countDownLatch != null) {
                    countDownLatch.countDown();
                    isS2SBack = true;
                }

                ConcurrentHashMap<Integer, Bidder> bks = new ConcurrentHashMap<>();
                for (Map.Entry<Integer, DAUAdsAdapter> entrys : bksAdapters.entrySet()) {
                    int platId = entrys.getKey();
                    DAUAdsAdapter adapter = entrys.getValue();
                    Bidder bKSBidder = null;
                    if (adapter.canShowFourLimit() && adapter.canReqInterAd()) {
                        bKSBidder = adapter.handleBidder();
                    }
                    if (bKSBidder != null) {
                        bks.put(platId, bKSBidder);
                    }
                }
                if (bks.isEmpty() && countDownLatch != null) {
                    countDownLatch.countDown();
                    isBKSBack = true;
                }
                // Starts true; startRequestC2SBid resets it to false for every adapter it visits,
                // so it stays true only when there are no C2S adapters.
                isC2SBack = true;
                // With C2S adapters present, notifyBidAdapterLoad counts down instead, once every
                // one of them has reported.
                if (c2sAdapters.isEmpty() && countDownLatch != null) {
                    countDownLatch.countDown();
                }
                // C2S loading starts first. The remote auctions are sent only for groups that
                // produced bidders, matching the early countDowns above.
                startRequestC2SBid();
                if (!bidders.isEmpty()) {
                    startS2SRemoteBid(bidders, AdsBidType.S2S);
                }
                if (!bks.isEmpty()) {
                    startBKSRemoteBid(bks, AdsBidType.BKS);
                }
                try {
                    // Waits for the timeout plus 500 ms, e.g. 10 s gives 10500 ms, which is also
                    // the second argument passed to toLong. An interrupted or failed wait is
                    // printed, and the round carries on.
                    countDownLatch.await(ConfigValues.toLong(Double.valueOf(mBidRequestOutTime * 1000 + 500), 10500L), TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dropping the latch means a group answering after the timeout cannot count down,
                // and its prices are not used by checkBiddingComplete below.
                countDownLatch = null;
                // The winner is decided from whatever prices have arrived by now, and only then is
                // the completion hook called.
                checkBiddingComplete();
                checkRequestComplete(0, false);
            }

        });

        // Runs on the caller's thread right after the round is scheduled, before any bid has
        // returned.
        reportBidderRequest();
    }

    /**
     * Hook that does nothing in this class.
     */
    public void checkRequestComplete(long waitTime, boolean isAsyncNotify) {
    }

    private void checkBiddingComplete() {
        // Nobody reported a price, so the round fails.
        if (bidAdapters.isEmpty()) {
            setBidStatus(AdsBidStatus.BID_FIL);
            return;
        }
        // Because the list is sorted, a head price of 0 or less means no positive bid exists. With
        // prices [2.5, 1.2], the 2.5 adapter wins and gets the 1.2 adapter's platform and price as
        // its lose values.
        if (bidAdapters.get(0).getAdPrice() > 0) {
            DAUAdsAdapter winAdapter = bidAdapters.get(0);
            setWinAdapter(winAdapter);
            if (bidAdapters.size() > 1 && bidAdapters.get(1) != null) {
                int losePlatId = bidAdapters.get(1).getAdPlatId();
                double losePrice = bidAdapters.get(1).getAdPrice();
                winAdapter.setLosePlat(losePlatId);
                winAdapter.setLosePrice(losePrice);
            }
            winAdapter.notifyBidPriceHeigh();
            setBidStatus(AdsBidStatus.RESULT);
        } else {
            setBidStatus(AdsBidStatus.BID_FIL);
        }
    }

    private void clearCache() {
        isBKSBack = false;
        isS2SBack = false;
        isC2SBack = false;
        s2sAdapters.clear();
        c2sAdapters.clear();
        bksAdapters.clear();
        synchronized (bidAdapters) {
            Iterator<DAUAdsAdapter> adaptersIterator = bidAdapters.iterator();
            while (adaptersIterator.hasNext()) {
                DAUAdsAdapter adapter = adaptersIterator.next();
                // The previous winner stays in the list only when its load succeeded (LOAD_SUC);
                // otherwise it is removed like the rest.
                if (isBidLoadSuccess() && adapter != null && getBidWinAdapter() != null &&
                        getBidWinAdapter().getAdPlatId() == adapter.getAdPlatId()) {
                    log(" 保留上次竞价胜利平台 platId： " + adapter.getAdPlatId());
                    continue;
                }
                // The winner and the shown platform's adapter are taken out of the list but not
                // finished, since they may still hold or display an ad.
                if (adapter != null && adapter != winAdapter && adapter.getAdPlatId() != getShowPlatId()) {
                    adapter.finish();
                }
                adaptersIterator.remove();
            }
        }
    }

    private void sortList(List<DAUAdsAdapter> list) {
        // An empty list is left as it is.
        if (list.size() < 1) {
            return;
        }
        try {
            Collections.sort(list, new Comparator<DAUAdsAdapter>() {
                @Override
                public int compare(DAUAdsAdapter first, DAUAdsAdapter second) {
                    // Orders by descending price: 3.0 against 1.5 gives -1, so 3.0 comes first,
                    // and equal prices give 0. Any exception while sorting is swallowed, leaving
                    // the list as it stood.
                    return first.getAdPrice().doubleValue() - second.getAdPrice().doubleValue() > 0 ? -1
                            : (first.getAdPrice().doubleValue() == second.getAdPrice().doubleValue() ? 0 : 1);
                }
            });
        } catch (Exception e) {
        }
    }

    private void startBKSRemoteBid(ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType bidType) {
        // Sends the BKS bidders as one remote auction, limited by the same timeout in seconds.
        RemoteAction remoteAction = new RemoteAction(bidders, bidType, mBidRequestOutTime);
        remoteAction.startBKSRemoteAction(new RemoteResListener() {
            @Override
            public void onAuctionBack(List<ResultBidder> bidResults) {
                // Copied before results are applied, so every platform asked is checked below,
                // including platforms missing from the reply.
                List<Integer> haveBackBidders = new ArrayList<>(bidders.keySet());
                if (bidResults != null) {
                    for (int i = 0; i < bidResults.size(); i++) {
                        ResultBidder bidResult = bidResults.get(i);
                        if (bidResult != null) {
                            // The result's platform id is parsed with 0 as fallback. Id 0 matches
                            // no adapter and is skipped.
                            int appId = ConfigValues.toInt(bidResult.getPlatformId(), 0);
                            if (appId != 0) {
                                DAUAdsAdapter adapter = bksAdapters.get(appId);
                                if (adapter != null) {
                                    adapter.onBidResult(bidResult);
                                }
                            }
                        }
                    }
                }
                // Every asked platform that still has no positive price records a failed receive.
                for (Integer platId : haveBackBidders) {
                    DAUAdsAdapter adapter = bksAdapters.get(platId);
                    if (adapter != null && adapter.getAdPrice() <= 0) {
                        adapter.recordAdReqInterReceiveMessage(false);
                    }
                }
                // Marks the group as answered. The countDown is skipped when the latch has already
                // been cleared after a timeout.
                isBKSBack = true;
                if (countDownLatch != null)
                    countDownLatch.countDown();
            }
        });
    }

    private void startS2SRemoteBid(ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType bidType) {
        // Same flow as the BKS auction, but started through startRemoteAction and matched against
        // s2sAdapters.
        RemoteAction remoteAction = new RemoteAction(bidders, bidType, mBidRequestOutTime);
        remoteAction.startRemoteAction(new RemoteResListener() {
            @Override
            public void onAuctionBack(List<ResultBidder> bidResults) {
                List<Integer> haveBackBidders = new ArrayList<>(bidders.keySet());
                if (bidResults != null) {
                    for (int i = 0; i < bidResults.size(); i++) {
                        ResultBidder bidResult = bidResults.get(i);
                        if (bidResult != null) {
                            int appId = ConfigValues.toInt(bidResult.getPlatformId(), 0);
                            if (appId != 0) {
                                DAUAdsAdapter adapter = s2sAdapters.get(appId);
                                if (adapter != null) {
                                    adapter.onBidResult(bidResult);
                                }
                            }
                        }
                    }
                }
                // Every asked S2S platform left without a positive price records a failed receive.
                for (Integer platId : haveBackBidders) {
                    DAUAdsAdapter adapter = s2sAdapters.get(platId);
                    if (adapter != null && adapter.getAdPrice() <= 0) {
                        adapter.recordAdReqInterReceiveMessage(false);
                    }
                }
                isS2SBack = true;
                if (countDownLatch != null)
                    countDownLatch.countDown();
            }
        });
    }

    //c2s普通竞价
    private void startRequestC2SBid() {
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> c2sIterator = c2sAdapters.entrySet().iterator();
        while (c2sIterator.hasNext()) {
            // Cleared for each adapter visited; it goes back to true in notifyBidAdapterLoad when
            // all have reported.
            isC2SBack = false;
            Map.Entry<Integer, DAUAdsAdapter> entrys = c2sIterator.next();
            int platId = entrys.getKey();
            DAUAdsAdapter adapter = entrys.getValue();
            // Adapters blocked by the show limit, the request interval or a request already in
            // flight are reported at once with price 0. That keeps the C2S count in
            // notifyBidAdapterLoad able to reach c2sAdapters.size().
            if (!adapter.canShowFourLimit()) {
                adapter.setBidAdPrice(0);
                notifyBidAdapterLoad(adapter);
                continue;
            }
            if (!adapter.canReqInterAd()) {
                adapter.setBidAdPrice(0);
                notifyBidAdapterLoad(adapter);
                continue;
            }
            if (adapter.isRequestingC2SInstanceAds()) {
                adapter.setBidAdPrice(0);
                notifyBidAdapterLoad(adapter);
                continue;
            }
            // Starts a real C2S request; no price is recorded here.
            adapter.handleBidder();
        }
    }

    public void notifyBidAdapterLoad(DAUAdsAdapter adapter) {
        // An adapter already in the list is not added twice, but the C2S count check below still
        // runs.
        if (!bidAdapters.contains(adapter)) {
            bidAdapters.add(adapter);
            sortList(bidAdapters);
        }
        if (adapter.getBiddingType() == AdsBidType.C2S) {
            int countLoad = 0;
            // Counts C2S entries in bidAdapters. With 3 C2S adapters, the third one to report
            // counts the latch down.
            for (int i = 0; i < bidAdapters.size(); i++) {
                if (bidAdapters.get(i).getBiddingType() == AdsBidType.C2S && c2sAdapters.containsValue(bidAdapters.get(i))) {
                    countLoad++;
                }
            }
            if (countLoad == c2sAdapters.size()) {
                isC2SBack = true;
                if (countDownLatch != null)
                    countDownLatch.countDown();
            }
        }
    }

    //c2s请求，并与s2s，bks 竞价平台对比，完成后继续竞价
    protected DAUAdsAdapter GetCompareC2SPricePlat(DAUAdsAdapter c2sAdapter, DAUAdsAdapter rtbAdapter) {
        // A C2S adapter that is missing or no longer bidding does not take part, so the RTB
        // adapter is returned unchanged.
        if (c2sAdapter == null || !c2sAdapter.isBidding()) { //替补，不用进行比价。
            return rtbAdapter;
        }

        // With no RTB rival, or one still bidding, the C2S adapter wins outright. It is removed
        // from both C2S collections first.
        if (rtbAdapter == null || rtbAdapter.isBidding()) {
            bidAdapters.remove(c2sAdapter);
            c2sAdapters.remove(c2sAdapter.getAdPlatId());
            // When a round result is waiting (RESULT) and this adapter was the winner, the next
            // head of the list takes over if its price is positive, with the runner-up as lose
            // values. If the list is empty or the new head has no positive price, the round falls
            // back to BID_FIL.
            if (isSuccessBidAd()) {// 竞价成功状态会优化准备中的竞价广告
                if (bidAdapters.isEmpty()) {
                    setWinAdapter(null);
                    setBidFalse();
                } else if (c2sAdapter == getBidWinAdapter()) { //当前失败竞价平台 为胜利平台
                    DAUAdsAdapter headAdapter = bidAdapters.get(0);
                    if (headAdapter.getAdPrice() > 0) {// 当前加载完成的 竞价平台 需大于0 竞价成功且没有展示，可以替换。
                        if (bidAdapters.size() >= 2) {
                            DAUAdsAdapter loseAdapter = bidAdapters.get(1);
                            if (loseAdapter.getAdPrice() > 0) {
                                headAdapter.setLosePlat(loseAdapter.getAdPlatId());
                                headAdapter.setLosePrice(loseAdapter.getAdPrice());
                            }
                        }
                        headAdapter.notifyBidPriceHeigh();
                        setWinAdapter(headAdapter);
                    } else {
                        setWinAdapter(null);
                        setBidFalse();
                    }
                }
            }
            // No rival price exists, so the lose values are cleared to 0 and -1 before the adapter
            // loads and reports a win at its own price.
            c2sAdapter.setLosePrice(0);
            c2sAdapter.setLosePlat(-1);
            c2sAdapter.setIsOutPlatC2SShowAdapter(true);
            c2sAdapter.handle(0);
            c2sAdapter.checkReceiveBidResult(true, c2sAdapter.getAdPrice(), "wtf", new HashMap<>());
            return c2sAdapter;
        }
        // C2S must be strictly higher to win; a tie keeps the RTB adapter. With C2S at 1.8 and RTB
        // at 1.5, C2S wins.
        if (c2sAdapter.getAdPrice() > rtbAdapter.getAdPrice()) {
            bidAdapters.remove(c2sAdapter);
            c2sAdapters.remove(c2sAdapter.getAdPlatId());
            if (isSuccessBidAd()) {// 竞价成功状态会优化准备中的竞价广告
                if (bidAdapters.isEmpty()) {
                    setWinAdapter(null);
                    setBidFalse();
                } else if (c2sAdapter == getBidWinAdapter()) { //当前失败竞价平台 为胜利平台
                    DAUAdsAdapter headAdapter = bidAdapters.get(0);
                    if (headAdapter.getAdPrice() > 0) {// 当前加载完成的 竞价平台 需大于0 竞价成功且没有展示，可以替换。
                        if (bidAdapters.size() >= 2) {
                            DAUAdsAdapter loseAdapter = bidAdapters.get(1);
                            if (loseAdapter.getAdPrice() > 0) {
                                headAdapter.setLosePlat(loseAdapter.getAdPlatId());
                                headAdapter.setLosePrice(loseAdapter.getAdPrice());
                            }
                        }
                        headAdapter.notifyBidPriceHeigh();
                        setWinAdapter(headAdapter);
                    } else {
                        setWinAdapter(null);
                        setBidFalse();
                    }
                }
            }
            // The RTB price becomes the lose price only if it is at least the lose price already
            // held, e.g. 1.5 replaces 1.2 but not 1.6.
            if (rtbAdapter.getAdPrice() >= c2sAdapter.getLosePrice()) {
                c2sAdapter.setLosePrice(rtbAdapter.getAdPrice());
                c2sAdapter.setLosePlat(rtbAdapter.getAdPlatId());
            }
            c2sAdapter.setIsOutPlatC2SShowAdapter(true);
            c2sAdapter.handle(0);
            c2sAdapter.checkReceiveBidResult(true, c2sAdapter.getAdPrice(), "wtf", new HashMap<>());
            return c2sAdapter;

        } else {
            return rtbAdapter;
        }
    }

    //是否处于加载竞价胜利广告的状态
    protected boolean isLoadBidStatus() {
        return status == AdsBidStatus.LOAD;
    }

    /**
     * A null adapter leaves status untouched.
     */
    protected void loadRealWinBid(final DAUAdsAdapter winBidAdapter) {
        if (winBidAdapter == null) {
            return;
        }
        // LOAD is set before the load starts, so that onBidLoad accepts the callback.
        setBidStatus(AdsBidStatus.LOAD);
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                winBidAdapter.handle(0);
            }
        });
    }

    public void onBidLoad(DAUAdsAdapter bidAdapter, boolean isSuc) {
        // Callbacks outside LOAD, e.g. from a closed round, are ignored.
        if (!isLoadBidStatus()) {
            return;
        }
        // Success counts only if the adapter also reports itself loaded. All priced adapters are
        // then told the result, with the winner's price.
        if (isSuc && bidAdapter.isLoaded()) {
            setWinAdapter(bidAdapter);
            notifyBidResult(true, bidAdapter.getAdPrice());
            setBidStatus(AdsBidStatus.LOAD_SUC);
        } else {
            // A success without a loaded ad is still reported as a win at its price, and is then
            // treated as a failure.
            if (isSuc) {
                bidAdapter.checkReceiveBidResult(true, bidAdapter.getAdPrice(), "wtf", new HashMap<>());
            }
            setWinAdapter(null);
            // Zeroing the price and re-sorting moves the failed adapter to the tail, so
            // GetLoadC2SBidAdapter picks the next one.
            bidAdapter.setBidAdPrice(0);
            sortList(bidAdapters);
            DAUAdsAdapter reloadAdapter = GetLoadC2SBidAdapter();
            if (reloadAdapter == null) {
                // With no fallback, the loss is reported at the head price plus a random 0.0001 to
                // 0.0101, e.g. 2.0 gives between 2.0001 and 2.0101.
                notifyBidResult(false, (!bidAdapters.isEmpty() ? bidAdapters.get(0).getAdPrice() : 0) + Math.random() / 100 + 0.0001);
                setBidStatus(AdsBidStatus.LOAD_FAIL);
            } else {
                DAUAdsAdapter wfAdapter = getWfReadyBestPriceAdapter();
                // A ready waterfall adapter priced above the fallback ends the round as lost. If
                // it beats the head price, its own price is reported; otherwise the head price
                // plus the random amount is reported.
                if (wfAdapter != null && !(reloadAdapter.getAdPrice() >= wfAdapter.getAdPrice())) {
                    double wfPrice = !bidAdapters.isEmpty() ? bidAdapters.get(0).getAdPrice() : 0;
                    notifyBidResult(false, wfAdapter.getAdPrice() > wfPrice ? wfAdapter.getAdPrice() : wfPrice + Math.random() / 100 + 0.0001);
                    setBidStatus(AdsBidStatus.LOAD_FAIL);
                } else {
                    // The fallback becomes winner, with the waterfall adapter as lose values, and
                    // is loaded. Its callback comes back here under LOAD, chaining down the list.
                    setWinAdapter(reloadAdapter);
                    reloadAdapter.notifyBidPriceHeigh();
                    if (wfAdapter != null) {
                        reloadAdapter.setLosePrice(wfAdapter.getAdPrice());
                        reloadAdapter.setLosePlat(wfAdapter.getAdPlatId());
                    }
                    loadRealWinBid(reloadAdapter);
                }
            }
        }
    }

    //获取准备好的竞价结果。
    protected DAUAdsAdapter getWfReadyBestPriceAdapter() {
        // Returns null in this class, so onBidLoad never sees a waterfall rival.
        return null;
    }

    public boolean isBidLoadSuccess() {
        return status == AdsBidStatus.LOAD_SUC;
    }

    public boolean isBidFail() {
        return status == AdsBidStatus.BID_FIL;
    }

    public boolean isLoadFail() {
        return status == AdsBidStatus.LOAD_FAIL;
    }

    public boolean isSuccessBidAd() {
        // RESULT means a winner has been chosen but not loaded yet.
        return status == AdsBidStatus.RESULT;
    }

    public boolean isNoBidConfig() {
        // True when there is no controller config or no bidding platform list; only bidConfigs set
        // by setBidConfig counts.
        boolean noBidCofnig = config == null ||
                bidConfigs == null || bidConfigs.isEmpty();
        return noBidCofnig;
    }

    public boolean isNoBid() {
        // DEFAULT counts as no bid as well as NOBID.
        return status == AdsBidStatus.NOBID ||
                status == AdsBidStatus.DEFAULT;
    }

    public void notifyBidResult(boolean isWin, double winPrice) {
        if (bidAdapters.isEmpty()) {
            return;
        }
        // Only positively priced adapters are told the result. Only the current winner, or the
        // head when no winner is set, can win; every other adapter gets a loss, and all are given
        // the same winPrice.
        for (int i = 0; i < bidAdapters.size(); i++) {
            DAUAdsAdapter adapter = bidAdapters.get(i);
            if (adapter.getAdPrice() <= 0) {
                continue;
            }
            if (getBidWinAdapter() != null ? adapter == getBidWinAdapter() : i == 0) {
                adapter.checkReceiveBidResult(isWin, winPrice, "wtf", new HashMap<>());
            } else {
                adapter.checkReceiveBidResult(false, winPrice, "wtf", new HashMap<>());
            }
        }
    }

    protected boolean isRequestBidStatus() {
        return status == AdsBidStatus.REQUEST;
    }

    public void setBidStatus(AdsBidStatus status) {
        this.status = status;
    }

    protected void setBidShowStatus() {
        // SHOW is one of the states from which setRequestBid may start a new round.
        status = AdsBidStatus.SHOW;
    }

    public void setBidFalse() {
        // Same effect as setBidStatus(BID_FIL).
        status = AdsBidStatus.BID_FIL;
    }

    public void setWinAdapter(DAUAdsAdapter winAdapter) {
        this.winAdapter = winAdapter;
    }

    public DAUAdsAdapter getBidWinAdapter() {
        return winAdapter;
    }

    public int getShowPlatId() {
        // -1 stands for no shown adapter, the same marker addBidAdapter uses for no kept winner.
        return mShowAdapter == null ? -1 : mShowAdapter.getAdPlatId();
    }

    public void closeBid() {
        // CLOSE also allows a new round to start. The winner is finished and dropped, so
        // clearCache will not keep it.
        setBidStatus(AdsBidStatus.CLOSE);
        if (winAdapter != null) {
            winAdapter.finish();
            winAdapter = null;
        }
    }

    protected DAUAdsAdapter selectAdapter() {
        // Returns null in this class.
        return null;
    }

    public DAUAdsAdapter newDAUAdsdapter(Class<?> classname, DAUAdPlatDistribConfig platConfig) {
        // Factory hook returning null in this class; addBidAdapter skips null adapters.
        return null;
    };

    //按价格排序后取第一个已加载完成的竞价平台
    public DAUAdsAdapter GetLoadC2SBidAdapter() {
        // Searches only while a round is requesting, loading or holding a result; otherwise
        // returns null.
        if (isRequestBidStatus() || isLoadBidStatus() || isSuccessBidAd()) {
            for (int i = 0; i < bidAdapters.size(); i++) {
                DAUAdsAdapter adapter = bidAdapters.get(i);
                // Takes the first adapter in price order that was requested and is loaded. During
                // LOAD the current winner is skipped. If that first adapter's price is 0 or less,
                // null is returned, since every later one is priced no higher: with prices [1.2
                // loaded, 0.8 loaded] it returns the 1.2 adapter.
                if (adapter != null && adapter.isRequestAndLoad() && adapter.isLoaded()) {
                    if (isLoadBidStatus() && adapter == getBidWinAdapter()) {
                        continue;
                    } else {
                        if (adapter.getAdPrice() > 0) {
                            return adapter;
                        } else {
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Does nothing, so messages passed here are dropped.
     */
    private void log(String msg) {
    }

}
