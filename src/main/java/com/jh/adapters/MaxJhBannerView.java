/*
 * Wraps a MAX banner view together with the bidding state of each request: platform id, floor
 * price, eCPM, creative id and the show and revenue flags. Mediation code can read and update that
 * state across the load, show and revenue callbacks. Loads are scheduled on a main-looper Handler.
 * postLoadRunnable cancels any pending load and posts one that restamps the start time, arms the
 * timeout and then calls loadAd. The timeout only notifies the BannerRequestListener, so callers
 * must call removeTimeOutRunnable once a result arrives or the listener still fires. The volatile
 * fields let flags set on one thread be seen on others.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.util.ConfigParser;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.ads.MaxAdView;
import com.jh.bean.MaxPriceBean;
import com.jh.config.DAUBannerConfig;
import com.jh.utils.DAULogger;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class MaxJhBannerView extends MaxAdView {

    private final String TAG = "MaxJhBannerView ";

    private DAUBannerConfig bannerConfig;
    /**
     * Stays 0 until setPlatId is called.
     */
    private volatile int platId = 0;
    /**
     * -1 means no floor has been set; setEcpm only falls back to this value when it is above 0.
     */
    private volatile double floorPrice = -1;
    private volatile boolean isLoadBanner;
    /**
     * Only addRequestFailureCount and setRequestFailureCount change this; nothing in this class
     * resets it after a successful load.
     */
    private long requestFailureCount = 0;
    private volatile boolean isMetaErrorPrice;
    /**
     * Epoch milliseconds stored as a double; loadRunnable overwrites it each time a load starts,
     * so elapsed load time is the current time minus this value.
     */
    private double bannerStartTime = System.currentTimeMillis(); //记录banner启动的时间
    private volatile double ecpm;
    private volatile double currentShowBannerEcpm;
    private String mBannerLoadName;

    /**
     * Bound to the main looper, so both runnables run on the UI thread whichever thread posts
     * them.
     */
    private volatile Handler handler = new Handler(Looper.getMainLooper());
    private BannerRequestListener bannerRequestListener;
    private volatile MaxPriceBean bannerShowPlatJhPriceBean;
    private volatile boolean isExploreBanner;
    private volatile boolean refreshNeedReportAdsRevenue;
    private String creativeId;    //广告创意ID
    private int showType = -1;

    private volatile MaxAd maxBannerRevenueAd;
    private volatile boolean isBannerRevenueCallback;
    private volatile boolean isBannerShowCallback;

    public void addRequestFailureCount(){
        requestFailureCount++;
    }

    public MaxPriceBean getBannerShowPlatJhPriceBean() {
        return bannerShowPlatJhPriceBean;
    }

    public double getBannerStartTime() {
        return bannerStartTime;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public double getCurrentShowBannerEcpm() {
        return currentShowBannerEcpm;
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public MaxAd getMaxBannerRevenueAd() {
        return maxBannerRevenueAd;
    }

    public int getPlatId() {
        return platId;
    }

    public long getRequestFailureCount() {
        return requestFailureCount;
    }

    public int getShowType() {
        return showType;
    }

    public String getmBannerLoadName() {
        return mBannerLoadName;
    }

    public boolean isBannerRevenueCallback() {
        return isBannerRevenueCallback;
    }

    public boolean isBannerShowCallback() {
        return isBannerShowCallback;
    }

    public boolean isExploreBanner() {
        return isExploreBanner;
    }

    public boolean isLoadBanner() {
        return isLoadBanner;
    }

    public boolean isMetaErrorPrice() {
        return isMetaErrorPrice;
    }

    public boolean isRefreshNeedReportAdsRevenue() {
        return refreshNeedReportAdsRevenue;
    }

    public void postLoadRunnable(final long delayed){
        // Removing first keeps at most one load pending; repeated calls push the load back instead
        // of queuing several loads.
        removeLoadRunnable();
        handler.postDelayed(loadRunnable,delayed);
    }

    public void postTimeOutRunnable(final double delayTime){
        DAULogger.LogDByDebug( " postTimeOutRunnable delayTime " + delayTime);
        // Same replace-not-stack rule as loads: a new call cancels the earlier deadline before
        // arming a new one.
        removeTimeOutRunnable();
        handler.postDelayed(timeOutRunnable,ConfigParser.toTimeoutMillis(delayTime,50000L));
    }

    public void removeLoadRunnable(){
        handler.removeCallbacks(loadRunnable);
    }

    public void removeTimeOutRunnable(){
        handler.removeCallbacks(timeOutRunnable);
    }

    public void setBannerBackFloorPriceToMax(double floorPrice){
        // The floor is kept locally as well as forwarded to MaxAdsManager, so setEcpm can use it
        // as a fallback price.
        this.floorPrice = floorPrice;
        MaxAdsManager.setBannerBackFloorPriceToMax(this,floorPrice);
    }

    public void setBannerRequestListener(BannerRequestListener requestListener) {
        this.bannerRequestListener = requestListener;
    }

    public void setBannerRevenueCallback(boolean bannerRevenueCallback) {
        isBannerRevenueCallback = bannerRevenueCallback;
    }

    public void setBannerShowCallback(boolean bannerShowCallback) {
        isBannerShowCallback = bannerShowCallback;
    }

    public void setBannerShowPlatJhPriceBean(MaxPriceBean bannerShowPlatJhPriceBean) {
        this.bannerShowPlatJhPriceBean = bannerShowPlatJhPriceBean;
    }

    public void setBannerStartTime(double bannerStartTime) {
        this.bannerStartTime = bannerStartTime;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setCurrentShowBannerEcpm(double currentShowBannerEcpm) {
        this.currentShowBannerEcpm = currentShowBannerEcpm;
    }

    /**
     * Takes the ad's revenue as ecpm, except when revenue is 0 or below and the network name
     * matches the checked name, ignoring case. Then the floor price is used if positive, otherwise
     * the eCPM of the banner now showing, and isMetaErrorPrice is set. Example: revenue 0 with
     * floorPrice 0.8 gives ecpm 0.8; with floorPrice -1 and currentShowBannerEcpm 1.2 it gives
     * 1.2. Other networks keep their revenue even when it is 0, and the flag is cleared.
     */
    public void setEcpm(@NonNull MaxAd ad) {
        double ecpm = ad.getRevenue();
        if(ecpm <=0 && "Facebook".equalsIgnoreCase(ad.getNetworkName())){
            if(floorPrice > 0){
                ecpm = floorPrice;
            }else{
               ecpm = currentShowBannerEcpm ;
            }
                isMetaErrorPrice = true;
        }else{
            isMetaErrorPrice=false;
        }
        this.ecpm = ecpm;
    }

    public void setExploreBanner(boolean exploreBanner) {
        isExploreBanner = exploreBanner;
    }

    public void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public void setLoadBanner(boolean loadBanner) {
        isLoadBanner = loadBanner;
    }

    public void setMaxBannerRevenueAd(MaxAd maxBannerRevenueAd) {
        this.maxBannerRevenueAd = maxBannerRevenueAd;
    }

    public void setPlatId(int platId) {
        this.platId = platId;
    }

    public void setRefreshNeedReportAdsRevenue(boolean refreshNeedReportAdsRevenue) {
        this.refreshNeedReportAdsRevenue = refreshNeedReportAdsRevenue;
    }

    public void setRequestFailureCount(long requestFailureCount) {
        this.requestFailureCount = requestFailureCount;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setmBannerLoadName(String mBannerLoadName) {
        this.mBannerLoadName = mBannerLoadName;
    }

    @Override
    public String toString() {
        return "MaxJhBannerView{" +
                ", platId=" + platId +
                ", floorPrice=" + floorPrice +
                ", isLoadBanner=" + isLoadBanner +
                ", requestFailureCount=" + requestFailureCount +
                ", isMetaErrorPrice=" + isMetaErrorPrice +
                ", ecpm=" + ecpm +
                ", currentShowBannerEcpm=" + currentShowBannerEcpm +
                ", mBannerLoadName='" + mBannerLoadName + '\'' +
                ", creativeId='" + creativeId + '\'' +
                ", showType=" + showType +
                '}';
    }

    public MaxJhBannerView(String adUnitId,Context context,@NonNull DAUBannerConfig bannerConfig, MaxAdViewConfiguration maxAdViewConfiguration) {
        super(adUnitId,maxAdViewConfiguration);
        // bannerConfig must be set before any load runs, because loadRunnable reads its
        // skipOutTime.
        this.bannerConfig = bannerConfig;
    }

    /** Runnables **/
    private final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            DAULogger.LogDByDebug(" load Banner loadRunnable " + getPlatId());
            // The order is: restart the clock, arm the timeout, then load, so the deadline covers
            // the whole loadAd call. A skipOutTime of 5 seconds is passed on as 5000.0.
            bannerStartTime = System.currentTimeMillis();
            postTimeOutRunnable(bannerConfig.skipOutTime * 1000.0);
            loadAd();
        }
    };

    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Only notifies the listener and neither cancels the load nor changes any field. With
            // no listener set, a timeout is silently dropped.
            if(bannerRequestListener != null){
                bannerRequestListener.requestTimeOut();
            }
        }
    };

    /**
     * Receives load timeouts. Register it with setBannerRequestListener before posting a load.
     */
    public interface BannerRequestListener{
        void requestTimeOut();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is handed to DetectTouchUtils before normal dispatch, and the result of the
        // normal dispatch is returned unchanged.
        DetectTouchUtils.viewOnTouch("com.applovin",this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(false){
            setMeasuredDimension(0,0);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
