/*
 * Bridges banner load, click and fullscreen events from the MBridge SDK to a
 * MediationBannerListener and reports them through ReportManager. On a successful load the request
 * id is read from the banner view and attached to later impression and click reports; if no load
 * has succeeded yet, those reports carry a null request id. Most callbacks act only when a
 * listener was supplied, but impressions are reported either way.
 */
package app.util;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.jh.report.ReportManager;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public class BannerAdListenerAdapter implements BannerAdListener {

    private final String tag = BannerAdListenerAdapter.class.getSimpleName();

    private MediationBannerListener listener;
    private MBBannerView bannerView;
    private MediationBannerAdapter adapter;
    private String extraInfo;

    String placementId;
    String requestId;

    public BannerAdListenerAdapter(MediationBannerListener listener,
                                   MBBannerView bannerView,
                                   MediationBannerAdapter adapter, String placementId, String extraInfo) {
        this.listener = listener;
        this.bannerView = bannerView;
        this.adapter = adapter;
        this.placementId = placementId;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        if (listener != null) {
            requestId = bannerView.getRequestId();
            listener.onAdLoaded(adapter);
            // Visibility is set only on a successful load with a listener present, so a failed
            // load or a missing listener leaves the banner's visibility untouched.
            bannerView.setVisibility(View.VISIBLE);
            ReportManager.getInstance().reportRequestAdScucess(placementId, extraInfo);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds ids, String reason) {
        if (listener != null) {
            // Every failure reaches the listener as no-fill, whatever the reason; the SDK's reason
            // text goes only into the report, with the fixed code -999.
            listener.onAdFailedToLoad(adapter, AdRequest.ERROR_CODE_NO_FILL);
            ReportManager.getInstance().reportRequestAdError(placementId, -999, reason, extraInfo);
        }
    }

    @Override
    public void onLogImpression(MBridgeIds ids) {
        ReportManager.getInstance().reportShowAd(placementId, requestId, extraInfo);
    }

    @Override
    public void onClick(MBridgeIds ids) {
        if (listener != null) {
            listener.onAdClicked(adapter);
            ReportManager.getInstance().reportClickAd(placementId, requestId, extraInfo);
        }
    }

    @Override
    public void showFullScreen(MBridgeIds ids) {
        if (listener != null) {
            listener.onAdOpened(adapter);
        }
    }

    @Override
    public void closeFullScreen(MBridgeIds ids) {
        if (listener != null) {
            listener.onAdClosed(adapter);
        }
    }

    @Override
    public void onLeaveApp(MBridgeIds ids) {
        if (listener != null) {
            listener.onAdLeftApplication(adapter);
        }
    }

    /**
     * Banner close events are neither forwarded nor reported.
     */
    @Override
    public void onCloseBanner(MBridgeIds ids) {

    }


}
