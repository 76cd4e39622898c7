/*
 * Runs one round of bidding for a group of ad platforms. startBidding first resets the previous
 * round. It then creates one adapter per config whose platform is not already in the shared
 * adapterMap and sorts each adapter into the S2S, C2S or BKS map. A pooled task prepares bidders,
 * starts the C2S adapters, sends the S2S and BKS remote auctions and waits on a latch. Adapters
 * report back through notifyBidCompletion and notifyRequestCompletion, which collect them in
 * completedAdapters. Once that list is as long as bidAdapters, the latch is drained and the
 * callback receives the successful and requested adapters.
 */
package app.util;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.remote.RemoteAction;
import com.jh.biddingkit.remote.RemoteResListener;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.config.DAUBiddingConfig;
import com.ads.controllers.BidAdapterFactory;
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 分组竞价加载调度器。
 * <p>
 * 管理整条分组的 S2S、C2S、BKS bidding 请求，并统一处理 adapter 创建，
 * 复用策略以及各请求阶段的完成计数。
 * </p>
 */
public class ClusterBidRequester {

    /**
     * The callback is invoked on the pool thread that ran startBidding's task.
     */
    public interface BiddingCallback {

        /**
         * Both lists are this requester's own fields rather than copies, and the next startBidding
         * clears them.
         */
        void onBiddingComplete(List<DAUAdsAdapter> succeedAdapters, List<DAUAdsAdapter> reqAdapters);
    }

    private BidAdapterFactory adapterFactory;
    /**
     * The caller supplies this map, so entries added here are visible to every other holder of the
     * same map. shouldRequest skips any platform already present in it.
     */
    private ConcurrentHashMap<Integer, DAUAdsAdapter> adapterMap;// 正在请求中的 adapter，按平台 id 索引
    /**
     * The typed maps are keyed by platformId and emptied by reset. loadBidders removes any adapter
     * that returns no bidder.
     */
    private ConcurrentHashMap<Integer, DAUAdsAdapter> bksAdapters = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, DAUAdsAdapter> s2sAdapters = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, DAUAdsAdapter> c2sAdapters = new ConcurrentHashMap<>();
    /**
     * Its size is the target completedAdapters must reach before releaseLatchIfDone drains the
     * latch.
     */
    private List<DAUAdsAdapter> bidAdapters = Collections.synchronizedList(new ArrayList<>());// 本轮创建的 bid adapter
    /**
     * Holds adapters that finished, whether by having no bidder, no price or a reported request.
     * reset finishes each one that is not in cachedAdapterMap and then empties the list.
     */
    private List<DAUAdsAdapter> completedAdapters = Collections.synchronizedList(new ArrayList<>());
    private List<DAUAdsAdapter> successfulAdapters = Collections.synchronizedList(new ArrayList<>());// 保存请求成功的加载器
    private ConcurrentHashMap<Integer, DAUAdsAdapter> cachedAdapterMap;// 重置时不销毁此表中的 adapter
    /**
     * Holds the current round's latch. Outside a round it is null, so late notifications cannot
     * count it down.
     */
    private final AtomicReference<CountDownLatch> completionLatchRef = new AtomicReference<>();
    /**
     * Set true when the pooled task starts and false in onBiddingFinished. Both notify methods
     * ignore calls while it is false.
     */
    private AtomicBoolean biddingActive = new AtomicBoolean(false);
    private long timeoutMillis;// 请求超时时间,毫秒
    /**
     * Taken when the pooled task starts, not when startBidding is called, so the time spent
     * creating adapters is not counted.
     */
    private long startTimeMillis;// 请求开始时间

    private String tag;// 分组的标识

    public ClusterBidRequester(BidAdapterFactory adapterFactory, ConcurrentHashMap<Integer, DAUAdsAdapter> adapterMap, ConcurrentHashMap<Integer, DAUAdsAdapter> cachedAdapterMap, String tag) {
        this.adapterFactory = adapterFactory;
        this.adapterMap = adapterMap;
        this.cachedAdapterMap = cachedAdapterMap;
        this.tag = tag;
    }

    /**
     * 当所有 bid adapter 都已完成时，
     * 把倒计数器归零以唤醒等待方。
     */
    private void releaseLatchIfDone() {
        CountDownLatch countDownLatch = completionLatchRef.get();
        // The latch is drained to zero instead of counted down once, because a stage with work
        // never counts itself down. For example, with BKS empty the count is 2; with two S2S and
        // C2S adapters it stays at 2 until the second one completes, then both counts are
        // released.
        if (completedAdapters.size() >= bidAdapters.size() && countDownLatch != null) {
            while (countDownLatch.getCount() > 0) countDownLatch.countDown();
        }
    }

    /**
     * 遍历某一类 bidding adapter，尝试 handleBidder 并缓存 bidder 对象。
     * 没有 bidder 的 adapter 会从集合中移除。
     *
     * @param adapters 待处理的 adapter 集合
     * @param bidders  处理完成后可供 remote action 发出的 bidder 集合
     */
    private void loadBidders(ConcurrentHashMap<Integer, DAUAdsAdapter> adapters, ConcurrentHashMap<Integer, Bidder> bidders) {
        // An adapter without a bidder is removed from the typed map and counted as completed. It
        // stays in bidAdapters and adapterMap.
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = adapters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> next = iterator.next();
            int key = next.getKey();
            DAUAdsAdapter adapter = next.getValue();
            log(" 开始加载 bid adapter " + key);

            // handleBidder is called on every S2S and BKS adapter. The returned Bidder is what
            // RemoteAction later sends, keyed by the same platform id.
            Bidder bidder = adapter.handleBidder();
            if (bidder != null) {
                bidders.put(key, bidder);
            } else {
                // Removing through the entry-set iterator is supported by ConcurrentHashMap and
                // does not disturb the ongoing walk.
                iterator.remove();
                // The contains check keeps an adapter from being counted twice if a notify call
                // already added it.
                if (!completedAdapters.contains(adapter)) completedAdapters.add(adapter);
            }
        }
    }

    /**
     * A null adapter from the factory is dropped. A non-null adapter goes into adapterMap and
     * bidAdapters even when its type is none of the three. Such an adapter joins no stage, so the
     * latch drains only after it reports through a notify method or the wait times out.
     */
    private void addAdapter(DAUBiddingConfig adconfig) {
        DAUAdsAdapter adapter = adapterFactory.createBidAdapter(adconfig);
        if (adapter != null) {
            AdsBidType biddingType = adapter.getBiddingType();
            if (biddingType.equals(AdsBidType.S2S)) {
                s2sAdapters.put(adconfig.platformId, adapter);
            } else if (biddingType.equals(AdsBidType.C2S)) {
                c2sAdapters.put(adconfig.platformId, adapter);
            } else if (biddingType.equals(AdsBidType.BKS)) {
                bksAdapters.put(adconfig.platformId, adapter);
            }
            adapterMap.put(adconfig.platformId, adapter);
            bidAdapters.add(adapter);
        }
    }

    private void log(String msg) {
        DAULogger.LogDByDebug("DAUClusterBidRequester" + "-" + tag + "-" + msg);
    }

    /**
     * 初始化所有 C2S adapter, 并排除正在请求中的广告源
     */
    private void startC2SBidding() {
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = c2sAdapters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> next = iterator.next();
            DAUAdsAdapter adapter = next.getValue();
            // An adapter still busy with a C2S instance request gets price 0 and goes through
            // notifyBidCompletion. Its zero-price branch removes the adapter from adapterMap and
            // counts it completed.
            if (adapter.isRequestingC2SInstanceAds()) {// 屏蔽请求中的adapter
                log("该平台正在请求中 跳过此平台 " + adapter.getAdPlatId());
                adapter.setBidAdPrice(0.0);
                notifyBidCompletion(adapter);
                continue;
            }
            log(" 开始加载 c2s bid adapter " + next.getKey());
            // The returned bidder is discarded. C2S adapters send no remote auction, so their
            // results reach this class only through the public notify methods.
            adapter.handleBidder();
        }
    }

    /**
     * 处理逻辑：
     * 1. 对 S2S 广告源加载并初始化
     * 2. 对 BKS 广告源加载并初始化
     * 3. 初始化 C2S 广告源
     * 4. 向 S2S、BKS 服务发送竞价请求，并等待全部完成或超时
     */
    public void startBidding(List<DAUBiddingConfig> adsConfigs, final double timeoutSeconds, final BiddingCallback callback) {
        // reset runs on the caller's thread and finishes last round's completed adapters before
        // new ones are created. Lists handed to the previous callback are cleared at this point.
        reset();
        createAdapters(adsConfigs);
        // 在线程池中执行，等待期间不阻塞调用方
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // These fields are set inside the pooled task, so notifications arriving before it
                // starts are dropped while biddingActive is still false.
                timeoutMillis = (long) (timeoutSeconds * 1000);
                biddingActive.set(true);
                startTimeMillis = System.currentTimeMillis();

                //初始化 s2s c2s bks
                CountDownLatch countDownLatch = new CountDownLatch(3);
                // The latch holds one count per stage. Each stage with nothing to do counts down
                // once below, so a round with no adapters drops to zero and await returns at once.
                // Stages with work are released only by releaseLatchIfDone.
                completionLatchRef.set(countDownLatch);

                ConcurrentHashMap<Integer, Bidder> s2sBidders = new ConcurrentHashMap<>();

                // s2sAdapters处理 并获取包含 bidder 对象的集合 bidders ,请求时使用
                loadBidders(s2sAdapters, s2sBidders);
                if (s2sBidders.isEmpty()) countDownLatch.countDown(); // s2s排除完毕

                ConcurrentHashMap<Integer, Bidder> bksBidders = new ConcurrentHashMap<>();
                // bksAdapters处理 并获取包含 bidder 对象的集合 bidders ,请求时使用
                loadBidders(bksAdapters, bksBidders);
                if (bksBidders.isEmpty()) countDownLatch.countDown(); // bks排除完毕

                // c2sAdapters初始化
                if (c2sAdapters.isEmpty()) {
                    countDownLatch.countDown(); // c2s排除完毕
                } else {
                    startC2SBidding();
                }

                // The remote auctions start only after every stage is prepared and the latch is
                // published, so their listeners always find it set.
                if (!s2sBidders.isEmpty()) {
                    startS2SRemoteBid(s2sBidders, AdsBidType.S2S, timeoutSeconds);
                }
                if (!bksBidders.isEmpty()) {
                    startBksRemoteBid(bksBidders, AdsBidType.BKS, timeoutSeconds);
                }
                try {
                    // 等待全部竞价完成，或超时后继续
                    long timeout = ConfigValues.toLong(Double.valueOf(timeoutSeconds * 1000.0 + 1000.0), 11000L);
                    // An interrupt or other exception just ends the wait. Whether the latch
                    // reached zero or the wait timed out, the round then finishes, and
                    // notifications arriving later are ignored.
                    countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                }

                // 竞价结束
                onBiddingFinished(callback);
            }
        });
    }

    /**
     * 单个 bid adapter 完成后的统一承接入口。
     * <p>
     * 有价格时应用竞价结果并回写剩余超时时间，无价格时则记为已完成。
     * </p>
     *
     * @param adapter bidding adapter
     */
    public void notifyBidCompletion(DAUAdsAdapter adapter) {
        // The arrival time is captured here and passed to applyBidResult, which uses it to work
        // out how much of the timeout is left.
        long currentTimeMillis = System.currentTimeMillis();
        if (biddingActive.get()) {
            log(" notifyBidCompletion:" + adapter.getAdPlatId() + " price " + adapter.getAdPrice());
            // An adapter with a positive price is not marked completed here. It stays outstanding
            // until notifyRequestCompletion reports its load.
            if (adapter.getAdPrice() > 0) {
                applyBidResult(adapter, currentTimeMillis);
            } else {
                adapterMap.remove(adapter.getAdPlatId());
                if (!completedAdapters.contains(adapter))
                    completedAdapters.add(adapter);
            }
            releaseLatchIfDone();
        }
    }

    /**
     * 请求并加载完成后的通知
     *
     * @param adapter 广告适配器
     * @param loadSuc 是否加载成功
     */
    public void notifyRequestCompletion(DAUAdsAdapter adapter, boolean loadSuc) {
        if (biddingActive.get()) {
            log("notifyRequestCompletion " + adapter.getAdPlatId() + " isSuccess " + loadSuc);
            // Success and failure both count toward completion. Only a successful load joins
            // successfulAdapters, the list the callback receives.
            if (!completedAdapters.contains(adapter)) completedAdapters.add(adapter);
            if (loadSuc && !successfulAdapters.contains(adapter)) successfulAdapters.add(adapter);
            //remove
            adapterMap.remove(adapter.getAdPlatId());
            releaseLatchIfDone();
        }
    }

    /**
     * 竞价结束时，把本轮 adapter 从请求中表移除，
     * 并通过回调返回请求成功的 adapters 和本轮的 adapters
     *
     * @param callback 竞价结束回调
     */
    private void onBiddingFinished(BiddingCallback callback) {
        log("bidding探价完成 ");
        // Clearing the flag and the latch first turns any notification that races with the
        // callback into a no-op.
        biddingActive.set(false);
        completionLatchRef.set(null);
        // 从请求adapters列表中移除
        for (DAUAdsAdapter adapter : bidAdapters) {
            // 移除adapter创建时添加的list
            adapterMap.remove(adapter.getAdPlatId());
        }
        // Before this callback every adapter of the round is taken out of adapterMap, including
        // any still loading, so a later round may create a fresh adapter for those platforms.
        if (callback != null) callback.onBiddingComplete(successfulAdapters, bidAdapters);
    }

    /**
     * 重置状态
     */
    private void reset() {
        // The typed maps and lists are only emptied here. finish is called solely in the loop
        // below.
        s2sAdapters.clear();
        c2sAdapters.clear();
        bksAdapters.clear();
        bidAdapters.clear();
        successfulAdapters.clear();
        // 清理复用
        Iterator<DAUAdsAdapter> iterator = completedAdapters.iterator();
        while (iterator.hasNext()) {
            DAUAdsAdapter adapter = iterator.next();
            if (adapter != null) {
                // 如果缓存里没有，则销毁
                if (!cachedAdapterMap.containsKey(adapter.getAdPlatId())) {
                    adapter.finish();
                }
            }
            iterator.remove();
        }
    }

    /**
     * 创建所有adapters
     *
     * @param adsConfigs 配置列表
     * @description 为当前分组创建所有可用的广告适配器，并加入广告请求列表
     */
    private void createAdapters(List<DAUBiddingConfig> adsConfigs) {
        // 创建新的requestList
        for (int i = 0; i < adsConfigs.size(); i++) {
            DAUBiddingConfig adPlatConfig = adsConfigs.get(i);
            if (shouldRequest(adPlatConfig)) addAdapter(adPlatConfig);
        }
    }

    /**
     * 判断广告是否需要请求
     *
     * @param config 广告配置
     * @return 是否需要请求
     */
    private boolean shouldRequest(DAUBiddingConfig config) {
        // addAdapter puts each new adapter into adapterMap at once. So a second config with the
        // same platformId in one list is skipped here too, not only platforms from an earlier
        // round that are still in flight.
        if (adapterMap.containsKey(config.platformId)) {
            log("跳过请求正在请求平台：" + config.platformId);
            return false;
        }
        return true;
    }

    /**
     * 处理 bidding 结果
     * 如果该广告非缓存广告，则设置reqOutTime
     * 调用 receiveBidResult
     * 调用 adapter.handle
     *
     * @param adapter   广告适配器
     * @param loadStart 加载开始时间
     */
    private void applyBidResult(DAUAdsAdapter adapter, long loadStart) {
        // When isRequestAndLoad is true, the request timeout is left unchanged.
        if (!adapter.isRequestAndLoad()) {
            // Elapsed time counts from when the pooled task started.
            long l = (loadStart - startTimeMillis); // request加载时长（毫秒）
            long l2 = timeoutMillis - l; // 剩余可用加载时长（毫秒）
            // The remaining time is clamped to the full timeout. With a 5000 ms timeout, a bid at
            // 1200 ms gets 3800. A bid at 6000 ms would get -1000 and is reset to 5000, and a
            // negative elapsed time also yields 5000.
            if (l2 < 0 || l2 > timeoutMillis) l2 = timeoutMillis;
            adapter.setReqOutTime((int) l2);
        }
        adapter.receiveBidResult(true, adapter.getAdPrice(), "", null);
        adapter.handle(0);
    }

    /**
     * 请求 s2s 服务端
     *
     * @param bidders        包含每个 adapter 的初始化后的 bidder 对象的 HashMap
     * @param adPlatBidType  广告平台类型（如 S2S）
     * @param timeoutSeconds 超时时间(秒)
     */
    private void startS2SRemoteBid(ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType adPlatBidType, final double timeoutSeconds) {
        log(" startS2SRemoteBid");
        RemoteAction remoteClient = new RemoteAction(bidders, adPlatBidType, timeoutSeconds);
        remoteClient.startRemoteAction(new RemoteResListener() {
            @Override
            public void onAuctionBack(List<ResultBidder> resultBidderList) {
                log(" S2S 请求完成：" + resultBidderList);
                // Snapshot of the platform ids sent in this auction, taken before any result is
                // applied.
                List<Integer> l2 = new ArrayList<>(bidders.keySet());
                // 解析请求结果
                if (resultBidderList != null) {
                    for (int i = 0; i < resultBidderList.size(); i++) {
                        ResultBidder resultBidder = resultBidderList.get(i);
                        if (resultBidder != null) {
                            // A result whose platform id converts to 0, or names no S2S adapter,
                            // is ignored.
                            int platId = ConfigValues.toInt(resultBidder.getPlatformId(), 0);
                            log(" get s2sAdapter platId:" + platId);
                            if (platId != 0) {
                                DAUAdsAdapter s2sAdapter = s2sAdapters.get(platId);
                                if (s2sAdapter != null) {
                                    s2sAdapter.onBidResult(resultBidder);
                                }
                            }
                        }
                    }
                }
                // 无价格的 adapter 记为已完成
                Collection<DAUAdsAdapter> values = s2sAdapters.values();
                // Every S2S adapter still without a positive price after onBidResult is counted
                // completed. An adapter with a price stays outstanding until
                // notifyRequestCompletion reports its load.
                for (DAUAdsAdapter value : values) {
                    if (value != null && value.getAdPrice() <= 0) {
                        completedAdapters.add(value);
                        // recordAdReqInterReceiveMessage(false) is called only for adapters that
                        // were in this auction's bidder set.
                        if (l2.contains(value.getAdPlatId())) {
                            value.recordAdReqInterReceiveMessage(false);
                        }
                    }
                }
                // When every S2S bid comes back empty, this call can drain the latch.
                releaseLatchIfDone();
            }
        });
    }

    /**
     * 请求 bks 服务端
     *
     * @param bidders        初始化后的 bidder 对象 HashMap 集合
     * @param adPlatBidType  广告平台竞价类型（如 BKS）
     * @param timeoutSeconds 加载超时时间（秒）
     */
    private void startBksRemoteBid(ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType adPlatBidType, final double timeoutSeconds) {
        log(" startBKSRemoteBid");
        RemoteAction remoteClient = new RemoteAction(bidders, adPlatBidType, timeoutSeconds);
        // Mirrors the S2S listener, but the auction starts through startBKSRemoteAction and
        // results are matched against bksAdapters.
        remoteClient.startBKSRemoteAction(new RemoteResListener() {

            @Override
            public void onAuctionBack(List<ResultBidder> resultBidderList) {
                log(" BKS 请求完成：" + resultBidderList);
                List<Integer> l2 = new ArrayList<>(bidders.keySet());
                // 解析请求结果
                if (resultBidderList != null) {
                    for (int i = 0; i < resultBidderList.size(); i++) {
                        ResultBidder resultBidder = resultBidderList.get(i);
                        if (resultBidder != null) {
                            int platId = ConfigValues.toInt(resultBidder.getPlatformId(), 0);
                            log(" get bksAdapter platId:" + platId);
                            if (platId != 0) {
                                DAUAdsAdapter bksAdapter = bksAdapters.get(platId);
                                if (bksAdapter != null) {
                                    bksAdapter.onBidResult(resultBidder);
                                }
                            }
                        }
                    }
                }
                // 无价格的 adapter 记为已完成
                Collection<DAUAdsAdapter> values = bksAdapters.values();
                // BKS adapters that received a price likewise stay outstanding until their load is
                // reported.
                for (DAUAdsAdapter value : values) {
                    if (value != null && value.getAdPrice() <= 0) {
                        completedAdapters.add(value);
                        if (l2.contains(value.getAdPlatId())) {
                            value.recordAdReqInterReceiveMessage(false);
                        }
                    }
                }
                releaseLatchIfDone();
            }
        });
    }

}
