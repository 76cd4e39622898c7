/*
 * Runs a bidding round for one ad slot. It reads the bidding configs, and in explore mode it
 * splits platforms that have a floor price into groups handled by a separate explore manager. It
 * then builds one adapter for each eligible platform and files it under the S2S, BKS or C2S
 * channel. setRequestBid starts all three channels on a thread pool and waits on a latch until
 * each channel reports back or the timeout passes, then loads the highest-priced result or
 * compares it with a cached ad. Adapters report back through notifyBidSuccess and
 * notifyBidLoadComplete, which update the shared in-flight map (requestPlatIdAdapters) and the
 * result list. setRequestBid returns at once until setBidConfig has filled bidConfigs.
 */
package com.jh.controllers;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.BidClusterExplorer;
import app.util.ConfigValues;
import app.util.DAUClusterExploreBidManager;

import com.ads.controllers.DAUBaseController;
import com.ads.controllers.RequestLimitController;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.remote.RemoteAction;
import com.jh.biddingkit.remote.RemoteResListener;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBiddingConfig;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsUtil;
import com.jh.utils.NumUtil;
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

public class DAUClusterBidController extends DAUBaseController implements RequestLimitController {
    private static final String TAG = "DAUClusterBidController";
    /**
     * True only when the custom param bid_explore is 1 and config.reqOpzRule is 777, as set in
     * getBidExploreParam.
     */
    private boolean isBidExplore;
    /**
     * In explore mode this holds only platforms with floorPrice 0. notifyBidSuccess and
     * notifyBidLoadComplete use it to tell direct bidders from explore-group platforms, and
     * removeBidCache uses it to decide which cached ads count as bid cache.
     */
    private List<Integer> platIdList;   //实际配置列表

    /**
     * The three channel maps are keyed by platformId and hold only the current round's adapters;
     * clearCache empties them at the start of each round.
     */
    ConcurrentHashMap<Integer, DAUAdsAdapter> bksAdapters = new ConcurrentHashMap<>();
    ConcurrentHashMap<Integer, DAUAdsAdapter> s2sAdapters = new ConcurrentHashMap<>();
    ConcurrentHashMap<Integer, DAUAdsAdapter> c2sAdapters = new ConcurrentHashMap<>();
    /**
     * If a platform id is present here, canRequestBid skips it. C2S adapters are added when
     * created and S2S/BKS adapters only when they win in loadAdapter; entries are removed on C2S
     * bid success or on load completion.
     */
    protected ConcurrentHashMap<Integer, DAUAdsAdapter> requestPlatIdAdapters = new ConcurrentHashMap<>();    //发起过请求的平台广告位
    /**
     * A cached entry blocks a new bid for that platform when its Bidding_Retry param is "1";
     * otherwise canRequestBid drops the entry.
     */
    protected ConcurrentHashMap<Integer, DAUAdsAdapter> cacheAdapters = new ConcurrentHashMap<>();
    /**
     * onBidSuccess keeps this list sorted by price from high to low, so index 0 is the current
     * winner.
     */
    List<DAUAdsAdapter> bidResultAdapters = Collections.synchronizedList(new ArrayList<DAUAdsAdapter>());
    private List<DAUBiddingConfig> bidConfigs;    //不是探价平台加入队列
    /**
     * Keyed by the grouped platform id from groupingSamePlat; rebuilt on each configurationGroup
     * call.
     */
    private Map<Integer, BidClusterExplorer> mGroupedMap = new HashMap<Integer, BidClusterExplorer>();    //探价组
    private DAUClusterExploreBidManager mExploreBidManager;
    /**
     * Created with a count of 3, one for each channel, and set back to null after the wait, so
     * callbacks that come back late skip their countDown.
     */
    private CountDownLatch countDownLatch;

    /**
     * In seconds; createBidAdapter and the latch wait convert it to milliseconds.
     */
    protected double mBidRequestOutTime = 10;
    public volatile boolean isStartRequestBid = false;
    /**
     * Passed to the explore manager when startBidExplore begins exploring.
     */
    protected double mExploratoryPrice;


    /**
     * 设置bidding 广告位
     *
     */
    public void setBidConfig() {
        // With no config, the bid settings stay as they were, but createExploreBidManager still
        // runs with the current isBidExplore.
        if (config != null) {
            mBidRequestOutTime = config.bidTimeOut;
            // Order matters: the explore flag must be set before configurationGroup splits the
            // configs by it, and the manager is created last so it receives the new groups and
            // timeout.
            getBidExploreParam();
            configurationGroup();
        }
        createExploreBidManager();
    }

    /**
     * 开始bidding
     */
    public void setRequestBid() {
        // Stops overlapping rounds; checkBiddingComplete resets the flag once the round ends.
        if (isStartRequestBid) {
            return;
        }
        if (isNoBidConfig()) {
            return;
        }
        isStartRequestBid = true;
        // Clears last round's channel maps and results before new adapters are added, so adapters
        // from the previous round do not mix in.
        clearCache();
        addBidAdapters(bidConfigs);

        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Each channel must count down exactly once: an empty channel does so at once, S2S
                // and BKS from their remote callbacks, and C2S from onBidSuccess once every C2S
                // adapter has reported.
                countDownLatch = new CountDownLatch(3);
                /*****************S2S**************************/
                ConcurrentHashMap<Integer, Bidder> s2sBidders = new ConcurrentHashMap<>();
                // Only adapters whose handleBidder returns a bidder take part; if none do, no
                // remote callback will come, so the count is released here.
                createRequestBidder(s2sAdapters, s2sBidders);
                if (s2sBidders.isEmpty() && countDownLatch != null) {
                    countDownLatch.countDown();
                }
                /*****************BKS**************************/
                ConcurrentHashMap<Integer, Bidder> bksBidders = new ConcurrentHashMap<>();
                createRequestBidder(bksAdapters, bksBidders);
                if (bksBidders.isEmpty() && countDownLatch != null) {
                    countDownLatch.countDown();
                }
                //先 C2S
                if (c2sAdapters.isEmpty()) {
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                    }
                } else {
                    // C2S adapters request on the client and report through notifyBidSuccess, not
                    // a remote callback.
                    startRequestC2SBid();
                }

                //再 S2S
                if(!s2sBidders.isEmpty()){
                    startS2SRemoteBid(s2sBidders, AdsBidType.S2S);
                }
                //再 BKS
                if(!bksBidders.isEmpty()){
                    startBKSRemoteBid(bksBidders, AdsBidType.BKS);
                }
                //等待 bid广告返回
                try {
                    // Waits mBidRequestOutTime * 1000 + 1000 ms, with 11 * 1000 as the fallback
                    // argument; for a 10 s timeout that gives 11000 ms, one second more than each
                    // adapter's own request timeout.
                    countDownLatch.await(ConfigValues.getLongValue(mBidRequestOutTime * 1000 + 1000, 11 * 1000), TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // From here on, late callbacks see null and do not count down.
                countDownLatch = null;
                //bid全部完成，取价格最高的
                checkBiddingComplete();
            }
        });

        // Runs on the calling thread right after the task is queued, not after the round ends.
        reportBidderRequest();
    }

    private void addBidAdapters(List<DAUBiddingConfig> platVidros) {

        for (int i = 0; i < platVidros.size(); i++) {
            DAUBiddingConfig platVidro = platVidros.get(i);
            // Adapters are built only for configs that pass the in-flight, limit and cache checks.
            if(canRequestBid(platVidro)){
                addBidAdapters(platVidro);
            }
        }
    }

    /**
     * 是否可以向平台发起bid请求
     * 1，已经发起过不再发起
     * 2，达到请求次数或间隔限制不再发起
     * 3，已有缓存且 Bidding_Retry 为 1 时不再发起，否则移除缓存
     */
    private boolean canRequestBid(DAUBiddingConfig platVirId) {
        //1，已经发起过不再发起
        if (requestPlatIdAdapters.containsKey(platVirId.platformId)) {
            return false;
        }

        //2，达到请求限制不再发起
        if (requestLimit(platVirId)) {
            return false;
        }

        //3，已有缓存的处理
        if(cacheAdapters.containsKey(platVirId.platformId)){
            // Bidding_Retry "1" keeps the cached ad and skips the bid; any other value drops the
            // cache so the platform may bid again.
            String val = platVirId.customParams.get("Bidding_Retry");
            if(TextUtils.equals(val,"1")){
                return false;
            }else{
                cacheAdapters.remove(platVirId.platformId);
            }
        }

        return true;
    }


    private void configurationGroup() {
        if (!this.isBidExplore) {
            // Normal mode uses the config's own list object and lets every platform bid directly.
            this.bidConfigs = this.config.bidPlatVirIds;
            this.platIdList = Collections.synchronizedList(new ArrayList());

            for (DAUBiddingConfig vid : bidConfigs) {
                this.platIdList.add(vid.platformId);
            }

            log("普通模式bidding");
        } else {
            this.bidConfigs = Collections.synchronizedList(new ArrayList<DAUBiddingConfig>());
            this.platIdList = Collections.synchronizedList(new ArrayList());       //实际参与的平台
            Map<Integer, BidClusterExplorer> groupedMap = new HashMap<>();

            for (DAUBiddingConfig vid : config.bidPlatVirIds) {
                // A floor price of 0 means a direct bidder; any other floor sends the config into
                // an explore group.
                if (vid.floorPrice == 0) {   //不是探价平台
                    bidConfigs.add(vid);
                    this.platIdList.add(vid.platformId);        //添加不属于探价组的平台
                    continue;
                }
                this.groupingSamePlat(vid, groupedMap);

            }

            // The old map is replaced only after grouping, because groupingSamePlat reads the
            // previous groups while building the new ones.
            this.mGroupedMap = groupedMap;
            log("探价模式bidding 非探价平台 " + this.platIdList + " 探价组 " + this.mGroupedMap);
        }
    }

    private void groupingSamePlat(DAUBiddingConfig vid, Map<Integer, BidClusterExplorer> groupedMap) {
        int platId = vid.platformId;
        //大于等于1000的平台id 去掉后两位后归组
        if (platId >= 1000) {
            // Ids of 1000 and above are grouped by dropping the last two digits: 1201 and 1234
            // both go to group 12, while 999 stays 999.
            platId /= 100;
        }
        if (!groupedMap.containsKey(platId)) {
            groupedMap.put(platId, new BidClusterExplorer(platId));
        }
        if (this.mGroupedMap.containsKey(platId)) {
            // Carries the previous group's state under the same key into the new group.
            groupedMap.get(platId).mergeFrom(this.mGroupedMap.get(platId));
        }
        // Each config is stored in its group under its floor price.
        groupedMap.get(platId).addBidConfig(vid.floorPrice, vid);
    }


    private void createExploreBidManager() {
        if (this.isBidExplore) {   //开启探价功能
            if (this.mExploreBidManager == null) {
                this.mExploreBidManager = new DAUClusterExploreBidManager(this.mGroupedMap, this.requestPlatIdAdapters, cacheAdapters, this.mBidRequestOutTime, this, this.AdType);
            } else {
                // An existing manager is kept and given the new groups and timeout instead of
                // being rebuilt.
                this.mExploreBidManager.setPlatforms(this.mGroupedMap, this.mBidRequestOutTime);
            }
        } else {
            // With explore off there is no manager, and notifyBidSuccess sends every adapter to
            // onBidSuccess.
            this.mExploreBidManager = null;
        }
    }

    public void startBidExplore() {
        log("启动bidding探价 ");
        if (!this.isBidExplore) {
            return;
        }
        if (this.mExploreBidManager != null) {
            this.mExploreBidManager.startBidding(this.mExploratoryPrice);
        }
    }


    private void getBidExploreParam() {
        boolean bidExplore;
        //当次加载为竞价，且竞价开关为1时，开启探价
        bidExplore = ConfigValues.getIntValue(config.customParams.get("bid_explore"), 0) == 1 && config.reqOpzRule == 777;
        this.isBidExplore = bidExplore;
        log("bid_explore " + bidExplore);
    }


    public boolean isNoBidConfig() {
        if (config == null || bidConfigs == null || bidConfigs.size() == 0) {
            return true;
        }
        return false;
    }

    private void clearCache() {
        s2sAdapters.clear();
        c2sAdapters.clear();
        bksAdapters.clear();
        // Iterating a synchronized list requires holding its lock, so that concurrent adds from
        // onBidSuccess cannot interleave.
        synchronized (bidResultAdapters) {
            Iterator<DAUAdsAdapter> adsAdapterIterator = bidResultAdapters.iterator();
            while (adsAdapterIterator.hasNext()) {
                DAUAdsAdapter adsAdapter = adsAdapterIterator.next();
                // Finishes only adapters that are neither cached nor in flight, so an ad still
                // loading or cached keeps running; every entry is still removed from the list.
                if (adsAdapter != null && !cacheAdapters.containsKey(adsAdapter.getAdPlatId()) && !requestPlatIdAdapters.containsKey(adsAdapter.getAdPlatId())) {
                    adsAdapter.finish();
                }
                adsAdapterIterator.remove();
            }
        }
    }


    public DAUAdsAdapter createBidAdapter(DAUBiddingConfig biddingConfig) {
        Class<?> clazz;
        // OpenRTB configs pick their class by material and adz type and always bid as S2S; others
        // take both class and bid type from the platform id.
        if (biddingConfig.openRtb == 1) {
            clazz = getClassByOrtbMaterial(biddingConfig.materialType, biddingConfig.adzType);
        } else {
            clazz = getClassByBidAdPlatId(biddingConfig.platformId);
        }

        if (clazz == null) {
            // No class for this platform means no adapter, and addBidAdapters skips it.
            return null;
        }
        AdsBidType bidType;
        if (biddingConfig.openRtb == 1) {
            bidType = AdsBidType.S2S;
        } else {
            bidType = getPlatIdBidType(biddingConfig.platformId);
        }
        DAUAdPlatDistribConfig vidrosConfig = new DAUAdPlatDistribConfig();
        vidrosConfig.platId = biddingConfig.platformId;

        vidrosConfig.rate = ConfigValues.getRate(biddingConfig.rate);
        vidrosConfig.adIdVals = biddingConfig.adIdVals;
        vidrosConfig.admobPlatVirIds = biddingConfig.platVirIds;
        vidrosConfig.timesLimit = biddingConfig.timesLimit;
        vidrosConfig.showOutTime = biddingConfig.showTimeOut;
        vidrosConfig.sharePercent = biddingConfig.sharePercent;
        vidrosConfig.closeAutoRetry = biddingConfig.closeAutoRetry;
        vidrosConfig.platType = biddingConfig.platType;

        vidrosConfig.reqInter = biddingConfig.reqInter;
        vidrosConfig.adzPlat = biddingConfig.adzPlat;
        vidrosConfig.customParams = biddingConfig.customParams;

        DAUAdsAdapter AdsAdapter = newDAUAdsdapter(clazz, vidrosConfig);
        if (AdsAdapter == null) {
            return null;
        }
        // The adapter timeout is in milliseconds: 10 s becomes 10000.
        AdsAdapter.setReqOutTime(ConfigValues.getMillis(mBidRequestOutTime * 1000));
        AdsAdapter.setBiddingType(bidType);
        // A nonzero floor marks an explore-group adapter.
        AdsAdapter.setFloorPrice(biddingConfig.floorPrice);
        return AdsAdapter;
    }


    protected DAUAdsAdapter newDAUAdsdapter(Class<?> clazz, DAUAdPlatDistribConfig vidrosConfig) {
        // Returns null at this level, so createBidAdapter yields null unless an override supplies
        // an adapter.
        return null;
    }

    public boolean requestLimit(DAUBiddingConfig bidVid) {
        //是否达到当日上限
        boolean canReqMax = NumUtil.getInstance().canReqMaxNum(config, bidVid.timesLimit, bidVid.platformId);
        if (!canReqMax) {
            log(" 达到四类限制：" + bidVid.platformId + " 跳过该平台");
            return true;
        }

        // 间隔是否达到要求
        boolean canReqInter = AdsUtil.getInstance().canReqInterAd(bidVid.platformId, config.adzType, config.adzId, (int) bidVid.reqInter);
        if (!canReqInter) {
            log("达到请求间隔限制，跳过该平台 "+bidVid.platformId);
            return true;
        }

        return false;
    }


    private void addBidAdapters(DAUBiddingConfig platVidroBids) {

        DAUAdsAdapter AdsAdapter = createBidAdapter(platVidroBids);
        if (AdsAdapter == null) {
            return;
        }

        AdsBidType bidType = AdsAdapter.getBiddingType();
        // Only C2S adapters count as in flight at creation; S2S and BKS count only once they win
        // in loadAdapter. Any other bid type is not stored.
        if (bidType.equals(AdsBidType.S2S)) {
            s2sAdapters.put(platVidroBids.platformId, AdsAdapter);
        } else if (bidType.equals(AdsBidType.C2S)) {
            c2sAdapters.put(platVidroBids.platformId, AdsAdapter);
            requestPlatIdAdapters.put(platVidroBids.platformId, AdsAdapter);
        } else if (bidType.equals(AdsBidType.BKS)) {
            bksAdapters.put(platVidroBids.platformId, AdsAdapter);
        }
        //C2S 认为也是 bid 一种
    }

    private void createRequestBidder(ConcurrentHashMap<Integer, DAUAdsAdapter> AdsAdapters,
                                     ConcurrentHashMap<Integer, Bidder> bidders) {
        for (Map.Entry<Integer, DAUAdsAdapter> adapterEntry : AdsAdapters.entrySet()) {
            int platId = adapterEntry.getKey();
            DAUAdsAdapter adsAdapter = adapterEntry.getValue();
            // handleBidder is called here only to build the remote request; a null result leaves
            // the platform out of the remote auction.
            Bidder bidder = adsAdapter.handleBidder();
            if (bidder != null) {
                bidders.put(platId, bidder);
            }
        }
    }

    private void startBKSRemoteBid(final ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType biddingType) {
        RemoteAction remoteAction = new RemoteAction(bidders, biddingType, mBidRequestOutTime);
        // Same flow as the S2S path, but sent through the BKS remote action.
        remoteAction.startBKSRemoteAction(new RemoteResListener() {
            @Override
            public void onAuctionBack(List<ResultBidder> resultList) {
                // The requested ids are copied first so the check below covers every bidder,
                // including ones missing from the results.
                List<Integer> keys = new ArrayList<>(bidders.keySet());
                if (resultList != null) {
                    for (int i = 0; i < resultList.size(); i++) {
                        ResultBidder resultBidder = resultList.get(i);
                        if (resultBidder != null) {
                            // The result's platform id falls back to 0, and such results are
                            // skipped.
                            int platId = ConfigValues.getIntValue(resultBidder.getPlatformId(), 0);
                            if (platId != 0) {
                                DAUAdsAdapter adsAdapter = bksAdapters.get(platId);
                                if (adsAdapter != null) {
                                    adsAdapter.onBidResult(resultBidder);
                                }
                            }
                        }
                    }
                }

                for (int platId : keys) {
                    DAUAdsAdapter adsAdapter = bksAdapters.get(platId);
                    // A bidder with no positive price, whether it returned nothing or a zero
                    // price, is recorded as a failed receive for its request interval.
                    if (adsAdapter != null && adsAdapter.getAdPrice() <= 0) {
                        adsAdapter.recordAdReqInterReceiveMessage(false);
                    }
                }

                // One countDown for the whole BKS channel.
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }

            }
        });
    }

    private void startS2SRemoteBid(final ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType biddingType) {
        RemoteAction remoteAction = new RemoteAction(bidders, biddingType, mBidRequestOutTime);
        remoteAction.startRemoteAction(new RemoteResListener() {
            @Override
            public void onAuctionBack(List<ResultBidder> resultList) {
                List<Integer> keys = new ArrayList<>(bidders.keySet());
                if (resultList != null) {
                    for (int i = 0; i < resultList.size(); i++) {
                        ResultBidder resultBidder = resultList.get(i);
                        if (resultBidder != null) {
                            int platId = ConfigValues.getIntValue(resultBidder.getPlatformId(), 0);
                            if (platId != 0) {
                                DAUAdsAdapter adsAdapter = s2sAdapters.get(platId);
                                if (adsAdapter != null) {
                                    adsAdapter.onBidResult(resultBidder);
                                }
                            }
                        }
                    }
                }

                for (int platId : keys) {
                    DAUAdsAdapter adsAdapter = s2sAdapters.get(platId);
                    if (adsAdapter != null && adsAdapter.getAdPrice() <= 0) {
                        adsAdapter.recordAdReqInterReceiveMessage(false);
                    }
                }

                // One countDown for the whole S2S channel.
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }

            }
        });
    }

    private void startRequestC2SBid() {
        for (Map.Entry<Integer, DAUAdsAdapter> c2sAdapterEntry : c2sAdapters.entrySet()) {
            DAUAdsAdapter adsAdapter = c2sAdapterEntry.getValue();

            // An adapter already loading an instance ad is reported at once with price 0; this
            // counts toward the C2S total in onBidSuccess without a new request, but it can never
            // win because the winner needs a positive price.
            if (adsAdapter.isRequestingC2SInstanceAds()) {
                adsAdapter.setBidAdPrice(0.0);
                notifyBidSuccess(adsAdapter);
                continue;
            }
            // The bid result arrives later through notifyBidSuccess.
            adsAdapter.handleBidder();
        }
    }

    /**
     * 判断bidding是否全部返回完成
     */
    private void checkBiddingComplete() {
        //select suc  if price back
        if (bidResultAdapters.size() == 0) {
            // No bids came back, so nothing loads; only the round flag is reset.
            isStartRequestBid = false;
            return;
        }
        // The list is sorted from high to low, so a price of 0 or less at index 0 means no valid
        // bid, and nothing loads.
        if (bidResultAdapters.get(0).getAdPrice() > 0) {
            DAUAdsAdapter adapter = bidResultAdapters.get(0);
            adapter.notifyBidPriceHeigh();
            comparePrice(adapter);
        }

        isStartRequestBid = false;
    }

    public DAUAdsAdapter selectAdapter() {
        // Returns null at this level, so comparePrice treats the slot as having no cached ad.
        return null;
    }

    public void notifyBidResult(double bidSucPrice) {
        if (bidResultAdapters.size() == 0) {  //bidding  没广告加载就不通知了，说明 bidding  加载失败
            return;
        }
        // Index 0 is the winner and is skipped; every other adapter with a positive price is told
        // it lost at bidSucPrice.
        for (int i = 1; i < bidResultAdapters.size(); i++) {   //按从大到小排序的，后续都发失败给平台
            DAUAdsAdapter adsAdaper = bidResultAdapters.get(i);
            if (adsAdaper.getAdPrice() <= 0) {  //不全的情况
                continue;
            }
            adsAdaper.receiveBidResult(false, bidSucPrice, ConfigValues.getPlatTag(bidResultAdapters.get(i).getAdPlatId()), new HashMap<>());
        }
    }

    /***
     * 比较竞价广告和缓存广告的价格
     */
    private void comparePrice(DAUAdsAdapter bidAdapter) {
        DAUAdsAdapter cacheAdapter = selectAdapter();
        if (cacheAdapter != null) {  //有缓存，和缓存广告比价格
            // Losers are told the higher of the two prices. Example: bid 2.0 and cache 1.5 gives
            // 2.0 and the bid loads; bid 1.0 and cache 1.5 gives 1.5 and the bid adapter is also
            // told it lost at 1.5.
            double bidResultPrice = Math.max(bidAdapter.getAdPrice(), cacheAdapter.getAdPrice());
            notifyBidResult(bidResultPrice);
            // On a tie the bid adapter wins.
            if (bidAdapter.getAdPrice() >= cacheAdapter.getAdPrice()) {
                loadAdapter(bidAdapter);
                removeBidCache();
            } else {
                // A cached ad from a direct-bidding platform is kept when it wins; any other
                // cached winner clears the bid platforms' cache.
                if (!platIdList.contains(cacheAdapter.getAdPlatId())) {//如果 缓存不是竞价平台，则移除竞价缓存
                    removeBidCache();
                }
                bidAdapter.receiveBidResult(false, cacheAdapter.getAdPrice(), ConfigValues.getPlatTag(cacheAdapter.getAdPlatId()), new HashMap<>());
            }

        } else {  //没缓存 则使用竞价成功的广告去填充
            notifyBidResult(bidAdapter.getAdPrice());
            loadAdapter(bidAdapter);
        }

    }

    private void loadAdapter(DAUAdsAdapter adapter) {
        if (adapter.getBiddingType() == AdsBidType.S2S || adapter.getBiddingType() == AdsBidType.BKS) {
            // S2S and BKS winners start loading here, so they are marked in flight now. C2S
            // adapters were marked when they were created.
            requestPlatIdAdapters.put(adapter.getAdPlatId(), adapter);
        }
        // Tells the adapter it won at its own price, then starts loading it.
        adapter.receiveBidResult(true, adapter.getAdPrice(), "", null);
        adapter.handle(0);
    }

    //失败情况推出调用
    public void closeBid(DAUAdsAdapter closeAdapter) {
        // Only an adapter still bidding is finished.
        if (closeAdapter != null && closeAdapter.isBidding()) {
            closeAdapter.finish();
        }
        // Starts a new round and exploring again unless the no-network setting says to stop.
        if (!AdsNetControllerUtils.getInstance().isStopRequestWithNoNet()) {
            setRequestBid();
            startBidExplore();
        }
    }

    public void notifyBidSuccess(DAUAdsAdapter adapter) {
        if (this.isBidExplore) {
            // In explore mode, only platforms in platIdList join this round's results;
            // explore-group adapters go to the manager.
            if (platIdList.contains(adapter.getAdPlatId())) {
                this.onBidSuccess(adapter);
            } else {
                if (this.mExploreBidManager != null) {
                    this.mExploreBidManager.onAdapterAdded(adapter);
                }
            }
        } else {
            this.onBidSuccess(adapter);
        }
    }

    public void onBidSuccess(DAUAdsAdapter bidAdapter) {
        // A repeat report does not add the adapter again and does not re-sort the list.
        if (!bidResultAdapters.contains(bidAdapter)) {
            bidResultAdapters.add(bidAdapter);
            sortList(bidResultAdapters);
        }
        if (bidAdapter.getBiddingType() == AdsBidType.C2S) {
            // A C2S adapter is no longer in flight once its bid is back.
            requestPlatIdAdapters.remove(bidAdapter.getAdPlatId());
            int size = 0;
            for (int i = 0; i < bidResultAdapters.size(); i++) {
                if (bidResultAdapters.get(i).getBiddingType() == AdsBidType.C2S) {
                    size++;
                }
            }
            // Counts the C2S entries in the results; when it reaches the number of C2S adapters,
            // for example the third of three, the C2S channel counts down.
            if (size >= c2sAdapters.size()) {
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
            }
        }
    }

    public void notifyBidLoadComplete(DAUAdsAdapter adapter, boolean loadsuc) {
        //如果不是探价，将平台从requestId中移除。
        if (isBidExplore) {
            // Direct bidders leave the in-flight map; explore-group adapters are passed to the
            // manager with the load result.
            if (platIdList.contains(adapter.getAdPlatId())) {
                requestPlatIdAdapters.remove(adapter.getAdPlatId());
            } else {
                if (this.mExploreBidManager != null) {
                    this.mExploreBidManager.updateAdapter(adapter, loadsuc);
                }
            }
        } else {
            requestPlatIdAdapters.remove(adapter.getAdPlatId());
        }
    }

    /**
     * 移除竞价平台的缓存
     */
    private void removeBidCache() {
        Iterator<DAUAdsAdapter> map = cacheAdapters.values().iterator();
        while (map.hasNext()) {
            DAUAdsAdapter platVir = map.next();
            if (platVir == null) {
                continue;
            }
            // Removes only cached ads from platforms in platIdList; explore-group platforms keep
            // their cache.
            if (platIdList.contains(platVir.getAdPlatId())) {  //是竞价平台
                map.remove();
            }
        }

    }

    private void sortList(List<DAUAdsAdapter> list) {
        if (list.size() < 1) {
            return;
        }
        try {
            // Sorts from highest to lowest price; an exception leaves the list in its current
            // order.
            Collections.sort(list, new Comparator<DAUAdsAdapter>() {
                @Override
                public int compare(DAUAdsAdapter o1, DAUAdsAdapter o2) {
                    if (o1.getAdPrice() - o2.getAdPrice() > 0) {
                        return -1;
                    } else if (o1.getAdPrice() == o2.getAdPrice()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    public void checkApiParameter(@NonNull DAUAdsAdapter adsAdapter) {
        // Records the price of the ad being shown.
        showPrice = adsAdapter.getAdPrice();

        // 竞价获取的是api广告 nonApiShowCount = 0， 竞价获取的是非 api 广告 nonApiShowCount ++
        // 用于 api 逻辑处理
        boolean adsPlatFlag = AdsUtil.getInstance().isApiAdsPlat(adsAdapter.getAdPlatId());
        if (adsPlatFlag) {
            nonApiShowCount = 0;
        } else {
            // nonApiShowCount 为负数时不递增
            if (nonApiShowCount >= 0) {
                nonApiShowCount++;
            }
        }

        boolean effective = false;

        // 如果开启 api_show_delay 功能,清除 API 平台缓存
        if (config.adzType == 4) {
            double interval = ConfigValues.getDoubleValue(config.customParams.get("api_show_delay"), -1d);
            long millisTime = ConfigValues.getLongValue(interval * 1000d, -1L);
            if (millisTime > 0) {
                effective = true;
            }
        }

        if (!effective) {

            int apiShowInterval = ConfigValues.getIntValue(config.customParams.get("api_show_interval"), -1);
            double apiShowMultiple = ConfigValues.getDoubleValue(config.customParams.get("api_show_multiple"), -1d);

            // Otherwise a positive api_show_interval or api_show_multiple also turns the clearing
            // on.
            effective = apiShowInterval > 0 || apiShowMultiple > 0;
        }
        if (!effective) {
            return;
        }

        Iterator<Map.Entry<Integer, DAUAdsAdapter>> it = cacheAdapters.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = it.next();
            Integer platId = entry.getKey();
            DAUAdsAdapter ads = entry.getValue();
            boolean isApi = AdsUtil.getInstance().isApiAdsPlat(platId);
            // 移除 api 平台缓存时 更新 ads 的状态
            if (isApi && cacheAdapters.remove(platId, ads)) {
                ads.setLoadFail();
                log(" cacheAdapters remove cache " + platId);
            }
        }
    }

    private void log(String msg) {
    }
}
