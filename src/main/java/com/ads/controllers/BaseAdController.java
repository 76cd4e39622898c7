/*
 * Runs one ad zone's waterfall and bid fill cycle on a main-thread handler. Configured platforms
 * become adapters, and waterfall adapters are requested group by group, one second apart, while
 * out-plat and offline adapters are requested outside the groups. Load and fail callbacks feed
 * checkRequestComplete, which either moves on to the next group or, once the round settles,
 * compares the best cached waterfall price with the bid winner and reports the result. show and
 * getBestCachePrice read the same cache and drop entries that are no longer ready. The canRequest
 * flag, the sorted wfLoadAdapters cache and mShowAdapter are shared by all these paths, and init
 * must run before any request because it creates mHandler and the timeouts.
 */
package com.ads.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.AdsShowManager;
import app.util.ConfigParser;

import com.renralin.core.AdsManager;
import com.common.common.utils.Logger;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class BaseAdController extends BaseBidController {
    public Handler mHandler;

    String logTag = "DAUGroupController";

    /**
     * Cache of loaded waterfall adapters, sorted ascending by getAdPriorityPercent(); a second
     * adapter with the same priority value replaces the first. selectAdapter reads the key divided
     * by 100 and truncated as a platform id, so key 1205.0 maps to 12.
     */
    ConcurrentSkipListMap<Double, DAUAdsAdapter> wfLoadAdapters = new ConcurrentSkipListMap<>();
    /**
     * Every grouped waterfall adapter, keyed by platform id; stopOldPlatAdapter and
     * addNewPlatAdapter rebuild it from config.
     */
    HashMap<Integer, DAUAdsAdapter> allAdapters = new HashMap<>();
    /**
     * Members of the group currently being requested; it is cleared when the group settles, so an
     * empty map means no group is in flight.
     */
    Map<Integer, DAUAdsAdapter> groupAdapters = new ConcurrentHashMap<>();
    /**
     * Milliseconds, set in initAd: reqOutTime caps the whole pass across groups, measured from
     * groupRequestStartTime, while skipOutTime is each adapter's own request timeout.
     */
    int reqOutTime;
    int skipOutTime;
    /**
     * Minimum wait in milliseconds before DelayRequestAdRunnable retries; initAd never leaves it
     * below 5000.
     */
    int requestInterval;
    SequentialAdRequester requestQueue;
    /**
     * False while a group request is running; it blocks delayed retries, reportPlatformRequest and
     * selectSuccessShowAd until the group settles or the pass ends.
     */
    boolean canRequest = true;
    /**
     * Set when group 1 starts; later groups compare the elapsed time with reqOutTime.
     */
    long groupRequestStartTime = System.currentTimeMillis();

    int fallbackDelay = 3000;

    int currentGroup = 1;
    /**
     * Show timeout in milliseconds that getShowOutTime returns when nothing is being shown.
     */
    int defaultShowOutTime = 4000;

    /**
     * Adapters from outAdPlatDistribConfigs, split by isOfflineAdPlatDistribConfig; they are
     * requested independently of the grouping and are ignored by isWaterfallLoaded.
     */
    HashMap<Integer, DAUAdsAdapter> outPlatAdapters = new HashMap<>();
    HashMap<Integer, DAUAdsAdapter> offlinePlatAdapters = new HashMap<>();

    /**
     * Set by load(); for adzType 1, reportPlatformRequest schedules a retry only after this is
     * true.
     */
    private volatile boolean isRequestAds = false;

    /**
     * 依次发起请求，每个间隔 1 秒
     */
    private class SequentialAdRequester implements Runnable {
        /**
         * Adapters to request in order; count is the index of the next one, so each adapter is
         * handled once.
         */
        List<DAUAdsAdapter> adapterList = new ArrayList<>();
        private int count = 0;

        public void addAdapter(DAUAdsAdapter adapter) {
            adapterList.add(adapter);
        }

        @Override
        public void run() {
            // Handles one adapter per run and reposts itself one second later; the run after the
            // last adapter finds count equal to the size and stops posting. requestAdaptersByGroup
            // builds a new requester for each group, so its list and count start fresh.
            if (count < adapterList.size()) {

                DAUAdsAdapter device = adapterList.get(count);
                count++;
                if (device != null) {
                    device.handle(0);
                }
                mHandler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Requests at once and cancels any pending delayed request, so the two don't both fire.
     */
    public Runnable RequestAdRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(DelayRequestAdRunnable);
            requestAdapters();
        }
    };

    /**
     * Removing before posting keeps at most one delayed request queued; calling this again
     * restarts the requestInterval wait.
     */
    private void DelayRequest() {//请求频率控制
        mHandler.removeCallbacks(DelayRequestAdRunnable);
        mHandler.postDelayed(DelayRequestAdRunnable, requestInterval);
    }

    public Runnable DelayRequestAdRunnable = new Runnable() {
        @Override
        public void run() {
            // Rechecks when it runs: it does nothing if a grouped waterfall ad was cached or a
            // group started in the meantime.
            if (!isWaterfallLoaded() && canRequest){
                requestAdapters();
            }
        }
    };

    /**
     * Posted skipOutTime + 2000 ms after a group starts, so a group whose callbacks never all
     * arrive is still re-evaluated; isRequestComplete removes it once every member has called
     * back.
     */
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            checkRequestComplete();
        }
    };
    protected Runnable TimeShowRunnable = new Runnable() {
        @Override
        public void run() {
            DAUAdsAdapter show = mShowAdapter;
            if (show != null) {
                int adPlatId = show.getAdPlatId();
                mShowAdapter.notifyShowTimeOut();

                // Native-over zones also get a close notification on show timeout; mShowAdapter is
                // then cleared, so pause, resume and getShowOutTime stop targeting it.
                if (config != null && TextUtils.equals("NATIVE_OVER", config.adzCode)){
                    mShowAdapter.notifyCloseAd();
                }

                mShowAdapter = null;
            }
        }
    };

    /**
     * Clears the showing adapter before the bid cleanup. Bid adapters other than out-plat C2S ones
     * reset the shared bid state through closeBid, while out-plat C2S adapters only finish
     * themselves.
     */
    public void onAdClosed(DAUAdsAdapter adapter) {
        // 关闭当前展示
        mShowAdapter = null;


        if (adapter != null && adapter.isBidding()){

            if (!adapter.isOutPlatC2SShowAdapter()){
                super.closeBid();
            }else {
                adapter.finish();
            }
        }
    }

    public void onAdBidPrice(DAUAdsAdapter adsAdapter) {
        super.notifyBidAdapterLoad(adsAdapter);
    }//加载bid

    /**
     * Waterfall loads go into the cache under their priority key and then the group is
     * re-evaluated. Bid loads go to onBidLoad, except out-plat C2S adapters, which are not counted
     * as fills here.
     */
    public void onAdLoaded(DAUAdsAdapter adsAdapter) {

        if (adsAdapter.getBiddingType() == AdsBidType.WTF){
            wfLoadAdapters.put(adsAdapter.getAdPriorityPercent(), adsAdapter);

            checkRequestComplete();
        }else {
            if (!adsAdapter.isOutPlatC2SShowAdapter()){//c2s 不走填充逻辑
                onBidLoad(adsAdapter, true);
            }
        }
    }//加载wf

    /**
     * A failed waterfall adapter adds nothing to the cache; checkRequestComplete reads its new
     * state from the adapter itself. Every bid failure is passed to onBidLoad as false.
     */
    public void onAdFailedToLoad(DAUAdsAdapter adsAdapter, String errorMsg) {
        if (adsAdapter.getBiddingType() == AdsBidType.WTF){
            checkRequestComplete();
        }else {
            onBidLoad(adsAdapter, false);//bid请求失败都是false

        }
    }

    /**
     * Returns true when the round can move on to selection. With no group in flight it reopens
     * requests and, if nothing is showing or cached, schedules a delayed retry. Example: if A has
     * loaded and B is still requesting, isAllCallBack is false and the method returns true through
     * isSuccess, but selectSuccessShowAd then stops because canRequest is still false.
     */
    private boolean isRequestComplete(){
        if (groupAdapters.isEmpty()){
            canRequest = true;
            if (mShowAdapter == null && !isLoaded() && canRequest){

                mHandler.removeCallbacks(DelayRequestAdRunnable);
                mHandler.postDelayed(DelayRequestAdRunnable, requestInterval);
            }

            return true;
        }

        boolean isSuccess = false;
        int loadedCount = 0;

        boolean isAllCallBack = true;
        // Successful members that are not showing are put back into the cache when their priority
        // key is missing. Any non-showing member still in the request or start state keeps the
        // group open.
        for (Map.Entry<Integer, DAUAdsAdapter> integerAdsAdapterEntry : groupAdapters.entrySet()) {
            int key = integerAdsAdapterEntry.getKey();
            DAUAdsAdapter adsAdapter = integerAdsAdapterEntry.getValue();

            // This also counts the showing adapter, so isSuccess can be true while loadedCount is
            // zero.
            if (adsAdapter.getStateSuccess()){

                isSuccess = true;
            }


            if (adsAdapter != mShowAdapter && adsAdapter.getStateSuccess()) {
                if (!wfLoadAdapters.containsKey(adsAdapter.getAdPriorityPercent())){
                    wfLoadAdapters.put(adsAdapter.getAdPriorityPercent(), adsAdapter);
                }
                loadedCount++;
            }else {
                if (adsAdapter != mShowAdapter && (adsAdapter.getStateRequest()
                        || adsAdapter.getStateStart())) {
                    isAllCallBack = false;
                }
            }
        }

        //wf 全部回调
        if (isAllCallBack){
            mHandler.removeCallbacks(TimeDownRunnable);

            // A group with at least one fresh fill ends the pass. A group with none hands over to
            // the next group number without re-checking, and that call decides canRequest.
            if (loadedCount > 0){//当前分组返回成功的，不再回传分组
                groupAdapters.clear();
                canRequest = true;

            }else {//去穿下传

                int i = currentGroup + 1;
                requestAdaptersByGroup(i, false);

            }

            // Only a settled pass reports success and returns true here; if the next group has
            // started, canRequest is false and the method falls through to isSuccess.
            if (canRequest){
                if (!wfLoadAdapters.isEmpty()){
                    reportRotaRequestAdSuccess();
                }

                return true;
            }
        }

        return isSuccess;
    }


    /**
     * Picks the cached waterfall adapter with the highest getAdPrice. Ties are broken only between
     * keys with the same key/100 platform id, in favour of the lower getShowNumPercent. Example:
     * keys 1201.0 and 1203.0 both priced 2.0 with showNum 5 and 3, plus 1500.0 at 1.5; the loop
     * moves to 1203.0 and keeps it. Offline-config adapters are skipped while the net status is
     * true and offline control is on. If the first key is such an adapter, price -1 lets any other
     * adapter replace it, and null is returned if none does.
     */
    @Override
    protected DAUAdsAdapter selectAdapter() {
        List<Double> keys = new ArrayList<>(wfLoadAdapters.keySet());

        DAUAdsAdapter adsAdapter = null;
        if (keys.size() < 1){
            return  adsAdapter;
        }

        adsAdapter = wfLoadAdapters.get(keys.get(0));

        double keyPrice;
        int platid;

        DAUAdPlatDistribConfig adPlatConfig = adsAdapter.getAdPlatConfig();
        if (isOfflineAdPlatDistribConfig(adPlatConfig) && AdsNetControllerUtils.getInstance().getNetStatus() && isOfflineControl()){
            platid = -1;
            keyPrice = -1;
        }else {

            platid = (int)(keys.get(0) / 100.0);
            keyPrice = adsAdapter.getAdPrice();
        }



        for (int i = 1; i < keys.size(); i++) {
            DAUAdsAdapter adsAdapter1 = wfLoadAdapters.get(keys.get(i));
            if (isOfflineAdPlatDistribConfig(adsAdapter1.getAdPlatConfig()) && AdsNetControllerUtils.getInstance().getNetStatus() && isOfflineControl()){
                continue;
            }
            int newPlatid = (int)(keys.get(i) / 100.0);
            double adPrice = adsAdapter1.getAdPrice();

            if ((adPrice > keyPrice)
                    || (adPrice == keyPrice && (newPlatid == platid
                    && adsAdapter.getShowNumPercent() > adsAdapter1.getShowNumPercent()))) {

                adsAdapter = adsAdapter1;
                keyPrice = adPrice;
                platid = newPlatid;

            }
        }

        if (isOfflineAdPlatDistribConfig(adsAdapter.getAdPlatConfig()) && AdsNetControllerUtils.getInstance().getNetStatus() && isOfflineControl()){
            return null;
        }

        return adsAdapter;
    }

    /**
     * True only for adzType 1 or 4 when the matching custom param equals "1"; any other zone type,
     * or any other value, turns offline control off. config must be non-null.
     */
    private boolean isOfflineControl() {
        String controlKey;
        if (config.adzType == 1) {
            controlKey = "int_api_offline_control";
        } else if (config.adzType == 4) {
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

    /**
     * Shows the best ready ad. getWfReadyBestPriceAdapter may drop and re-request unready cached
     * adapters before it returns, and a bid winner that is no longer loaded is discarded with the
     * bid state reset, so only ready candidates reach showBestPriceAdapter.
     */
    public void show(IconShowCallback callback) {

        printPriceList();
        DAUAdsAdapter bestAdapter = getWfReadyBestPriceAdapter();
        DAUAdsAdapter bidLoadAdapter = null;
        DAUAdsAdapter bidWinAdapter  = null;
        if (isBidLoadSuccess()) {
            bidWinAdapter = getBidWinAdapter();

            if (!isAdsReady(bidWinAdapter)) {
                setWinAdapter(null);
                setBidFalse();

            }else {
                bidLoadAdapter = bidWinAdapter;
            }

        }

        showBestPriceAdapter(bestAdapter, bidLoadAdapter, callback);

    }

    /**
     * Chooses between the waterfall pick and the ready bid winner. With no bid winner,
     * GetCompareC2SPricePlat decides between a cached C2S bid adapter and the waterfall pick. A
     * bid winner loses only when it is strictly cheaper: waterfall 2.0 against bid 1.5 shows the
     * waterfall ad and clears the winner, while an equal 2.0 shows the bid ad.
     */
    private void showBestPriceAdapter(DAUAdsAdapter bestAdapter,
                                      DAUAdsAdapter c2sAdapter,
                                      IconShowCallback callback) {


        //当前无缓存 不能展示、未展示的bid 提前展示
        if (bestAdapter == null && c2sAdapter == null){
            tryAdvanceShowBid(callback);

            return;
        }


        if (c2sAdapter == null) {
            showAdsAdapter(GetCompareC2SPricePlat(GetLoadC2SBidAdapter(), bestAdapter), callback);
        }else if (bestAdapter != null && c2sAdapter.getAdPrice() < bestAdapter.getAdPrice()) {

            setWinAdapter(null);
            setBidFalse();

            showAdsAdapter(bestAdapter, callback);
        }else {
            showAdsAdapter(c2sAdapter, callback);
        }

    }
    /**
     * Entry point for load callbacks and the group timeout; selection runs only once
     * isRequestComplete reports that the round can move on.
     */
    @Override
    public void checkRequestComplete(){

        if (isRequestComplete()){
            selectSuccessShowAd();

        }

    }
    /**
     * Settles the bid-versus-waterfall outcome once the group is done and the bid round has ended
     * in success, no bid, bid fail or load fail. Ties go to the waterfall here: with waterfall 3.0
     * and bid 3.0, a bid loss at 3.0 is reported, and the waterfall adapter records 3.0 and the
     * bid platform as its losing price. wfPrice stays 0.0 when nothing ready is cached, so any
     * positive bid wins.
     */
    private void selectSuccessShowAd(){

        if (!canRequest){
            return;
        }

        if (!isSuccessBidAd() &&
                !isNoBid() &&
                !isBidFail() &&
                !isLoadFail()){
            return;
        }

        DAUAdsAdapter bestAdapter = null;
        DAUAdsAdapter c2sAdapter = null;

        double c2sPrice = 0.0;
        int c2sPlat = -1;
        double wfPrice = 0.0;
        int wfPlat = -1;

        if (!wfLoadAdapters.isEmpty()) {
            bestAdapter = getWfReadyBestPriceAdapter();
            if (bestAdapter != null){

                wfPrice = bestAdapter.getAdPrice();
                wfPlat = bestAdapter.getAdPlatId();
            }else {

                // A non-empty cache with no ready adapter still triggers the video state callback.
                setVideoStateCallBack();
            }


        }

        if (isSuccessBidAd()) {
            c2sAdapter = getBidWinAdapter();
            if (c2sAdapter != null){

                c2sPrice = c2sAdapter.getAdPrice();
                c2sPlat = c2sAdapter.getAdPlatId();
            }

        }

        // A missing bid winner counts as price 0.0, so this branch also runs when only waterfall
        // ads exist, and ecpmCallBack then receives the waterfall price.
        if (c2sAdapter == null || c2sPrice <= wfPrice) {

            if (isSuccessBidAd()){
                notifyBidResult(false, wfPrice);
                setBidFalse();
            }

            if (bestAdapter != null){

                bestAdapter.setLosePrice(c2sPrice);
                bestAdapter.setLosePlat(c2sPlat);
            }


            if (config != null){
                AdsManager.getInstance().ecpmCallBack(config.adzType, wfPrice);
            }
            return;
        }

        // The winning bid keeps the higher of its existing losing price and the waterfall price as
        // the price it beat.
        if (wfPrice > c2sAdapter.getLosePrice()){
            c2sAdapter.setLosePrice(wfPrice);
            c2sAdapter.setLosePlat(wfPlat);
        }

        loadRealWinBid(c2sAdapter);

        if (config != null){
            AdsManager.getInstance().ecpmCallBack(config.adzType, c2sPrice);
        }
    }

    /**
     * 尝试展示bid
     */
    private void tryAdvanceShowBid(IconShowCallback callback){
        // Fallback used when there is neither a ready waterfall ad nor a ready bid winner. A
        // cached C2S bid adapter is shown if GetCompareC2SPricePlat returns one; otherwise the
        // callback gets a failure message carrying the bid status and the cache state.
        DAUAdsAdapter adapter = GetLoadC2SBidAdapter();

        adapter = GetCompareC2SPricePlat(adapter, null);

        if (adapter != null){

            showAdsAdapter(adapter, callback);
        }else {

            String msg =  "show fail wf无缓存 且 bid 无法展示/提前展示 bid status " + status +
                    " mLoadAdapters isEmpty " + wfLoadAdapters.isEmpty() ;
            callback.onAdFailedToShow(msg);


        }
    }

    /**
     * Uses the showing adapter's own timeout, or defaultShowOutTime when none is showing.
     */
    protected int getShowOutTime() {
        return mShowAdapter != null ? mShowAdapter.getShowOutTime() : defaultShowOutTime;
    }

    /**
     * Order matters. The adapter leaves the cache before setShowAdapterSecondPrice runs, so
     * getLoadWfPrice doesn't count the shown ad's own price as its second price. mShowAdapter is
     * set before the callback and before startShowAd. Bidding adapters are never removed from the
     * cache here.
     */
    private void showAdsAdapter(DAUAdsAdapter gdtAdapter, IconShowCallback callback) {

        if (!gdtAdapter.isBidding() && wfLoadAdapters.containsValue(gdtAdapter)){

            removeLoadAdapters(gdtAdapter);

        }

        mShowAdapter = gdtAdapter;

        callback.onAdSuccessShow(gdtAdapter.getAdPrice());
        gdtAdapter.addFullScreenView();

        // Only bid adapters shown through the shared bid round mark the bid state as shown;
        // out-plat C2S adapters are left out of it.
        if (gdtAdapter.isBidding() && !gdtAdapter.isOutPlatC2SShowAdapter()) {
            setBidShowStatus();
        }

        setShowAdapterSecondPrice(gdtAdapter);
        checkApiParameter(gdtAdapter);
        gdtAdapter.startShowAd();
        // If this show emptied the cache, the video state callback fires.
        if (wfLoadAdapters.isEmpty()){
            setVideoStateCallBack();
        }



    }

    /**
     * Records the shown price and counts non-API shows in a row: an API platform resets
     * nonApiShowCount to 0, other platforms add one, and a negative count is left unchanged. For
     * adzType 1, 2 or 4 with API pacing configured, every cached API adapter is removed and marked
     * failed, so it has to load again.
     */
    public void checkApiParameter(@NonNull DAUAdsAdapter adapter) {
        showPrice = adapter.getAdPrice();
        videoApiRequestEnabled = false;

        if (AdsUtil.getInstance().isApiAdsPlat(adapter.getAdPlatId())) {
            nonApiShowCount = 0;
        } else if (nonApiShowCount >= 0) {
            nonApiShowCount = nonApiShowCount + 1;
        }

        int adzType = config.adzType;
        if (adzType != 4 && adzType != 2 && adzType != 1) {
            return;
        }

        // Only adzType 4 reads api_show_delay, in seconds: "0.5" becomes 500 ms and counts as a
        // delay, while the -1.0 default gives -1000, which does not.
        boolean hasShowDelay = adzType == 4
                && ConfigParser.doubleToLong(ConfigParser.toDouble(config.customParams.get("api_show_delay"), -1.0) * 1000.0, -1L) > 0L;

        boolean needRemoveApiCache = hasShowDelay;
        // Without a delay, a positive api_show_interval or api_show_multiple also requires
        // clearing the cached API ads.
        if (!hasShowDelay) {
            int showInterval = ConfigParser.toInt(config.customParams.get("api_show_interval"), -1);
            double showMultiple = ConfigParser.toDouble(config.customParams.get("api_show_multiple"), -1.0);
            needRemoveApiCache = showInterval > 0 || showMultiple > 0.0;
        }

        if (!needRemoveApiCache) {
            return;
        }

        // 移除已缓存的 api 广告
        for (Map.Entry<Double, DAUAdsAdapter> entry : wfLoadAdapters.entrySet()) {
            Double key = entry.getKey();
            DAUAdsAdapter value = entry.getValue();

            // remove(key, value) drops the entry only while it still maps to this adapter, so a
            // replacement made meanwhile under the same key is left alone; removing while
            // iterating a ConcurrentSkipListMap does not throw.
            if (AdsUtil.getInstance().isApiAdsPlat(value.getAdPlatId()) && wfLoadAdapters.remove(key, value)) {
                value.setLoadFail();
                log(" 移除缓存 ： " + value.getAdPlatId());
            }
        }
    }

    /**
     * Stores on the shown adapter the highest competing prices, used as its second price and its
     * backup second price. With maxbid_report other than 1 (default 1), both are zeroed. Otherwise
     * the zone's own competitors set a base, and each other zone in the shared interstitial/video
     * cache pool can raise it through its second_price_max and second_price_backup values.
     */
    private void setShowAdapterSecondPrice(DAUAdsAdapter adapter){

        if (adapter == null){
            return;
        }

        long bidOptimizeSwitch = ConfigParser.toLong(config.customParams.get("maxbid_report"), 1L);
        if (bidOptimizeSwitch != 1){
            adapter.setMaxSecondPrice(0.0);
            adapter.setMaxSecondPriceBackUp(0.0);
            return;
        }


        //获取当前展示成功channel 是否为max id 用于判断二价优化是否上报二价

        double secondBidPrice = getMaxSecondPrice(adapter.getAdPlatId(), adapter.getPriceAdzPlat(), adapter, false);//wf
        double secondBidPriceBackUp = getMaxSecondPriceBackUp(adapter.getAdPlatId(), adapter.getPriceAdzPlat(), adapter, false);//wf

        String showAdzCode = AdsShowManager.getInstance().getExpectAdzCode(config.adzCode);
        HashSet<String> intVideoShareSet = DAUAdzManager.getInstance().getIntVideoSharedCachePoolCode(showAdzCode);
        if (intVideoShareSet != null ){
            boolean isDisableVideo = false;

            double price = 0;

            // The video-to-interstitial scene check uses the adapter's price only when this zone
            // is INTERSTITAL; other zones pass 0.
            if (TextUtils.equals(config.adzCode, "INTERSTITAL")){

                price = adapter.getAdPrice();
            }

            if (TextUtils.equals(showAdzCode, "INTERSTITAL") && !DAUAdzManager.getInstance().currentSceneCanVideoAllToIn1(price)){

                isDisableVideo = true;
            }

            boolean isDisableInt = false;
            if (TextUtils.equals(showAdzCode, "VIDEO") && !DAUAdzManager.getInstance().currentSceneCanIntAllToVideo1()){

                isDisableInt = true;
            }

            log(" setShowAdapterSecondPrice isDisableVideo " +isDisableVideo + " isDisableInt " + isDisableInt);
            // Skips this zone, empty codes and codes blocked by the scene checks. Matching is by
            // substring, so any code containing INTERSTITAL or VIDEO is filtered.
            for (String intVideoShareCode : intVideoShareSet) {

                if (TextUtils.equals(intVideoShareCode, config.adzCode) || TextUtils.isEmpty(intVideoShareCode)){
                    continue;
                }
                if (isDisableInt && intVideoShareCode.contains("INTERSTITAL")){
                    continue;
                }

                if (isDisableVideo && intVideoShareCode.contains("VIDEO")){
                    continue;
                }

                HashMap<String, Double> stringDoubleHashMap = DAUAdzManager.getInstance().getIntVideoSecondPrice(adapter, intVideoShareCode);
                if (stringDoubleHashMap == null || stringDoubleHashMap.isEmpty()){
                    continue;
                }

                // Math.max means other zones can only raise the prices, never lower them.
                double switchSecondBidPrice = ConfigParser.toDouble(stringDoubleHashMap.get("second_price_max"), 0.0);
                secondBidPrice = Math.max(switchSecondBidPrice, secondBidPrice);

                double switchSecondBidPriceBackUp = ConfigParser.toDouble(stringDoubleHashMap.get("second_price_backup"), 0.0);
                secondBidPriceBackUp = Math.max(switchSecondBidPriceBackUp, secondBidPriceBackUp);


            }
        }




        adapter.setMaxSecondPrice(secondBidPrice);
        adapter.setMaxSecondPriceBackUp(secondBidPriceBackUp);

        log("setShowAdapterSecondPrice maxSecondPrice " + secondBidPrice + " maxSecondPriceBackUp " + secondBidPriceBackUp);
    }

    /**
     * Returns the best cached waterfall adapter that is still loaded. An unready pick is removed
     * from the cache and re-requested with handle(0), then selection repeats on the smaller cache.
     * The recursion ends when a ready adapter is found or selectAdapter returns null.
     */
    @Override
    protected DAUAdsAdapter getWfReadyBestPriceAdapter() {

        DAUAdsAdapter bestAdapter = selectAdapter();

        if (bestAdapter == null){
            return null;
        }

        if (isAdsReady(bestAdapter)) {
            return bestAdapter;

        } else {
            if (wfLoadAdapters.containsValue(bestAdapter)){
                removeLoadAdapters(bestAdapter);

            }


            bestAdapter.handle(0);
        }
        return getWfReadyBestPriceAdapter();
    }

    /**
     * Removes every cache key that maps to this exact adapter; bidding adapters are never removed
     * here. The concurrent map allows removal during iteration.
     */
    private void removeLoadAdapters(DAUAdsAdapter bestAdapter){

        if (bestAdapter.isBidding()){
            return;
        }


        for (Map.Entry<Double, DAUAdsAdapter> adapterEntry : wfLoadAdapters.entrySet()) {
            DAUAdsAdapter value = adapterEntry.getValue();


            if (value == bestAdapter){

                wfLoadAdapters.remove(adapterEntry.getKey());
            }
        }
    }

    /**
     * Null counts as not ready.
     */
    private boolean isAdsReady(DAUAdsAdapter adapter) {
        return adapter != null && adapter.isLoaded();
    }

    /**
     * Stores the config as pending; it is applied at the next requestAdapters or load. The
     * exception is when the current config has no platforms and the new one does: then, if
     * DAUAdzManager says this zone is requesting ads, requesting starts at once and picks the new
     * config up.
     */
    @Override
    public void reSetConfig(DAUAdzBaseConfig config){

        this.newConfig = config;
        boolean isNoPlatConfig = isNoPlatConfig(super.config);
        boolean isNewConfig = isNoPlatConfig(this.newConfig);

        if (isNoPlatConfig && !isNewConfig){

            if (DAUAdzManager.getInstance().isRequestAds(this.newConfig.adzCode)){

                requestAdapters();
            }
        }

    }

    /**
     * Order matters: the pending config is applied and the adapters rebuilt before
     * requestAdapters, whose own updateNewConfig then finds nothing pending and doesn't rebuild
     * again.
     */
    public void load() {

        isRequestAds = true;

        updateNewConfig();
        setRequestAdAdapter();

        requestAdapters();
    }

    public boolean isRequestAds() {
        return isRequestAds;
    }

    /**
     * Rebuilds the adapters from copies of the current config's lists. Platforms dropped from the
     * config are stopped before new ones are created or reconfigured; then out-plat and offline
     * adapters are refreshed, and the bid setup is applied last.
     */
    private void setRequestAdAdapter() {//瀑布流

        List<DAUAdPlatDistribConfig> adPlatDistribConfigs = new ArrayList<>();
        if (config != null){

            adPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>(config.adPlatDistribConfigs));

        }

        stopOldPlatAdapter(adPlatDistribConfigs);

        addNewPlatAdapter(adPlatDistribConfigs);

        addOutPlatAdapter();//API可以独立与分组逻辑，主动发起
        addOfflineOutPlatAdapter();

        //bid
        setBidConfig();
    }

    /**
     * Stops and removes every grouped adapter whose platform id is no longer in the config; an
     * empty list stops them all. Iterator.remove lets the HashMap shrink during the loop.
     */
    private void stopOldPlatAdapter(List<DAUAdPlatDistribConfig> adPlatDistribConfigs){

        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = allAdapters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iterator.next();
            Integer key = entry.getKey();

            boolean isFind = false;
            for (int i = 0; i < adPlatDistribConfigs.size(); i++) {

                DAUAdPlatDistribConfig adPlatDistribConfig = adPlatDistribConfigs.get(i);
                if (key == adPlatDistribConfig.platId){//仍然在新配置中

                    isFind = true;
                    break;
                }
            }
            if (!isFind){

                entry.getValue().stopLoad();
                iterator.remove();
            }

        }

    }
    /**
     * Existing adapters are reconfigured in place and kept, so their load state survives a config
     * change; new platforms are created through newDAUAdsdapter. Platforms with no adapter class,
     * or whose creation returns null, are skipped.
     */
    private void addNewPlatAdapter(List<DAUAdPlatDistribConfig> adPlatDistribConfigs){
        for (int i = 0; i < adPlatDistribConfigs.size(); i++) {
            DAUAdPlatDistribConfig adPlatDistribConfig = adPlatDistribConfigs.get(i);

            Class<?> aClass = getAdapterClassByPlatId(adPlatDistribConfig.platId);
            if (aClass == null){
                continue;
            }
            DAUAdsAdapter daAdapter = null;
            if (allAdapters.containsKey(adPlatDistribConfig.platId)) {

                daAdapter = allAdapters.get(adPlatDistribConfig.platId);
                if (config != null && daAdapter != null){

                    daAdapter.reSetConfig(config, adPlatDistribConfig);
                    allAdapters.put(adPlatDistribConfig.platId, daAdapter);
                }
            } else {

                daAdapter = newDAUAdsdapter(aClass, adPlatDistribConfig);
                if (daAdapter != null) {
                    allAdapters.put(adPlatDistribConfig.platId, daAdapter);
                }
            }
        }

    }
    /**
     * True for a null config, or for one with no bid platforms, no waterfall platforms and no
     * out-plat platforms.
     */
    private boolean isNoPlatConfig(DAUAdzBaseConfig config){

        return config == null || (config.bidPlatVirIds.isEmpty() && config.adPlatDistribConfigs.isEmpty() && config.outAdPlatDistribConfigs.isEmpty());
    }

    /**
     * Keeps one adapter per non-offline entry of outAdPlatDistribConfigs, reusing and
     * reconfiguring existing ones; the map is cleared when that list is empty.
     */
    private void addOutPlatAdapter(){//独立的api

        List<DAUAdPlatDistribConfig> adPlatDistribConfigs = new ArrayList<>();
        if (config != null){

            adPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>(config.outAdPlatDistribConfigs));

        }

        if (adPlatDistribConfigs.size() == 0){

            outPlatAdapters.clear();
        }

        for (int i = 0; i < adPlatDistribConfigs.size(); i++) {
            DAUAdPlatDistribConfig adPlatDistribConfig = adPlatDistribConfigs.get(i);

            Class<?> aClass = getAdapterClassByPlatId(adPlatDistribConfig.platId);
            if (aClass == null){
                continue;
            }

            if (isOfflineAdPlatDistribConfig(adPlatDistribConfig)){
                continue;
            }


            DAUAdsAdapter daAdapter = null;
            if (outPlatAdapters.containsKey(adPlatDistribConfig.platId)) {

                daAdapter = outPlatAdapters.get(adPlatDistribConfig.platId);

                if (daAdapter == null){
                    continue;
                }

                if (config != null && daAdapter != null){

                    daAdapter.reSetConfig(config, adPlatDistribConfig);
                }
                outPlatAdapters.put(adPlatDistribConfig.platId, daAdapter);

            } else {

                daAdapter = newDAUAdsdapter(aClass, adPlatDistribConfig);
                if (daAdapter == null){
                    continue;
                }
                outPlatAdapters.put(adPlatDistribConfig.platId, daAdapter);

            }
        }
    }
    /**
     * Requests every out-plat adapter that is idle, not loaded and not showing, if
     * canRequestApiAds allows it, with a fixed 90000 ms timeout. These requests don't touch
     * groupAdapters or canRequest.
     */
    private void requestAdaptersOutPlat() {
        if (outPlatAdapters.size() < 1) {
            return;
        }
        for (Map.Entry<Integer, DAUAdsAdapter> integerAdsAdapterEntry : outPlatAdapters.entrySet()) {
            int key = integerAdsAdapterEntry.getKey();
            DAUAdsAdapter adsAdapter = integerAdsAdapterEntry.getValue();

            if (!adsAdapter.getStateRequest() && !adsAdapter.getStateSuccess() && adsAdapter != mShowAdapter) {

                if (!canRequestApiAds(adsAdapter.getAdPlatId(), adsAdapter.getAdzConfig(), adsAdapter)){

                    continue;
                }

                adsAdapter.setReqOutTime(90000);
                adsAdapter.handle(0);

            }
        }
    }
    /**
     * Mirrors addOutPlatAdapter, but keeps only the offline entries of the same out-plat list.
     */
    private void addOfflineOutPlatAdapter() {

        List<DAUAdPlatDistribConfig> adPlatDistribConfigs = new ArrayList<>();
        if (config != null){

            adPlatDistribConfigs = Collections.synchronizedList(new ArrayList<>(config.outAdPlatDistribConfigs));

        }

        if (adPlatDistribConfigs.size() == 0){

            offlinePlatAdapters.clear();
        }

        for (int i = 0; i < adPlatDistribConfigs.size(); i++) {
            DAUAdPlatDistribConfig adPlatDistribConfig = adPlatDistribConfigs.get(i);

            Class<?> aClass = getAdapterClassByPlatId(adPlatDistribConfig.platId);
            if (aClass == null){
                continue;
            }

            if (!isOfflineAdPlatDistribConfig(adPlatDistribConfig)){
                continue;
            }


            DAUAdsAdapter daAdapter = null;
            if (offlinePlatAdapters.containsKey(adPlatDistribConfig.platId)) {

                daAdapter = offlinePlatAdapters.get(adPlatDistribConfig.platId);

                if (daAdapter == null){
                    continue;
                }

                if (config != null && daAdapter != null){

                    daAdapter.reSetConfig(config, adPlatDistribConfig);
                }
                offlinePlatAdapters.put(adPlatDistribConfig.platId, daAdapter);

            } else {

                daAdapter = newDAUAdsdapter(aClass, adPlatDistribConfig);
                if (daAdapter == null){
                    continue;
                }
                offlinePlatAdapters.put(adPlatDistribConfig.platId, daAdapter);

            }
        }

    }
    /**
     * Like requestAdaptersOutPlat, but without the canRequestApiAds check.
     */
    private void requestOfflineOutPlat() {
        if (offlinePlatAdapters.size() < 1) {
            return;
        }
        for (Map.Entry<Integer, DAUAdsAdapter> integerAdsAdapterEntry : offlinePlatAdapters.entrySet()) {
            int key = integerAdsAdapterEntry.getKey();
            DAUAdsAdapter adsAdapter = integerAdsAdapterEntry.getValue();

            if (!adsAdapter.getStateRequest() && !adsAdapter.getStateSuccess() && adsAdapter != mShowAdapter) {

                adsAdapter.setReqOutTime(90000);
                adsAdapter.handle(0);

            }
        }
    }

    /**
     * Starts a pass. It applies a pending config and requests offline adapters at once, then
     * requests out-plat adapters and group 1 (with checkWhenDone true) inside the time task
     * registered under this controller's toString().
     */
    public void requestAdapters() {
        if (updateNewConfig()){

            setRequestAdAdapter();
        }



        requestOfflineOutPlat();

        AdsNetControllerUtils.getInstance().addTimeTask(this.toString(), new AdsNetControllerUtils.TaskCallBackRunnable() {
            @Override
            public void taskTimeDown() {
                requestAdaptersOutPlat();
                requestAdaptersByGroup(1, true);
            }
        });
    }
    /**
     * Requests one waterfall group. With no grouped adapters, only the bid round starts. Group 1
     * resets the pass clock and starts the bid round. Later groups abort the pass once reqOutTime
     * has passed since group 1: with reqOutTime 300000, group 3 reached 310 s after group 1
     * reports a timeout and schedules a delayed retry.
     */
    public void requestAdaptersByGroup(int curGroup, boolean checkWhenDone) {

        if (allAdapters.size() < 1){
            setRequestBid();
            return;
        }
        currentGroup = curGroup;

        if (curGroup == 1){
            groupRequestStartTime = System.currentTimeMillis();
            reportRotaRequestAd();
            setRequestBid();
        }else {

            if ((System.currentTimeMillis() - groupRequestStartTime) > reqOutTime){
                reportReqOutAdFail();
                canRequest = true;

                DelayRequest();
                return;
            }
        }

        // Every adapter of the group joins groupAdapters, even the ones skipped below, so
        // isRequestComplete also watches members still loading from an earlier pass.
        groupAdapters.clear();
        int startRequestCount = 0;
        int maxGroup = 1;
        int reqGroupCount = 0;

        requestQueue = new SequentialAdRequester();

        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = allAdapters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iterator.next();
            Integer key = entry.getKey();
            DAUAdsAdapter adsAdapter = entry.getValue();

            // maxGroup is taken over all adapters, so the fallback branches below know whether a
            // later group exists.
            if (adsAdapter.getAdGroupId() > maxGroup) {
                maxGroup = adsAdapter.getAdGroupId();
            }

            if (adsAdapter.getAdGroupId() == curGroup) {

                reqGroupCount++;


                groupAdapters.put(key, adsAdapter);

                // Skips members that are already requesting, already loaded, showing, or refused
                // by canRequestApiAds.
                if (!adsAdapter.getStateRequest() && !adsAdapter.getStateSuccess() && adsAdapter != mShowAdapter) {

                    if (!canRequestApiAds(adsAdapter.getAdPlatId(), adsAdapter.getAdzConfig(), adsAdapter)){

                        continue;
                    }


                    // Skips a member whose non-empty adIdVals equals that of an ad already cached,
                    // so the same ad unit isn't requested twice.
                    boolean isRequest = true;
                    for (Double key1 : wfLoadAdapters.keySet()) {
                        DAUAdsAdapter daLoadAdapter = wfLoadAdapters.get(key1);
                         if (daLoadAdapter == null || daLoadAdapter.getAdPlatConfig() == null){
                            continue;
                        }

                        DAUAdPlatDistribConfig config2 = adsAdapter.getAdPlatConfig();
                        String adId2 = config2.adIdVals;

                        if (!TextUtils.isEmpty(adId2) && adId2.equals(daLoadAdapter.getAdPlatConfig().adIdVals)) {
                            isRequest = false;
                            break;
                        }
                    }

                    if (!isRequest){


                        continue;
                    }

                    startRequestCount++;

                    // Marking the adapter started right away matters. The queue may reach it
                    // several seconds later, and until then isRequestComplete must see it as
                    // pending rather than finished.
                    adsAdapter.setReqOutTime(skipOutTime);
                    adsAdapter.setStateStart();

                    requestQueue.addAdapter(adsAdapter);

                }
            }
        }

        // The queue sends one request per second, and TimeDownRunnable re-checks the group 2 s
        // after the per-adapter timeout.
        if (startRequestCount > 0) {
            canRequest = false;

            mHandler.post(requestQueue);
            mHandler.postDelayed(TimeDownRunnable, skipOutTime + 2000);
        } else {
            // Members exist but none was started. The pass ends if this is the only grouped
            // adapter and the last group, or if some member is already loaded; otherwise the next
            // group is tried.
            if (reqGroupCount > 0){

                canRequest = false;

                if (maxGroup == currentGroup && allAdapters.size() == 1){//唯一配置
                    canRequest = true;

                    groupAdapters.clear();
                    if (checkWhenDone){

                        checkRequestComplete();
                    }

                }else if (groupIsLoad()){///当前分组请求完成

                    canRequest = true;

                    groupAdapters.clear();
                    if (checkWhenDone){
                        checkRequestComplete();
                    }


                }else {//当前组请求失败

                    requestAdaptersByGroup(currentGroup + 1, checkWhenDone);

                }
            }else {//没有可以请求广告。

                // An empty group number is skipped while a higher group exists. After the last
                // group, the pass ends as failed and a delayed retry is scheduled.
                if (maxGroup > currentGroup){//有分组去下传

                    canRequest = false;

                    int i = currentGroup + 1;
                    requestAdaptersByGroup(i, checkWhenDone);
                }else {//没分组存储最后一组
                    groupAdapters.clear();
                    canRequest = true;

                    reportRotaRequestAdFail(groupRequestStartTime);

                    DelayRequest();

                    if (checkWhenDone){
                        checkRequestComplete();
                    }

                }


            }

        }
    }

    /**
     * 当前分组广告是否加载完成
     */
    private boolean groupIsLoad() {
        // A loaded member that is not showing means the group produced a usable ad.
        for (Map.Entry<Integer, DAUAdsAdapter> entry : groupAdapters.entrySet()) {
            DAUAdsAdapter adsAdapter = entry.getValue();
            if (adsAdapter.getStateSuccess() && adsAdapter != mShowAdapter) {
                return true;
            }
        }
        return false;
    }
    /**
     * Any cached waterfall ad, a successful bid winner or a cached C2S bid adapter counts as
     * loaded.
     */
    public boolean isLoaded() {

        return !wfLoadAdapters.isEmpty() || isBidLoadSuccess() || GetLoadC2SBidAdapter() != null;
    }
    /**
     * Counts only cached ads whose platform id is in neither the out-plat nor the offline map, so
     * those ads alone don't stop DelayRequestAdRunnable from retrying.
     */
    public boolean isWaterfallLoaded() {

        if (wfLoadAdapters != null && wfLoadAdapters.size() > 0){
            //排除outPlat、offlinePlat
            for (Map.Entry<Double,DAUAdsAdapter> entry : wfLoadAdapters.entrySet()){
                DAUAdsAdapter value = entry.getValue();

                if (!outPlatAdapters.containsKey(value.getAdPlatId()) && !offlinePlatAdapters.containsKey(value.getAdPlatId())){

                    return true;
                }
            }
        }


        return false;
    }

    /**
     * Swaps in the pending config and reports whether it did so, which tells callers to rebuild
     * the adapters.
     */
    private boolean updateNewConfig(){
        if (newConfig != null){
            config = newConfig;
            newConfig = null;

            return true;
        }

        return false;
    }
    /**
     * After the base report, schedules an immediate run of DelayRequestAdRunnable when nothing is
     * loaded and no group is running; for adzType 1 this happens only after load() has been
     * called. Going through that runnable reuses its waterfall and canRequest checks and replaces
     * any pending delayed run.
     */
    @Override
    public void reportPlatformRequest() {
        super.reportPlatformRequest();

        boolean isFullScreen = true;
        if (config != null
                && config.adzType == 1) {
            isFullScreen = isRequestAds;

        }
        if (isFullScreen){

        }else {
            return;
        }

        if (isLoaded() || !canRequest){
            return;
        }
        mHandler.removeCallbacks(DelayRequestAdRunnable);
        mHandler.postDelayed(DelayRequestAdRunnable, 0);
    }

    @Override
    public void init(Context context) {
        // The base init runs first, then initAd derives the timeouts from config and creates the
        // handler.
        super.init(context);

        initAd(context);


    }

    public void pause() {

        // pause and resume only forward to the adapter currently showing.
        if (mShowAdapter != null) {
            mShowAdapter.onPause();
        }
    }

    public void resume() {

        if (mShowAdapter != null) {
            mShowAdapter.onResume();
        }
    }
    @Override
    public void close() {
        super.close();

    }

    /**
     * Converts config seconds to milliseconds. If skipOutTime is under 30000 or reqOutTime under
     * 100000, both fall back together: 20 s and 200 s become 60000 and 300000, even though 200 s
     * alone would pass. A null config returns before anything is set.
     */
    private void initAd(Context context) {

        if (config == null){
            return;
        }
        reqOutTime = new Double(config.reqOutTime * 1000.0).intValue();
        skipOutTime = new Double(config.skipOutTime * 1000.0).intValue();

        if (skipOutTime < 30000 || reqOutTime < 100000){

            skipOutTime = 60000;
            reqOutTime = 300000;
        }
        //请求间隔
        requestInterval = new Double(config.reqInterTime * 1000.0).intValue();
        if (requestInterval < 5000){
            requestInterval = 5000;
        }

        // The handler is bound to the main looper, so every runnable here and the request queue
        // run on the main thread.
        mHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Returns null here; the add...PlatAdapter methods treat null as no adapter and skip that
     * platform.
     */
    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> aClass, DAUAdPlatDistribConfig distribConfig) {
        return null;
    }

    /**
     * Gives the other zones of the shared cache pool this zone's competing prices for an adapter,
     * under the keys setShowAdapterSecondPrice reads. Returns null when the adapter is null or
     * maxbid_report is not 1. The true flag makes the bid part count only when the bid round has
     * neither failed nor loaded a winner.
     */
    @Override
    public HashMap<String, Double> getIntVideoSecondPrice(DAUAdsAdapter adapter) {

        if (adapter == null){
            return null;
        }

        long bidOptimizeSwitch = ConfigParser.toLong(config.customParams.get("maxbid_report"), 1L);
        if (bidOptimizeSwitch != 1){

            return null;
        }

        //获取当前展示成功channel 是否为max id 用于判断二价优化是否上报二价

        double secondBidPrice = getMaxSecondPrice(adapter.getAdPlatId(), adapter.getPriceAdzPlat(), adapter,true);//bid 广告场景判断不需要改变
        double secondBidPriceBackUp = getMaxSecondPriceBackUp(adapter.getAdPlatId(), adapter.getPriceAdzPlat(), adapter, true);//bid 广告场景判断不需要改变

        HashMap<String, Double> priceMap = new HashMap<>();
        priceMap.put("second_price_max", secondBidPrice);
        priceMap.put("second_price_backup", secondBidPriceBackUp);
        printPriceList();
        return priceMap;
    }

    /**
     * Same computation and keys as getIntVideoSecondPrice.
     */
    public HashMap<String, Double> getIntToVideoPrice(DAUAdsAdapter adapter) {

        if (adapter == null){
            return null;
        }

        long bidOptimizeSwitch = ConfigParser.toLong(config.customParams.get("maxbid_report"), 1L);
        if (bidOptimizeSwitch != 1){

            return null;
        }

        //获取当前展示成功channel 是否为max id 用于判断二价优化是否上报二价

        double secondBidPrice = getMaxSecondPrice(adapter.getAdPlatId(), adapter.getPriceAdzPlat(), adapter,true);//bid 广告场景判断不需要改变
        double secondBidPriceBackUp = getMaxSecondPriceBackUp(adapter.getAdPlatId(), adapter.getPriceAdzPlat(), adapter, true);//bid 广告场景判断不需要改变

        HashMap<String, Double> priceMap = new HashMap<>();
        priceMap.put("second_price_max", secondBidPrice);
        priceMap.put("second_price_backup", secondBidPriceBackUp);
        printPriceList();
        return priceMap;
    }



    /**
     * Takes the highest of three values: the adapter's own second_max_bid_price when AdsUtil says
     * its platform is a max id, the highest cached waterfall price, and a bid price; for example
     * 0, 1.8 and 2.1 give 2.1. isGetC2SSecondPrice picks which bid prices count. For cross-zone
     * requests it is on when the bid round neither failed nor loaded; for a shown bid adapter,
     * only if it is out-plat C2S; for a shown waterfall adapter, unless the bid failed.
     */
    private double getMaxSecondPrice(int max_plat_id, int adzPlat, DAUAdsAdapter adapter, boolean isIntToVideo){

        double maxSecondPrice = 0;


        if (AdsUtil.getInstance().isMaxId(max_plat_id)){
            maxSecondPrice = adapter.second_max_bid_price;
        }

        double secondWfPrice = getLoadWfPrice(false, adzPlat);

        boolean isGetC2SSecondPrice;
        if (isIntToVideo){

            isGetC2SSecondPrice = !(isBidFail() || isBidLoadSuccess());
        }else {

            if (adapter.isBidding()){

                isGetC2SSecondPrice = adapter.isOutPlatC2SShowAdapter();
            }else {

                isGetC2SSecondPrice = !isBidFail();
            }
        }

        double secondBidPrice = getLoadC2SBidOrBidSecondPrice(isGetC2SSecondPrice, false, adzPlat, adapter);

        log(" getMaxSecondPrice platId " + max_plat_id + " adzPlat " + adzPlat + " getC2SPrice "
                + isGetC2SSecondPrice + " showPlatJhSecondBidPrice " + maxSecondPrice
                + " secondWfPrice " + secondWfPrice + " secondBidPrice " + secondBidPrice);

        return Math.max(Math.max(maxSecondPrice, secondWfPrice), secondBidPrice);
    }

    /**
     * Same three-way maximum built from the backup values; cached ads in the same price zone count
     * only through a max platform's backup price.
     */
    private double getMaxSecondPriceBackUp(int max_plat_id, int adzPlat, DAUAdsAdapter adapter, boolean isIntToVideo){

        double maxSecondPriceBackUp = 0;


        if (AdsUtil.getInstance().isMaxId(max_plat_id)){
            maxSecondPriceBackUp = adapter.second_max_bid_price_backup;
        }

        double secondWfPriceBackUp = getLoadWfPrice(true, adzPlat);

        boolean isGetC2SSecondPrice;
        if (isIntToVideo){

            isGetC2SSecondPrice = !(isBidFail() || isBidLoadSuccess());
        }else {

            if (adapter.isBidding()){

                isGetC2SSecondPrice = adapter.isOutPlatC2SShowAdapter();
            }else {

                isGetC2SSecondPrice = !isBidFail();
            }
        }

        double secondBidPriceBackUp = getLoadC2SBidOrBidSecondPrice(isGetC2SSecondPrice, true, adzPlat, adapter);

        log(" getMaxSecondPriceBackUp platId " + max_plat_id + " adzPlat " + adzPlat + " getC2SPrice "
                + isGetC2SSecondPrice + " showPlatJhSecondBidPriceBackUp " + maxSecondPriceBackUp
                + " secondWfPriceBackUp " + secondWfPriceBackUp + " secondBidPriceBackUp " + secondBidPriceBackUp);

        return Math.max(Math.max(maxSecondPriceBackUp, secondWfPriceBackUp), secondBidPriceBackUp);
    }




    /**
     * Normal mode returns the highest cached waterfall price. Backup mode counts an ad's price
     * only when its price zone differs from adzPlat; within the same zone, only max platforms add
     * their second_max_bid_price_backup. An empty cache gives 0.
     */
    private double getLoadWfPrice(boolean isBackup, int adzPlat){

        double secondWfPrice = 0;

        if (wfLoadAdapters.isEmpty()) {
            return secondWfPrice;
        }
        List<DAUAdsAdapter> mLoadAdapters = new ArrayList<>(wfLoadAdapters.values());

        if (!isBackup){

            for (DAUAdsAdapter adsAdapter : mLoadAdapters) {

                if (adsAdapter == null) {
                    continue;
                }

                secondWfPrice = Math.max(secondWfPrice, adsAdapter.getAdPrice());

            }
        }else {

            for (DAUAdsAdapter adsAdapter : mLoadAdapters) {

                if (adsAdapter == null) {
                    continue;
                }
                if (adsAdapter.getPriceAdzPlat() != adzPlat){
                    secondWfPrice = Math.max(secondWfPrice, adsAdapter.getAdPrice());
                }else {
                    if (adsAdapter.isMaxPlat()){
                        secondWfPrice = Math.max(secondWfPrice, adsAdapter.second_max_bid_price_backup);
                    }
                }

            }
        }

        return secondWfPrice;
    }
    /**
     * Scans biddingAdapters in list order, skipping null and unpriced adapters and, outside C2S
     * mode, the shown adapter. In C2S mode the bid round must be requesting, loading or won, and
     * only loaded, requested-and-loaded adapters count, minus the current winner during load
     * status. Normal mode returns the first qualifying price, not the highest. Backup mode returns
     * at the first adapter from another zone, taking the max with the same-zone max-platform
     * backup prices seen before it.
     */
    private double getLoadC2SBidOrBidSecondPrice(boolean isGetC2SSecondPrice, boolean isBackup, int adzPlat, DAUAdsAdapter adapter){
        double secondBidPrice = 0;

        if (isGetC2SSecondPrice && !(isRequestBidStatus() || isLoadBidStatus() || isSuccessBidAd())){
            return secondBidPrice;
        }

        for (DAUAdsAdapter adsAdapter : biddingAdapters) {

            if (adsAdapter == null) {
                continue;
            }

            if (isGetC2SSecondPrice && !adsAdapter.isLoaded()) {
                continue;
            }


            if (adsAdapter.getAdPrice() <= 0 ){
                continue;
            }

            // c2s 广告不能取当前展示bid 广告场景、isGetC2SSecondPrice true 才能保证当前展示是bid 广告 进行判断
            if (!isGetC2SSecondPrice && adapter == adsAdapter){
                continue;
            }

            //c2s 广告
            if (isGetC2SSecondPrice){
                if (!adsAdapter.isRequestAndLoad()){//c2s 都是缓存 需要判断状态

                    continue;
                }

                if (isLoadBidStatus() && adsAdapter == getBidWinAdapter()){

                    continue;
                }
            }

            if (!isBackup){

                return adsAdapter.getAdPrice();
            }else {
                if (adsAdapter.getPriceAdzPlat() != adzPlat){
                    return Math.max(secondBidPrice, adsAdapter.getAdPrice());
                }else {
                    if (adsAdapter.isMaxPlat()){
                        secondBidPrice = Math.max(secondBidPrice, adsAdapter.second_max_bid_price_backup);
                    }

                }
            }

        }

        return secondBidPrice;
    }
    /**
     * Returns the highest price among ready cached ads without showing anything, but with the same
     * side effects as show. Unready waterfall adapters are dropped and re-requested, and an
     * unready bid winner is cleared. When nothing is ready, the video state callback fires and 0.0
     * is returned.
     */
    public double getBestCachePrice() {

        printPriceList();
        DAUAdsAdapter bestAdapter = null;
        DAUAdsAdapter bidWinAdapter = null;

        double adPrice = 0.0;



        if (isBidLoadSuccess()) {
            bidWinAdapter = getBidWinAdapter();

            bestAdapter = getWfReadyBestPriceAdapter();

            if (!isAdsReady(bidWinAdapter)) {
                setWinAdapter(null);
                setBidFalse();
                if (bestAdapter == null){

                    setVideoStateCallBack();
                }else {

                    adPrice = bestAdapter.getAdPrice();
                }



            }else {
                if (bestAdapter == null ){

                    adPrice = bidWinAdapter.getAdPrice();
                }else {

                    adPrice = Math.max(bestAdapter.getAdPrice(), bidWinAdapter.getAdPrice());
                }


            }

        }else {

            DAUAdsAdapter map = GetLoadC2SBidAdapter();

            bestAdapter = getWfReadyBestPriceAdapter();

            if (map != null && bestAdapter != null){
                adPrice = Math.max(bestAdapter.getAdPrice(), map.getAdPrice());
            }else if (bestAdapter != null){
                adPrice = bestAdapter.getAdPrice();
            }else if (map != null){
                adPrice = map.getAdPrice();
            }else {

                setVideoStateCallBack();
            }

        }


        return adPrice;
    }

    private void log(String msg) {
    }

    private void printPriceList() {
        // Builds the price lists only when Logger.showLog is on. Max platforms list each entry of
        // their success-plat list; other adapters print platId=price.
        if (!Logger.showLog) {
            return;
        }

        StringBuilder wfPriceBuilder = new StringBuilder();
        for (DAUAdsAdapter adsAdapter : wfLoadAdapters.values()) {
            if (adsAdapter == null) {
                continue;
            }
            log(" mLoadAdapters adsAdapter.isMaxPlat() " + adsAdapter.isMaxPlat() + " getMaxPriceSuccessPlat "
                    + (adsAdapter.getMaxPriceSuccessPlat() == null ? "null" : adsAdapter.getMaxPriceSuccessPlat().size()));
            if (adsAdapter.isMaxPlat()) {
                List<HashMap<String, Object>> maxPriceSuccessPlat = adsAdapter.getMaxPriceSuccessPlat();
                if (maxPriceSuccessPlat == null) {
                    wfPriceBuilder.append(adsAdapter.getAdPlatId()).append("=").append(adsAdapter.getAdPrice()).append(" ");
                    continue;
                }
                StringBuilder platPriceBuilder = new StringBuilder();
                for (HashMap<String, Object> platPrice : maxPriceSuccessPlat) {
                    if (platPrice != null) {
                        platPriceBuilder.append(platPrice).append(" ");
                    }
                }
                wfPriceBuilder.append("\n").append(adsAdapter.getAdPlatId()).append("==").append(platPriceBuilder).append("\n");
                continue;
            }
            wfPriceBuilder.append(adsAdapter.getAdPlatId()).append("=").append(adsAdapter.getAdPrice()).append(" ");
        }

        log(" printPriceList mLoadAdapters size " + wfLoadAdapters.size() + " mBidLoadAdapters size " + biddingAdapters.size());

        StringBuilder bidPriceBuilder = new StringBuilder();
        for (DAUAdsAdapter adsAdapter : biddingAdapters) {
            if (adsAdapter == null) {
                continue;
            }
            log(" mLoadAdapters adsAdapter.isMaxPlat() " + adsAdapter.isMaxPlat() + " getMaxPriceSuccessPlat "
                    + (adsAdapter.getMaxPriceSuccessPlat() == null ? "null" : adsAdapter.getMaxPriceSuccessPlat().size()));
            if (adsAdapter.isMaxPlat()) {
                List<HashMap<String, Object>> maxPriceSuccessPlat = adsAdapter.getMaxPriceSuccessPlat();
                if (maxPriceSuccessPlat == null) {
                    bidPriceBuilder.append(adsAdapter.getAdPlatId()).append("=").append(adsAdapter.getAdPrice()).append(" ");
                    continue;
                }
                StringBuilder platPriceBuilder = new StringBuilder();
                for (HashMap<String, Object> platPrice : maxPriceSuccessPlat) {
                    if (platPrice != null) {
                        platPriceBuilder.append(platPrice).append(" ");
                    }
                }
                bidPriceBuilder.append("\n").append(adsAdapter.getAdPlatId()).append("==").append(platPriceBuilder).append("\n");
                continue;
            }
            bidPriceBuilder.append(adsAdapter.getAdPlatId()).append("=").append(adsAdapter.getAdPrice()).append(" ");
        }

        log(" 当前 bid 轮转状态：" + status);
        log(" wfPrice " + wfPriceBuilder);
        log(" bidPrice " + bidPriceBuilder);
    }

    /**
     * onAdSuccessShow receives the ad price before the adapter adds its view and starts showing;
     * onAdFailedToShow receives a diagnostic message.
     */
    public interface IconShowCallback {
        void onAdSuccessShow(double price);
        void onAdFailedToShow(String msg);
    }

}
