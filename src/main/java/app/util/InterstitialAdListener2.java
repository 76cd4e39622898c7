/*
 * Adapts MBridge new-interstitial callbacks to a Google Mobile Ads mediation interstitial listener
 * and reports each load, show, click and close to ReportManager. Each report carries the placement
 * id and the ad unit id given to the constructor, and shows and clicks also carry the request id.
 * Callers must call setPlacementId for reports to carry a placement id, because nothing else sets
 * it.
 */
package app.util;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.jh.report.ReportManager;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class InterstitialAdListener2 implements NewInterstitialListener {
    MBNewInterstitialHandler handler;
    /**
     * Filled from the handler only in onResourceLoadSuccess, so shows and clicks report null if no
     * load has succeeded through this listener.
     */
    String requestId;
    String tag = getClass().getName();
    private MediationInterstitialAdapter adapter;
    private String adUnitId;
    private MediationInterstitialListener listener;
    private String placementId;

    public InterstitialAdListener2(MediationInterstitialListener mediationInterstitialListener, MBNewInterstitialHandler mBNewInterstitialHandler, MediationInterstitialAdapter mediationInterstitialAdapter, String str) {
        this.handler = mBNewInterstitialHandler;
        this.listener = mediationInterstitialListener;
        this.adapter = mediationInterstitialAdapter;
        this.adUnitId = str;
    }

    public void onAdClicked(MBridgeIds mBridgeIds) {
        // Every click is passed on first as leaving the application, then as a click.
        this.listener.onAdLeftApplication(this.adapter);
        this.listener.onAdClicked(this.adapter);
        ReportManager.getInstance().reportClickAd(this.placementId, this.requestId, this.adUnitId);
    }

    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // The close is reported before the mediation listener hears of it.
        ReportManager.getInstance().reportCloseAd(this.placementId, this.adUnitId);
        this.listener.onAdClosed(this.adapter);
    }

    /**
     * Like the other empty callbacks, a reward close passes nothing on and reports nothing.
     */
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
    }

    public void onAdShow(MBridgeIds mBridgeIds) {
        this.listener.onAdOpened(this.adapter);
        ReportManager.getInstance().reportShowAd(this.placementId, this.requestId, this.adUnitId);
    }

    public void onEndcardShow(MBridgeIds mBridgeIds) {
    }

    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
    }

    public void onResourceLoadFail(MBridgeIds mBridgeIds, String str) {
        // The failure reaches mediation as error code 0 and reaches the report as -999 with the
        // SDK's message.
        this.listener.onAdFailedToLoad(this.adapter, 0);
        ReportManager.getInstance().reportRequestAdError(this.placementId, -999, str, this.adUnitId);
    }

    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        this.listener.onAdLoaded(this.adapter);
        MBNewInterstitialHandler mBNewInterstitialHandler = this.handler;
        // With a null handler, requestId keeps whatever it held before.
        if (mBNewInterstitialHandler != null) {
            this.requestId = mBNewInterstitialHandler.getRequestId();
        }
        ReportManager.getInstance().reportRequestAdScucess(this.placementId, this.adUnitId);
    }

    public void onShowFail(MBridgeIds mBridgeIds, String str) {
        // Show failures are only reported; the mediation listener is not told.
        ReportManager.getInstance().reportShowAdAdError(this.placementId, -999, str, this.adUnitId);
    }

    public void onVideoComplete(MBridgeIds mBridgeIds) {
    }

    public void setPlacementId(String str) {
        this.placementId = str;
    }
}
