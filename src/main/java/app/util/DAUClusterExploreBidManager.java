/*
 * Runs repeated rounds of price exploration bidding across a map of platforms. startBidding begins
 * a round by asking each platform for configs at a floor price. Configs whose platform already has
 * a cached adapter, or that are request-limited, are removed, and higher or lower tiers are pulled
 * in their place. ClusterBidRequester runs each round on the UI thread and calls exploreListener
 * when it is done. That callback either restarts at a price that was requested meanwhile, or moves
 * successful platforms up and failed ones down, until no configs remain and exploring is cleared.
 * The exploring, hasPendingRequest and pendingPrice flags link these calls.
 */
package app.util;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.config.DAUBiddingConfig;
import com.ads.controllers.RequestLimitController;
import com.jh.utils.DAULogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DAUClusterExploreBidManager {

    private Map<Integer, BidClusterExplorer> platforms;
    private ConcurrentHashMap<Integer, DAUAdsAdapter> cachedAdapters;
    /**
     * Runs each round of bids; it gets the same limiter, tag and cache map as this class, plus the
     * extra adapter map from the constructor.
     */
    private ClusterBidRequester bidExecutor;

    private double exploreTimeout = 10;
    /**
     * True from startBidding until endExplore; while it is set, new startBidding calls are only
     * remembered through hasPendingRequest and pendingPrice, and a later call overwrites the
     * earlier price.
     */
    private boolean exploring;
    private boolean hasPendingRequest;
    private double pendingPrice;
    private RequestLimitController requestLimiter;
    /**
     * Called when a bidding round finishes. A pending price takes priority over the round's
     * results: a new round starts at that price with exploring still true, and the results are
     * dropped.
     */
    private ClusterBidRequester.BiddingCallback exploreListener = new ClusterBidRequester.BiddingCallback() {
        @Override
        public void onBiddingComplete(List<DAUAdsAdapter> curAdapters, List<DAUAdsAdapter> downAdapters) {
            log("本次探价完成 成功平台" + curAdapters);
            if (hasPendingRequest) {
                log("有新探价请求，结束本次探价");
                hasPendingRequest = false;
                startExplore(pendingPrice);
            } else {
                continueExplore(curAdapters, downAdapters);
            }
        }
    };
    private String tag = "";

    public DAUClusterExploreBidManager(Map<Integer, BidClusterExplorer> platforms, ConcurrentHashMap<Integer, DAUAdsAdapter> concurrentHashMap, ConcurrentHashMap<Integer, DAUAdsAdapter> caches, double timeOut, RequestLimitController limit, String tag) {
        if (platforms != null) {
            this.platforms = platforms;
        } else {
            this.platforms = new HashMap();
        }
        this.cachedAdapters = caches;
        exploreTimeout = timeOut;
        requestLimiter = limit;
        if (tag == null) {
            tag = "";
        }
        this.tag = tag;
        bidExecutor = new ClusterBidRequester(limit, concurrentHashMap, caches, tag);
    }

    /**
     * Asks every platform for its configs at the floor price, filters each list by cache and
     * limits, and joins the non-empty lists in the map's iteration order.
     */
    private List<DAUBiddingConfig> collectConfigs(double price) {
        LinkedList<DAUBiddingConfig> configs = new LinkedList<DAUBiddingConfig>();
        Iterator<BidClusterExplorer> its = platforms.values().iterator();
        while (its.hasNext()) {
            BidClusterExplorer glPlatAdapter = its.next();
            List<DAUBiddingConfig> cnfs = getPlatformConfigs(glPlatAdapter, price);
            filterByLimit(cnfs, glPlatAdapter);
            log("平台类型 " + glPlatAdapter.getPlatId() + " plat " + cnfs);
            addAllConfigs(configs, cnfs);
        }
        return configs;
    }

    private List<DAUBiddingConfig> getPlatformConfigs(BidClusterExplorer glPlatAdapter, double price) {
        return glPlatAdapter.getFloorConfigs(price);
    }

    private void addAllConfigs(List<DAUBiddingConfig> configs, List<DAUBiddingConfig> cnfs) {
        if (cnfs != null && !cnfs.isEmpty()) {
            configs.addAll(cnfs);
        }
    }

    private List<DAUBiddingConfig> getCachedConfigs(BidClusterExplorer glPlatAdapter) {
        return glPlatAdapter.getNextHigherConfigs();
    }

    private List<DAUBiddingConfig> getNormalConfigs(BidClusterExplorer glPlatAdapter) {
        return glPlatAdapter.getNextLowerConfigs(cachedAdapters);
    }

    private void addLimitedConfigs(List<DAUBiddingConfig> configs, List<DAUBiddingConfig> clone, BidClusterExplorer glPlatAdapter) {
        // The fetched tier is filtered by the same rules before it is appended, so it may itself
        // pull in a further tier.
        if (configs != null && !configs.isEmpty()) {
            filterByLimit(configs, glPlatAdapter);
            clone.addAll(configs);
        }
    }

    /**
     * Edits the list in place. A config whose platform already has a cached adapter is removed and
     * marks the platform for a higher tier, a request-limited config is simply removed, and any
     * other config stays. A lower tier is fetched only when every config was limited and none was
     * cached. Example: cached plus limited gives a higher tier, two limited give a lower tier, and
     * one allowed config leaves the list as it is. A null or empty list is left unchanged.
     */
    private void filterByLimit(List<DAUBiddingConfig> config, BidClusterExplorer glPlatAdapter) {
        boolean needCache = false;
        boolean needNormal = true;
        if (config != null && !config.isEmpty()) {
            Iterator<DAUBiddingConfig> iterator = config.iterator();
            while (iterator.hasNext()) {
                DAUBiddingConfig adapterConfig = iterator.next();
                if (cachedAdapters.containsKey(adapterConfig.platformId)) {
                    // 存在缓存 需要往上探价
                    iterator.remove();
                    needCache = true;
                    needNormal = false;
                } else if (requestLimiter.requestLimit(adapterConfig)) {
                    // 请求受限
                    iterator.remove();
                } else {
                    needNormal = false;
                }
            }

            if (needCache) {
                // 如果存在缓存 往上探价
                log("已经存在缓存 需要往上探价");
                List<DAUBiddingConfig> configs = getCachedConfigs(glPlatAdapter);
                addLimitedConfigs(configs, config, glPlatAdapter);
            }
            if (needNormal) {
                // 所有配置都被限制 往下一档
                log("四类限制失败 需要往下探价");
                List<DAUBiddingConfig> configs = getNormalConfigs(glPlatAdapter);
                addLimitedConfigs(configs, config, glPlatAdapter);
            }
        }
    }

    private void startExplore(double price) {
        log("开始新一轮bidding探价 " + price);
        List<DAUBiddingConfig> configs = collectConfigs(price);
        runExplore(configs);
    }

    private void continueExplore(List<DAUAdsAdapter> curAdapters, List<DAUAdsAdapter> downAdapters) {
        log("开始本次后续探价");
        // 循环所有bidding 确定每个bidding档位 确定上下探位置
        Set<Integer> downPlats = new HashSet<>();
        Set<Integer> upPlats = new HashSet<>();
        Iterator<DAUAdsAdapter> adapterIterator = curAdapters.iterator();
        while (adapterIterator.hasNext()) {
            DAUAdsAdapter adapter = adapterIterator.next();
            int curAdPlatId;
            // Platform ids of 1000 and above are reduced to their platform key by integer
            // division, so 1234 maps to 12.
            if (adapter.getAdPlatId() >= 1000) {
                curAdPlatId = adapter.getAdPlatId() / 100;
            } else {
                curAdPlatId = adapter.getAdPlatId();
            }
            // Adapters whose platform key is not present in platforms are skipped.
            BidClusterExplorer platform = platforms.get(curAdPlatId);
            // A platform moves up only when the adapter that succeeded was bid at that platform's
            // current price.
            if (platform != null && platform.isCurrentPrice(adapter.getConfigAdPrice())) {
                upPlats.add(curAdPlatId);
            }
        }

        Iterator<DAUAdsAdapter> downIterator = downAdapters.iterator();
        while (downIterator.hasNext()) {
            DAUAdsAdapter adapter = downIterator.next();
            int downPlatId;
            if (adapter.getAdPlatId() >= 1000) {
                downPlatId = adapter.getAdPlatId() / 100;
            } else {
                downPlatId = adapter.getAdPlatId();
            }
            // A platform that succeeded at its current price and also appears among the down
            // adapters is explored only upward.
            if (!upPlats.contains(downPlatId)) {
                // 去除不存在上探的平台
                downPlats.add(downPlatId);
            }
        }

        // With neither direction left, the round ends and exploring is cleared, so the next
        // startBidding begins fresh.
        if (downPlats.isEmpty() && upPlats.isEmpty()) {
            endExplore();
        } else {
            log("继续探价 上探 " + upPlats + " 下探 " + downPlats);
            exploreNext(downPlats, upPlats);
        }
    }

    private void endExplore() {
        log("无可以探价的平台 探价结束");
        exploring = false;
    }

    private void exploreNext(Set<Integer> downPlats, Set<Integer> upPlats) {
        LinkedList<DAUBiddingConfig> configs = new LinkedList<DAUBiddingConfig>();
        // Up platforms take their next higher configs and down platforms their next lower ones,
        // both passed through filterByLimit; the set parameter is named downPlats in both calls.
        collectForPlatforms(configs, upPlats, true);
        collectForPlatforms(configs, downPlats, false);
        runExplore(configs);
    }

    private void collectForPlatforms(List<DAUBiddingConfig> configs, Set<Integer> downPlats, boolean collectCache) {
        if (downPlats == null) {
            return;
        }
        Iterator<Integer> downIterator = downPlats.iterator();
        while (downIterator.hasNext()) {
            Integer platformId = downIterator.next();
            BidClusterExplorer platform = platforms.get(platformId);
            if (platform == null) {
                continue;
            }
            List<DAUBiddingConfig> downConfigs;
            if (collectCache) {
                // 上探缓存
                downConfigs = getCachedConfigs(platform);
            } else {
                // 下探普通
                downConfigs = getNormalConfigs(platform);
            }
            filterByLimit(downConfigs, platform);
            log("平台类型 " + platform.getPlatId() + " plat " + downConfigs);
            addAllConfigs(configs, downConfigs);
        }
    }

    private void runExplore(final List<DAUBiddingConfig> configs) {
        // Bidding starts on the UI thread; an empty config list ends exploration instead of
        // starting a round, so no callback follows.
        AdsThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!configs.isEmpty()) {
                    bidExecutor.startBidding(configs, exploreTimeout, exploreListener);
                } else {
                    endExplore();
                }
            }
        });
    }

    private void log(String msg) {
        DAULogger.LogDByDebug("DAUClusterExploreBidManager-" + tag + "-" + msg);
    }

    public void startBidding(double price) {
        if (!exploring) {
            exploring = true;
            startExplore(price);
        } else {
            // 有正在请求的bidding 等待请求结束
            log("有正在请求的bidding 等待请求结束 " + price);
            hasPendingRequest = true;
            pendingPrice = price;
        }
    }

    public void updateAdapter(DAUAdsAdapter adapter, boolean isSuccess) {
        bidExecutor.notifyRequestCompletion(adapter, isSuccess);
    }

    public void onAdapterAdded(DAUAdsAdapter adapter) {
        bidExecutor.notifyBidCompletion(adapter);
    }

    /**
     * Replaces the platform map and timeout. Later collection reads the new map, and the timeout
     * is read when the next round's posted task runs.
     */
    public void setPlatforms(Map<Integer, BidClusterExplorer> platforms, double exploreTimeout) {
        if (platforms != null) {
            this.platforms = platforms;
        } else {
            this.platforms = new HashMap();
        }
        this.exploreTimeout = exploreTimeout;
    }
}
