/*
 * Runs a price auction across three kinds of bidding sources (S2S, C2S and BKS), picks the
 * highest-priced adapter as winner, and tracks an AdsBidStatus state through request, result,
 * load, load success or failure, show and close. setBidConfig fills bidConfigs; setRequestBid then
 * builds adapters into three maps keyed by platform id and, on a pool thread, starts C2S bids plus
 * S2S and BKS remote auctions. It waits on a latch counted down once per channel.
 * checkBiddingComplete then reads biddingAdapters, which is kept sorted highest price first, to
 * set winner and runner-up. onBidLoad and GetCompareC2SPricePlat pick a fallback or replacement
 * from that same list after the winner loads, fails or is compared against another adapter.
 */
package com.ads.controllers;

import android.content.Context;
import android.text.TextUtils;

import app.util.ConfigValues;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.remote.RemoteAction;
import com.jh.biddingkit.remote.RemoteResListener;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBiddingConfig;
import com.jh.utils.AdsNetControllerUtils;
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
 *  Bidding管理基类
 *
 */
public class BaseBidController extends DAUBaseController {
    private final static String TAG = "BaseBidController";
    /**
     * Bidding竞价结果
     */
    private DAUAdsAdapter winAdapter = null;
    /**
     * Adapter currently on screen. In startRequestC2SBid, a C2S adapter with the same platform id
     * is kept out of the auction. clearCache also spares it from finish().
     */
    protected DAUAdsAdapter mShowAdapter = null;
    /**
     * Bidding状态
     */
    protected AdsBidStatus status = AdsBidStatus.DEFAULT;
    /**
     * Bidding广告缓存 s2s + c2s + bks
     */
    ConcurrentHashMap<Integer, DAUAdsAdapter> bksAdapters = new ConcurrentHashMap<>();
    ConcurrentHashMap<Integer, DAUAdsAdapter> s2sAdapters = new ConcurrentHashMap<>();
    ConcurrentHashMap<Integer, DAUAdsAdapter> c2sAdapters = new ConcurrentHashMap<>();
    /**
     * Every adapter that has reported a price, including excluded C2S adapters forced to 0. It is
     * re-sorted on each insert, so index 0 is the candidate winner and index 1 the runner-up.
     */
    List<DAUAdsAdapter> biddingAdapters = Collections.synchronizedList(new ArrayList<DAUAdsAdapter>());
    /**
     * In seconds. Multiplied by 1000 for adapter timeouts, e.g. 10 gives 10000 ms per adapter and
     * an 11000 ms latch wait.
     */
    protected double mBidRequestOutTime = 10;
    private List<DAUBiddingConfig> bidConfigs;
    /**
     * Created per round with a count of 3, one per channel (S2S, BKS, C2S). It is nulled after the
     * wait, so callbacks arriving later skip their countDown through the null checks.
     */
    private CountDownLatch countDownLatch;
    @Deprecated
    private volatile DAUAdsAdapter showBannerAdapter = null;
    @Deprecated
    public volatile boolean isStartRequestBid = false;

    /**
     * 添加Bidding广告池
     *
     * @param bidConfigs
     */
    private void addBidAdapter(List<DAUBiddingConfig> bidConfigs) {
        // Each config becomes an adapter. openRtb == 1 selects an S2S class by material and adz
        // type. Otherwise the class and bid type come from platformId. Configs whose class lookup
        // returns null are skipped.
        for (int i = 0; i < bidConfigs.size(); i++) {
            DAUBiddingConfig daubiddingConfig = bidConfigs.get(i);
            Class<?> bidAdplat = null;
            if (daubiddingConfig.openRtb == 1) {
                //s2s
                bidAdplat = getClassByOrtbMaterial(daubiddingConfig.materialType, daubiddingConfig.adzType);
            } else {
                //c2s、bks
                bidAdplat = getClassByBidAdPlatId(daubiddingConfig.platformId);
            }
            if (bidAdplat != null) {
                // S2S is decided by openRtb alone. For other configs the platform id decides
                // between C2S, BKS or another type.
                AdsBidType mPriceType = daubiddingConfig.openRtb == 1 ? AdsBidType.S2S : getPlatIdBidType(daubiddingConfig.platformId);
                DAUAdPlatDistribConfig distribConfig = new DAUAdPlatDistribConfig();
                distribConfig.platId = daubiddingConfig.platformId;
                distribConfig.rate = ConfigValues.toDouble(daubiddingConfig.rate);
                distribConfig.adIdVals = daubiddingConfig.adIdVals;
                distribConfig.admobPlatVirIds = daubiddingConfig.platVirIds;
                distribConfig.timesLimit = daubiddingConfig.timesLimit;
                distribConfig.showOutTime = daubiddingConfig.showTimeOut;
                distribConfig.sharePercent = daubiddingConfig.sharePercent;
                distribConfig.platType = daubiddingConfig.platType;
                distribConfig.reqInter = daubiddingConfig.reqInter;
                distribConfig.adzPlat = daubiddingConfig.adzPlat;
                distribConfig.customParams = daubiddingConfig.customParams;
                // The config's fields are copied into a fresh distribution config so the adapter
                // is built like a regular platform, with rate converted from its stored form to a
                // double.
                DAUAdsAdapter adapter = newDAUAdsdapter(bidAdplat, distribConfig);
                if (adapter != null) {
                    // Seconds to milliseconds, e.g. mBidRequestOutTime 10 gives 10000.
                    adapter.setReqOutTime(ConfigValues.toInt(mBidRequestOutTime * 1000));
                    adapter.setBiddingType(mPriceType);
                    adapter.setFloorPrice(daubiddingConfig.floorPrice);
                    // Adapters of any other bid type are dropped. Status becomes REQUEST only when
                    // at least one adapter lands in a map.
                    if (mPriceType.equals(AdsBidType.S2S)) {
                        s2sAdapters.put(daubiddingConfig.platformId, adapter);
                        setBidStatus(AdsBidStatus.REQUEST);
                    } else if (mPriceType.equals(AdsBidType.C2S)) {
                        c2sAdapters.put(daubiddingConfig.platformId, adapter);
                        setBidStatus(AdsBidStatus.REQUEST);
                    } else if (mPriceType.equals(AdsBidType.BKS)) {
                        bksAdapters.put(daubiddingConfig.platformId, adapter);
                        setBidStatus(AdsBidStatus.REQUEST);
                    }
                }
            }
        }
    }

    /**
     * Returns null here, so addBidAdapter keeps no adapter unless an override builds one.
     */
    public DAUAdsAdapter newDAUAdsdapter(Class<?> adapterClass, DAUAdPlatDistribConfig config) {
        return null;
    }

    /**
     * 设置Bidding对象
     *
     * @param select
     */
    @Deprecated
    public void setSelectAdapter(DAUAdsAdapter select) {

    }

    /**
     * 设置Bidding横幅广告对象
     *
     * @param select
     */
    @Deprecated
    public void setSelectBannerShowAdapter(DAUAdsAdapter select) {
        showBannerAdapter = select;
    }


    @Deprecated
    public void onBidAdStarted() {
    }

    /**
     * 刷新Bidding
     */
    public void setRequestBid() {
        // With no config, status becomes NOBID and no round starts. A leftover NOBID is reset to
        // DEFAULT so the gate below passes once configs exist.
        if (isNoBidConfig()) {
            setBidStatus(AdsBidStatus.NOBID);
            return;
        } else if (status == AdsBidStatus.NOBID) {
            setBidStatus(AdsBidStatus.DEFAULT);
        }
        // REQUEST, RESULT, LOAD, LOAD_SUC and SHOW are not restarted. Because addBidAdapter sets
        // REQUEST, a second call during a running round is ignored.
        if (status == AdsBidStatus.DEFAULT || status == AdsBidStatus.LOAD_FAIL || status == AdsBidStatus.BID_FIL || status == AdsBidStatus.CLOSE) {
            // Must run before addBidAdapter, which refills the maps that clearCache empties.
            clearCache();
            addBidAdapter(bidConfigs);
            // The round runs off the caller's thread because it blocks on the latch for up to the
            // timeout plus one second.
            AdsThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    countDownLatch = new CountDownLatch(3);
                    ConcurrentHashMap<Integer, Bidder> s2s = new ConcurrentHashMap<>();
                    Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = s2sAdapters.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, DAUAdsAdapter> next = iterator.next();
                        Integer key = next.getKey();
                        int platform = key;
                        DAUAdsAdapter adPlat = next.getValue();
                        Bidder bidder = null;
                        // An adapter past its show limit or request interval gets no Bidder and is
                        // left out of the remote auction.
                        if (adPlat.canShowFourLimit() && adPlat.canReqInterAd()) {
                            bidder = adPlat.handleBidder();
                        }
                        if (bidder != null) {
                            s2s.put(platform, bidder);
                        }
                    }
                    // With no S2S bidder, the channel counts down at once so the await does not
                    // wait out the timeout for a callback that never comes.
                    if (s2s.isEmpty()) {
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                            isS2SBack = true;
                        }
                    }
                    ConcurrentHashMap<Integer, Bidder> bks = new ConcurrentHashMap<>();
                    Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator2 = bksAdapters.entrySet().iterator();
                    while (iterator2.hasNext()) {
                        Map.Entry<Integer, DAUAdsAdapter> next = iterator2.next();
                        Integer key = next.getKey();
                        int platform = key;
                        DAUAdsAdapter adPlat = next.getValue();
                        Bidder bidder = null;
                        if (adPlat.canShowFourLimit() && adPlat.canReqInterAd()) {
                            bidder = adPlat.handleBidder();
                        }
                        if (bidder != null) {
                            bks.put(platform, bidder);
                        }
                    }
                    if (bks.isEmpty()) {
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                            isBKSBack = true;
                        }
                    }
                    // Set true first. startRequestC2SBid flips it back to false for any C2S entry,
                    // so it stays true only when there are no C2S adapters.
                    isC2SBack = true;
                    if(c2sAdapters.isEmpty()){
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }
                    }
                    // C2S bids start before the remote auctions. The C2S channel counts down in
                    // notifyBidAdapterLoad once every C2S adapter has reported.
                    startRequestC2SBid();
                    if (!s2s.isEmpty()) {
                        startS2SRemoteBid(s2s, AdsBidType.S2S);
                    }
                    if (!bks.isEmpty()) {
                        startBKSRemoteBid(bks, AdsBidType.BKS);
                    }
                    try { // 所有平台回传接友，则执行下一步
                        // Waits until all three channels count down or the time runs out, e.g. 10
                        // s gives 10 * 1000 + 1000 = 11000 ms. The round then goes on with
                        // whatever prices have arrived.
                        countDownLatch.await(ConfigValues.toLong(mBidRequestOutTime * 1000 + 1000, 11000), TimeUnit.MILLISECONDS);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The latch is nulled before the winner is chosen, so a round that this one
                    // lets start keeps its own latch; the checkRequestComplete hook runs last.
                    countDownLatch = null;
                    checkBiddingComplete();
                    checkRequestComplete();
                }
            });
            // Runs on the calling thread right after scheduling, not after the round finishes.
            reportBidderRequest();
        }
    }

    /**
     * Resets the channel flags and empties all maps. Each listed adapter except the winner and the
     * one showing is finished before being removed, so those two stay usable after the list is
     * emptied.
     */
    private void clearCache(){
        isS2SBack = false;
        isBKSBack = false;
        isC2SBack = false;
        s2sAdapters.clear();
        c2sAdapters.clear();
        bksAdapters.clear();
        synchronized (biddingAdapters) {
            Iterator<DAUAdsAdapter> iterator = biddingAdapters.iterator();
            while (iterator.hasNext()) {
                DAUAdsAdapter next = iterator.next();
                if (next != null && next != winAdapter && next != mShowAdapter) {
                    next.finish();
                }
                iterator.remove();
            }
        }
    }

    /**
     * Empty hook, run on the pool thread after each round's winner check.
     */
    public void checkRequestComplete() {
    }

    /**
     * Body is empty, so calls have no effect.
     */
    private void log(String s) {
    }

    /**
     * S2S results come back as a list. Each result is matched to its adapter by platform id and
     * passed to onBidResult. Every requested platform still priced at or below 0 is then recorded
     * as a failed request, and the channel counts down once.
     */
    private void startS2SRemoteBid(ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType type) {
        new RemoteAction(bidders, type, mBidRequestOutTime).startRemoteAction(new RemoteResListener() {
            @Override
            public void onAuctionBack(List<ResultBidder> list) {
                // Keys are copied before results are applied so every requested platform is
                // checked, even ones absent from the result list.
                List<Integer> requestPlat = new ArrayList<>(bidders.keySet());
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        ResultBidder bidder = list.get(i);
                        if (bidder != null) {
                            // A missing or unparsable platform id parses to 0 and that result is
                            // ignored.
                            Integer platformId = ConfigValues.parseInt(bidder.getPlatformId(), 0);
                            if (platformId != 0) {
                                DAUAdsAdapter adPlat = s2sAdapters.get(platformId);
                                if (adPlat != null) {
                                    adPlat.onBidResult(bidder);
                                }
                            }
                        }
                    }
                }
                for (Integer id : requestPlat) {
                    DAUAdsAdapter adPlat = s2sAdapters.get(id);
                    if (adPlat != null) {
                        // E.g. platforms 101 and 102 were requested but only 101 returned a price.
                        // 102 keeps price 0 and is recorded as a failed request.
                        if (adPlat.getAdPrice() <= 0) {
                            adPlat.recordAdReqInterReceiveMessage(false);
                        }
                    }
                }
                isS2SBack = true;
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
            }
        });
    }

    /**
     * Same flow as startS2SRemoteBid, but through startBKSRemoteAction and bksAdapters. It marks
     * the BKS channel as back.
     */
    private void startBKSRemoteBid(ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType type) {
        new RemoteAction(bidders, type, mBidRequestOutTime).startBKSRemoteAction(new RemoteResListener() {
            @Override
            public void onAuctionBack(List<ResultBidder> list) {
                List<Integer> requestPlat = new ArrayList<>(bidders.keySet());
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        ResultBidder bidder = list.get(i);
                        if (bidder != null) {
                            Integer platformId = ConfigValues.parseInt(bidder.getPlatformId(), 0);
                            if (platformId != 0) {
                                DAUAdsAdapter adPlat = bksAdapters.get(platformId);
                                if (adPlat != null) {
                                    adPlat.onBidResult(bidder);
                                }
                            }
                        }
                    }
                }
                for (Integer id : requestPlat) {
                    DAUAdsAdapter adPlat = bksAdapters.get(id);
                    if (adPlat != null) {
                        if (adPlat.getAdPrice() <= 0) {
                            adPlat.recordAdReqInterReceiveMessage(false);
                        }
                    }
                }
                isBKSBack = true;
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
            }
        });
    }

    /**
     * Per-channel completion flags, set true when a channel is done and reset to false by
     * clearCache.
     */
    private boolean isS2SBack = false;
    private boolean isBKSBack = false;
    private boolean isC2SBack = false;

    /**
     * 刷新所有C2S平台Bid
     */
    private void startRequestC2SBid() {

        // Each C2S adapter either starts its own bid or, when excluded, is given price 0 and
        // reported right away. Excluded adapters still count toward the total that
        // notifyBidAdapterLoad compares with c2sAdapters.size().
        for (Map.Entry<Integer, DAUAdsAdapter> entry : c2sAdapters.entrySet()) {
            isC2SBack = false;//置反
            Integer key = entry.getKey();
            DAUAdsAdapter adPlat = entry.getValue();
            //正在展示的平台不参与本次竞价
            if (mShowAdapter != null && mShowAdapter.getAdPlatId() == key) {
                adPlat.setBidAdPrice(0.0d);
                notifyBidAdapterLoad(adPlat);
                continue;
            }

            if (!adPlat.canShowFourLimit()) {
                adPlat.setBidAdPrice(0.0d);
                notifyBidAdapterLoad(adPlat);
                continue;
            }
            if (!adPlat.canReqInterAd()) {
                adPlat.setBidAdPrice(0.0d);
                notifyBidAdapterLoad(adPlat);
                continue;
            }
            // An adapter whose instance ads are still requesting is reported with price 0 rather
            // than started again.
            if (adPlat.isRequestingC2SInstanceAds()) {
                adPlat.setBidAdPrice(0.0d);
                notifyBidAdapterLoad(adPlat);
                continue;
            }
            // The returned Bidder is ignored. C2S prices come back through notifyBidAdapterLoad,
            // not through RemoteAction.
            adPlat.handleBidder();
        }
    }

    /**
     * Bidding平台返回价格
     */
    public void notifyBidAdapterLoad(DAUAdsAdapter adapter) {
        // 避免重复加入
        if (!biddingAdapters.contains(adapter)) {
            // Re-sorted on every insert so index 0 is always the highest price.
            biddingAdapters.add(adapter);
            sortList(biddingAdapters);
        }

        // The C2S channel counts down when the number of C2S entries in the list reaches the map
        // size. E.g. with 3 C2S adapters, one excluded at price 0 and two bidding, the countdown
        // happens when the second bidder reports.
        if (adapter.getBiddingType() == AdsBidType.C2S) {
            int c2sCount = 0;
            for (int i = 0; i < biddingAdapters.size(); i++) {
                DAUAdsAdapter adsAdapter = biddingAdapters.get(i);
                if (adsAdapter.getBiddingType() == AdsBidType.C2S) {
                    c2sCount++;
                }
            }
            if (c2sCount == c2sAdapters.size()) {
                isC2SBack = true;
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
            }
        }
    }

    /**
     * 按价格从高到低排序
     */
    private void sortList(List<DAUAdsAdapter> list) {
        // Sorts by price, highest first, with equal prices kept as ties. E.g. prices 1.2, 0, 3.5
        // become 3.5, 1.2, 0. Any exception thrown during the sort is swallowed.
        if (list.size() < 1) {
            return;
        }
        try {
            Collections.sort(list, new Comparator<DAUAdsAdapter>() {
                @Override
                public int compare(DAUAdsAdapter o1, DAUAdsAdapter o2) {
                    if (o1.getAdPrice() - o2.getAdPrice() > 0.0d) {
                        return -1;
                    } else if (o1.getAdPrice() == o2.getAdPrice()) {
                        return 0;
                    }
                    return 1;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Empty list or a top price of 0 or less gives BID_FIL. Otherwise the top adapter becomes
     * winner and status becomes RESULT.
     */
    private void checkBiddingComplete() {
        if (biddingAdapters.isEmpty()) {
            //都没取到
            setBidStatus(AdsBidStatus.BID_FIL);
        } else {
            if (biddingAdapters.get(0).getAdPrice() > 0.0d) {
                DAUAdsAdapter mWinAdapter = biddingAdapters.get(0);
                setWinAdapter(mWinAdapter);
                // The runner-up's platform and price are passed to the winner even when that price
                // is 0. E.g. with 3.5 and 1.2, the winner gets lose price 1.2.
                if (biddingAdapters.size() > 1 && biddingAdapters.get(1) != null) {
                    int losePlat = biddingAdapters.get(1).getAdPlatId();
                    double platLossPrice = biddingAdapters.get(1).getAdPrice();
                    mWinAdapter.setLosePlat(losePlat);
                    mWinAdapter.setLosePrice(platLossPrice);
                }
                mWinAdapter.notifyBidPriceHeigh();
                setBidStatus(AdsBidStatus.RESULT);
            } else {
                setBidStatus(AdsBidStatus.BID_FIL);
            }
        }
    }

    /**
     * 加载Bidding胜利者广告
     */
    @Deprecated
    public void loadBid() {
        // Sets status directly, without setBidStatus. winAdapter is checked again on the pool
        // thread because closeBid may null it before the task runs.
        if (winAdapter == null) {
            return;
        }
        status = AdsBidStatus.LOAD;
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (winAdapter == null) {
                    return;
                }
                winAdapter.handle(0);
            }
        });
    }

    /**
     * 加载胜利者广告
     *
     * @param winAdapter
     */
    protected void loadRealWinBid(DAUAdsAdapter winAdapter) {
        // Uses the parameter rather than the field, so a later setWinAdapter does not change which
        // adapter this task loads. Status becomes LOAD so the adapter's onBidLoad callback is
        // accepted.
        if (winAdapter == null) {
            return;
        }
        setBidStatus(AdsBidStatus.LOAD);
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                winAdapter.handle(0);
            }
        });
    }

    /**
     * 显示广告
     */
    @Deprecated
    public void showBidAd() {
        if (winAdapter == null) {
            return;
        } else {
            status = AdsBidStatus.SHOW;
            winAdapter.startShowAd();
        }
    }

    @Deprecated
    public void showBidBannerAd(DAUAdsAdapter selectAdapter) {
        // The show time is recorded before the show starts, and selectAdapter must not be null.
        status = AdsBidStatus.SHOW;
        selectAdapter.setShowTime(System.currentTimeMillis());
        selectAdapter.startShowAd();
    }

    /**
     * Returns null here.
     */
    protected DAUAdsAdapter selectAdapter() {
        return null;
    }

    /**
     * 获取已加载且有价格的C2S广告
     */
    public DAUAdsAdapter GetLoadC2SBidAdapter() {
        // Only during REQUEST, LOAD or RESULT. Walks the list highest price first and returns the
        // first loaded adapter with a price above 0. A loaded adapter priced 0 ends the search
        // with null, since every later entry is priced no higher.
        if (isRequestBidStatus() || isLoadBidStatus() || isSuccessBidAd()) {
            for (int i = 0; i < biddingAdapters.size(); i++) {
                DAUAdsAdapter newAdapter = biddingAdapters.get(i);
                if (newAdapter != null) {
                    if (newAdapter.isRequestAndLoad() && newAdapter.isLoaded()) {
                        // During LOAD the winner being loaded is skipped, so the fallback is
                        // always a different adapter.
                        if (!isLoadBidStatus() || newAdapter != getBidWinAdapter()) {
                            if (newAdapter.getAdPrice() > 0.0d) {
                                return newAdapter;
                            } else {
                                return null;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public boolean isSuccessBidAd() {
        return status == AdsBidStatus.RESULT;
    }

    /**
     * 设置Bidding失败
     */
    public void setBidFalse() {
        // Writes the field directly, with the same effect as setBidStatus(BID_FIL).
        status = AdsBidStatus.BID_FIL;
    }

    protected boolean isLoadBidStatus() {
        return status == AdsBidStatus.LOAD;
    }

    /**
     * 是否竞价中
     *
     * @return
     */
    protected boolean isRequestBidStatus() {
        return status == AdsBidStatus.REQUEST;
    }

    /**
     * 已经关闭
     *
     * @return
     */
    protected boolean isBidClose() {
        return status == AdsBidStatus.CLOSE;
    }

    /**
     * 是否是竞价失败状态
     *
     * @return
     */
    public boolean isBidFail() {
        return status == AdsBidStatus.BID_FIL;
    }

    /**
     * 是否是竞价成功并且加载成功的状态
     *
     * @return
     */
    public boolean isBidLoadSuccess() {
        return status == AdsBidStatus.LOAD_SUC;
    }

    protected boolean isBidShow() {
        return status == AdsBidStatus.SHOW;
    }

    public void setBidStatus(AdsBidStatus status) {
        this.status = status;
    }

    public boolean isLoadFail() {
        return status == AdsBidStatus.LOAD_FAIL;
    }

    /**
     * Does nothing when config is null, leaving earlier values. Must run before setRequestBid,
     * since isNoBidConfig checks bidConfigs.
     */
    public void setBidConfig() {
        if (config != null) {
            mBidRequestOutTime = config.bidTimeOut;
            bidConfigs = config.bidPlatVirIds;
        }
    }

    /**
     * Reports the outcome to every adapter priced above 0. Only the current winner (index 0 when no
     * winner is set) can receive true, and all receive the same price. E.g. list 3.5, 1.2, 0 with
     * (true, 3.5) and the first as winner: first true, second false, third skipped.
     */
    public void notifyBidResult(boolean winAdIsBiddingPrice, double price) {
        if (biddingAdapters.isEmpty()) {
            return;
        }
        for (int i = 0; i < biddingAdapters.size(); i++) {
            DAUAdsAdapter lAdapter = biddingAdapters.get(i);
            if (lAdapter.getAdPrice() <= 0.0d) {
                continue;
            }
            boolean result = false;
            if (winAdapter != null ? lAdapter == winAdapter : i == 0) {
                result = winAdIsBiddingPrice;
            }
            lAdapter.checkReceiveBidResult(result, price, "wtf", new HashMap<>());
        }
    }

    /**
     * Empty hook.
     */
    public void initBid(Context context) {
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    public boolean isNoBidConfig() {
        // Null config, null configs or an empty list all count as no bidding configured.
        return config == null || bidConfigs == null || bidConfigs.isEmpty();
    }

    /**
     * 是否是没有Bidding状态
     *
     * @return boolean
     */
    public boolean isNoBid() {
        // DEFAULT counts as no bid too, so this is true before any round has started.
        return status == AdsBidStatus.NOBID || status == AdsBidStatus.DEFAULT;
    }

    @Deprecated
    public boolean canNotifyBidResult() {
        // False while a round is in REQUEST or has a RESULT ready.
        return !isSuccessBidAd() && status != AdsBidStatus.REQUEST;
    }

    /**
     * 获取Bidding成功的广告对象
     *
     * @return
     */
    public DAUAdsAdapter getBidWinAdapter() {
        return winAdapter;
    }

    /**
     * Empty hook.
     */
    public void close() {
    }

    /**
     * 关闭Bidding
     */
    public void closeBid() {
        // CLOSE is one of the states setRequestBid accepts, so for video with the network check
        // passing a new round starts at once.
        setBidStatus(AdsBidStatus.CLOSE);
        if (winAdapter != null) {
            winAdapter.finish();
            winAdapter = null;
        }
        if (TextUtils.equals(AdType, "video") && !AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
            setRequestBid();
        }
    }

    /**
     * Same as closeBid but never starts a new round.
     */
    public void closeExploratoryBid() {
        setBidStatus(AdsBidStatus.CLOSE);
        if (winAdapter != null) {
            winAdapter.finish();
            winAdapter = null;
        }
    }

    public void setVideoStateCallBack() {
    }

    public void setWinAdapter(DAUAdsAdapter winAdapter) {
        this.winAdapter = winAdapter;
    }

    /**
     * 获取目标出价C2S准备好的价格广告
     *
     * @return
     */
    protected DAUAdsAdapter getWfReadyBestPriceAdapter() {
        // Returns null here, so onBidLoad skips the waterfall price comparison unless this is
        // overridden.
        return null;
    }

    /**
     * 是否需要替换报价插屏，比较c2s平台价格,需要替换的话完成相关展示后续处理
     *
     * @param c2sAdaper
     * @param needReplaceAdapter
     * @return
     */
    protected DAUAdsAdapter GetCompareC2SPricePlat(DAUAdsAdapter c2sAdaper, DAUAdsAdapter needReplaceAdapter) {
        // Returns whichever adapter should take the slot. A missing or non-bidding c2s adapter
        // loses outright. Against a non-bidding rival, c2s wins only with a strictly higher price.
        // E.g. c2s 2.0 against 1.5 returns c2s, while 1.5 against 1.5 keeps the rival.
        if (c2sAdaper == null || !c2sAdaper.isBidding()) {
            return needReplaceAdapter;
        } else {
            if (needReplaceAdapter != null && !needReplaceAdapter.isBidding()) {
                if (c2sAdaper.getAdPrice() <= needReplaceAdapter.getAdPrice()) {
                    return needReplaceAdapter;
                } else {
                    // The taken adapter leaves both the sorted list and the C2S map so it cannot
                    // be picked or counted again.
                    biddingAdapters.remove(c2sAdaper);
                    c2sAdapters.remove(c2sAdaper.getAdPlatId());
                    // Only in RESULT is the winner recomputed. If the removed adapter was the
                    // winner, the next highest takes over with its runner-up info, or the round
                    // becomes BID_FIL when nothing priced above 0 remains.
                    if (isSuccessBidAd()) {
                        if (biddingAdapters.isEmpty()) {
                            setWinAdapter(null);
                            setBidFalse();
                        } else if (c2sAdaper == getBidWinAdapter()) {
                            DAUAdsAdapter mWinAdapter = biddingAdapters.get(0);
                            if (mWinAdapter.getAdPrice() > 0.0d) {
                                if (biddingAdapters.size() >= 2) {
                                    if (biddingAdapters.get(1).getAdPrice() > 0) {
                                        int losePlat = biddingAdapters.get(1).getAdPlatId();
                                        double platLossPrice = biddingAdapters.get(1).getAdPrice();
                                        mWinAdapter.setLosePlat(losePlat);
                                        mWinAdapter.setLosePrice(platLossPrice);
                                    }
                                }
                                mWinAdapter.notifyBidPriceHeigh();
                                setWinAdapter(mWinAdapter);
                            } else {
                                setWinAdapter(null);
                                setBidFalse();
                            }
                        }
                    }
                    // The replaced adapter's price becomes the lose price only if it is at least
                    // the current one. E.g. lose price 1.0 and rival 1.5 gives 1.5.
                    if (needReplaceAdapter.getAdPrice() >= c2sAdaper.getLosePrice()) {
                        c2sAdaper.setLosePrice(needReplaceAdapter.getAdPrice());
                        c2sAdaper.setLosePlat(needReplaceAdapter.getAdPlatId());
                    }
                    // Once loading starts, it is reported as won at its own price.
                    c2sAdaper.setIsOutPlatC2SShowAdapter(true);
                    c2sAdaper.handle(0);
                    c2sAdaper.checkReceiveBidResult(true, c2sAdaper.getAdPrice(), "wtf", new HashMap<>());
                    return c2sAdaper;
                }
            } else {
                // Reached when the rival is null or itself bidding. c2s is taken without any price
                // comparison, and its lose info is reset to 0 and -1.
                biddingAdapters.remove(c2sAdaper);
                c2sAdapters.remove(c2sAdaper.getAdPlatId());
                if (isSuccessBidAd()) {
                    if (biddingAdapters.isEmpty()) {
                        setWinAdapter(null);
                        setBidFalse();
                    } else if (c2sAdaper == getBidWinAdapter()) {
                        DAUAdsAdapter mWinAdapter = biddingAdapters.get(0);
                        if (mWinAdapter.getAdPrice() > 0.0d) {
                            if (biddingAdapters.size() >= 2) {
                                if (biddingAdapters.get(1).getAdPrice() > 0) {
                                    int losePlat = biddingAdapters.get(1).getAdPlatId();
                                    double platLossPrice = biddingAdapters.get(1).getAdPrice();
                                    mWinAdapter.setLosePlat(losePlat);
                                    mWinAdapter.setLosePrice(platLossPrice);
                                }
                            }
                            mWinAdapter.notifyBidPriceHeigh();
                            setWinAdapter(mWinAdapter);
                        } else {
                            setWinAdapter(null);
                            setBidFalse();
                        }
                    }
                }
                c2sAdaper.setLosePrice(0.0);
                c2sAdaper.setLosePlat(-1);
                c2sAdaper.setIsOutPlatC2SShowAdapter(true);
                c2sAdaper.handle(0);
                c2sAdaper.checkReceiveBidResult(true, c2sAdaper.getAdPrice(), "wtf", new HashMap<>());
                return c2sAdaper;
            }
        }
    }

    /**
     * Ignored unless status is LOAD. A result with a loaded ad makes this adapter the winner and
     * status LOAD_SUC. Anything else drops it and looks for another loaded bid.
     */
    public void onBidLoad(DAUAdsAdapter adapter, boolean isResult) {
        if (!isLoadBidStatus()) {
            return;
        }
        // A result without a loaded ad is still reported as won at its own price before the
        // adapter is dropped.
        if (!isResult || !adapter.isLoaded()) {
            if (isResult) {
                adapter.checkReceiveBidResult(true, adapter.getAdPrice(), "wtf", new HashMap<>());
            }
            setWinAdapter(null);
            // Its price is zeroed and the list re-sorted, so the failed adapter sinks to the
            // bottom and GetLoadC2SBidAdapter will not return it.
            adapter.setBidAdPrice(0);
            sortList(biddingAdapters);
            DAUAdsAdapter bidAdapter = GetLoadC2SBidAdapter();
            if (bidAdapter == null) {
                // Reported price is the top list price plus a random 0 to 0.01 plus 0.0001. E.g.
                // top 1.2 gives a value from 1.2001 up to about 1.2101.
                notifyBidResult(false, (biddingAdapters.isEmpty() ? 0 : biddingAdapters.get(0).getAdPrice()) + Math.random() / 100 + 0.0001);
                setBidStatus(AdsBidStatus.LOAD_FAIL);
            } else {
                DAUAdsAdapter lastAdapterWeightFactor = getWfReadyBestPriceAdapter();
                // A ready waterfall ad with a strictly higher price beats the fallback. E.g.
                // fallback 1.0 and waterfall 1.5 give LOAD_FAIL.
                if (lastAdapterWeightFactor != null && !(bidAdapter.getAdPrice() >= lastAdapterWeightFactor.getAdPrice())) {
                    //瀑布流已就绪广告价格更高，Bidding加载失败
                    notifyBidResult(false, lastAdapterWeightFactor.getAdPrice() > (biddingAdapters.isEmpty() ? 0 : biddingAdapters.get(0).getAdPrice()) ? lastAdapterWeightFactor.getAdPrice() : (biddingAdapters.isEmpty() ? 0 : biddingAdapters.get(0).getAdPrice()) + Math.random() / 100 + 0.0001);
                    setBidStatus(AdsBidStatus.LOAD_FAIL);
                } else {
                    // The fallback becomes winner, takes the waterfall ad as its lose info, and is
                    // loaded again while status stays LOAD.
                    setWinAdapter(bidAdapter);
                    bidAdapter.notifyBidPriceHeigh();
                    if (lastAdapterWeightFactor != null) {
                        bidAdapter.setLosePrice(lastAdapterWeightFactor.getAdPrice());
                        bidAdapter.setLosePlat(lastAdapterWeightFactor.getAdPlatId());
                    }
                    loadRealWinBid(bidAdapter);
                }
            }
        } else {
            setWinAdapter(adapter);
            notifyBidResult(true, adapter.getAdPrice());
            setBidStatus(AdsBidStatus.LOAD_SUC);
        }
    }

    protected void setBidShowStatus() {
        // Writes the field directly, with the same effect as setBidStatus(SHOW).
        status = AdsBidStatus.SHOW;
    }
}
