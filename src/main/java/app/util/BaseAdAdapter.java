/*
 * Defines the base contract for an ad network adapter. It covers splash, banner, collapsible
 * banner, interstitial, video, icon, native and game ads, plus lifecycle and state callbacks.
 * Twelve methods are abstract and every subclass must implement them, among them setup, country
 * and placement, ticking, banner and interstitial start, video start and stopping. Every other
 * method has a default: void callbacks and loaders do nothing, boolean queries return false, and
 * price queries return null or 0.0. A subclass therefore overrides only the ad types and events it
 * supports, and callers can invoke any hook without checking whether the adapter handles it.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUIconConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.config.DAUNativeOverConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.CollaspBannerShowListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUIconListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUNatGameAdListener;
import com.jh.listenser.DAUNativeOverAdsListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.view.NatGameAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAdAdapter {
    /**
     * Returns null unless overridden, so callers must treat a null map as meaning no second-price
     * data for that adapter and reason.
     */
    public HashMap<String, Double> getSecondPrice(DAUAdsAdapter adsAdapter, String reason) {
        return null;
    }

    public abstract void initAdapter(Context context);

    public abstract void setupAdapter(Context context);

    public void showSplashAd(ViewGroup container, DAUSplashConfig config, Context context, DAUSplashListener listener) {
    }

    public void loadSplashAd(ViewGroup container, DAUSplashConfig config, Context context, DAUSplashListener listener) {
    }

    /**
     * Reports unavailable unless overridden, so a subclass that does not override this is treated
     * as having nothing to show.
     */
    public boolean isAvailable() {
        return false;
    }

    public abstract void onLoadStart();

    public void onRefresh() {
    }

    /**
     * loadBannerAd and startBanner3 are optional no-ops, while startBanner, which takes the same
     * parameters, is abstract and must be implemented.
     */
    public void loadBannerAd(DAUBannerConfig config, Context context, DAUBannerListener listener, ViewGroup container) {

    }

    public void startBanner3(DAUBannerConfig config, Context context, DAUBannerListener listener, ViewGroup container) {

    }

    /**
     * The default ignores the map, so configuration is kept only by subclasses that override this.
     */
    public void setConfigMap(Map<String, DAUAdzBaseConfig> configMap) {
    }

    public abstract void setCountry(String country);

    public abstract void onTick();

    public abstract void setPlacement(String placement);

    public abstract void startBanner(DAUBannerConfig config, Context context, DAUBannerListener listener, ViewGroup container);

    public abstract void stopAd();

    public abstract boolean isGameInterstitialReady();

    public abstract void startInterstitial(DAUInterstitialConfig config, Context context, DAUInterstitialVideoListener listener);

    public abstract void showTryAdOnce(DAUInterstitialVideoListener.DAUTryShowListener listener);

    public abstract void startVideoAd(DAUVideoConfig config, Context context, DAUInterstitialVideoListener listener);

    /**
     * The many lifecycle callbacks from here on do nothing in the base class; overriding one of
     * them adds behavior for that event alone.
     */
    public void onMute() {
    }

    public void onHide() {
    }

    public void onStart() {
    }

    public void onDestroy() {
    }

    public void onAttach(Context context) {
    }

    public void onBackground() {
    }

    public void onForeground() {
    }

    public void onStop() {
    }

    public void onDismiss() {
    }

    public void onShowComplete() {
    }

    public void onLoadFail() {
    }

    public void loadCollaspBanner() {
    }

    /**
     * onRewardChange, onStatusChange and onCoinChange share the (int, boolean, int) signature, and
     * each ignores its arguments by default.
     */
    public void onRewardChange(int type, boolean enabled, int value) {
    }

    public void onClick() {
    }

    public void onSetup() {
    }

    public void onUpdate() {
    }

    public void onDetach() {
    }

    public void onClose() {
    }

    public void onRevenue(String name, double revenue) {
    }

    public void onUnlock() {
    }

    public void onStatusChange(int type, boolean enabled, int value) {
    }

    public void onPrepare() {
    }

    public void onResume() {
    }

    public void onPreload() {
    }

    public void onRetry() {
    }

    public void reportCollaspBannerRequest() {
    }

    public void loadInterstitialAd(DAUInterstitialConfig config, Context context, DAUInterstitialVideoListener listener) {

    }

    /**
     * The state queries isCustomVideoReady, isInterstitialReady, isInterstitial4Ready, isInitialized,
     * isVideoReady, isLoading, isShowing and showHotSplash all return false unless overridden.
     */
    public boolean isCustomVideoReady() {
        return false;
    }

    public void onReward() {
    }

    public void attachApplication(Application application) {
    }

    /**
     * The list loaders for interstitials and videos do nothing by default, independent of the
     * single-config loadInterstitialAd and loadVideoAd.
     */
    public void loadInterstitialList(List<DAUInterstitialConfig> configs, Context context, DAUInterstitialVideoListener listener) {
    }

    public void showInterstitialAd(DAUInterstitialConfig config, Context context, DAUInterstitialVideoListener listener) {
    }

    /**
     * showTryAd, startTryAd, showGameTryAd and setTryShowListener default to no-ops.
     */
    public void showTryAd(DAUInterstitialVideoListener.DAUTryShowListener showListener) {
    }

    public void startTryAd(DAUInterstitialVideoListener.DAUTryShowListener tryAdShowListener) {
    }

    public void showGameTryAd(DAUInterstitialVideoListener.DAUTryShowListener dauTryShowListener) {
    }

    public void setTryShowListener(DAUInterstitialVideoListener.DAUTryShowListener listener) {
    }

    public void startInit(Context context) {
    }

    public void loadIconAd(DAUIconConfig config, Context context, DAUIconListener listener) {
    }

    public void loadVideoAd(DAUVideoConfig config, Context context, DAUInterstitialVideoListener listener) {
    }

    public void loadNativeOverAd(DAUNativeOverConfig config, Context context, DAUNativeOverAdsListener listener) {
    }

    public boolean isInterstitialReady() {
        return false;
    }

    public void loadNatGameAd(DAUNatGameAdConfig config, Context context, DAUNatGameAdListener listener) {
    }

    public void setLimitSize(NatGameAdContainer.NatGameAdLimitSize limitSize) {
    }

    public void loadVideoList(List<DAUVideoConfig> configs, Context context, DAUInterstitialVideoListener listener) {
    }

    public void setCollapseBannerListener(CollaspBannerShowListener listener) {
    }

    public void initSdk(Application application) {
    }

    public void onSplashEnd() {
    }

    public void onAdShown() {
    }

    public void onInit(Context context) {
    }

    public void loadBanner() {
    }

    public void onInitComplete() {
    }

    public void onCoinChange(int type, boolean enabled, int value) {
    }

    public boolean isInitialized() {
        return false;
    }

    public void onLoaded() {
    }

    public void loadBanner3() {
    }

    public void onCancel() {
    }

    public void onCache() {
    }

    public void onExpire() {
    }

    public void onUserId(String userId) {
    }

    public void onFinish() {
    }

    public void onInterstitialShow() {
    }

    public boolean isVideoReady() {
        return false;
    }

    public boolean isInterstitial4Ready() {
        return false;
    }

    public boolean showHotSplash() {
        return false;
    }

    /**
     * Returns false for every params string, null included, unless overridden.
     */
    public boolean isSupported(String params) {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public void onInterstitialClose() {
    }

    public void onNetworkChange() {
    }

    public boolean isShowing() {
        return false;
    }

    /**
     * Returns 0.0 for any name, so an adapter that does not override this reports no price.
     */
    public double getBestPrice(String name) {
        return 0.0D;
    }

    /**
     * Unlike the other defaults this one does work: it passes 50 and the app context from
     * UserAppHelper to DisplayUtil.dpToPx and returns that result.
     */
    public int getDefaultTimeout() {
        return DisplayUtil.dpToPx(UserAppHelper.getInstance().getContext(), 50.0F);
    }
}
