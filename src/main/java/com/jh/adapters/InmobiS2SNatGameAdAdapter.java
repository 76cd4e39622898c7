/*
 * Connects InMobi native ads to the server-to-server bidding flow of DAUNatGameAdAdapter and draws
 * them through NatGameAdContainer. preLoadBid builds a Bidder from adIdVals and an InMobi token,
 * onBidResult stores payload and price, and startRequestAd creates an InMobiNative on the UI
 * thread and loads the payload. When the load succeeds, the icon URL is also fetched with Volley
 * into the imageView field. render later places that view as icon or as main image, depending on
 * whether the SDK supplies a primary view. startShowAd renders only when a title is present, and
 * the container's close callback clears this state and reports the close.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.DisplayUtil;
import app.util.ConfigParser;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.common.common.UserApp;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;

import java.util.HashMap;
import java.util.Map;

public class InmobiS2SNatGameAdAdapter extends DAUNatGameAdAdapter {

    public static final int ADPLAT_S2S_ID = 332; 
    private InMobiNative inMobiNative;

    private String mPayload;
    private ResultBidder resultBidder;
    /**
     * Pending icon download, kept so onFinishClearCache can cancel it.
     */
    private ImageRequest mMediaRequest;
    private VolleySingleton mSingleton;
    /**
     * Container from the most recent render, rebuilt on each show.
     */
    private NatGameAdContainer natGameAdContainer;
    /**
     * Icon bitmap view filled by the Volley response; it stays null when there is no icon URL,
     * when the download fails or when it has not finished.
     */
    private ImageView imageView;

    public InmobiS2SNatGameAdAdapter(RelativeLayout rootView, Context ctx, DAUNatGameAdConfig mNatGameAdPos,
                                     DAUAdPlatDistribConfig adPlatConfig, DAUNatGameAdCoreListener ininterstitialAdapterListener) {
        super(rootView, ctx, mNatGameAdPos, adPlatConfig, ininterstitialAdapterListener);
    }

    /**
     * Shared by token generation and the native object so both carry the same signals.
     */
    private Map<String, String> getExtras() {
        Map<String, String> extra = new HashMap<>();
        extra.put("tp", "c_adv");
        extra.put("tp-ver", ConfigParser.doubleToString(2.73));
        return extra;
    }

    private void log(String content) {
        String tag = adPlatConfig.platId + "------Inmobi S2S Native ad ";
        DAULogger.LogDByDebug(tag + content);
    }

    @Override
    public boolean isLoaded() {
        // Both conditions must hold: the base class readiness and an SDK object that reports
        // itself ready.
        boolean isSuperReady = super.isLoaded();
        boolean isReady = null != inMobiNative && inMobiNative.isReady();
        return isSuperReady && isReady;
    }

    @Override
    public void onBidResult(ResultBidder resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Cleanup runs on the UI thread, where the native object and views are created, also while the
        // activity is finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exceptions during cleanup are caught and dropped so the posted runnable does not
                // throw.
                try {
                    if (mMediaRequest != null) {
                        mMediaRequest.cancel();
                    }

                    imageView = null;

                    // Destroying and nulling the object makes isLoaded return false and makes
                    // later show calls do nothing.
                    if (inMobiNative != null) {
                        inMobiNative.destroy();
                        inMobiNative = null;
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onPause() {
        log("onPause");
        if (null != inMobiNative) {
            inMobiNative.pause();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (null != inMobiNative) {
            inMobiNative.resume();
        }
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid ");

        String[] adIdStrs = adPlatConfig.adIdVals.split(",");

        if (adIdStrs.length < 2) {
            return null;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        String accId = adIdStrs[0];

        // An uninitialised SDK starts initialisation and skips this bidding round; a later call
        // can succeed.
        if (!InmobiInitManager.getInstance().isInit()) {
            InmobiInitManager.getInstance().initSDK(ctx, accId, null);
            log(" InmobiInitManager no init ");
            return null;
        }

        String adId = adIdStrs[1];
        final Map<String, String> extras = getExtras();
        String availableAvidParams = "";
        String token = InMobiSdk.getToken(extras, availableAvidParams);
        Bidder bidder = new Bidder()
                .setAppId(accId)
                .setPlacementId(adId)
                .setPlatId(ConfigParser.getConfigString(3))
                .setAdzTag(ConfigParser.getConfigString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setMaterialType(2)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        return bidder;
    }

    @Override
    public void receiveBidResult(boolean isWin, double failPrice, String errMsg,
                                 Map<String, Object> extraFail) {
        // Win and loss URLs go out only when onBidResult has stored a result.
        super.receiveBidResult(isWin, failPrice, errMsg, extraFail);
        if (resultBidder == null) {
            return;
        }

        String nurl = resultBidder.getNurl();
        String lurl = resultBidder.getLurl();
        notifyDisplayWinner(isWin, nurl, lurl, failPrice, errMsg);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        String[] adIdStrs = adPlatConfig.adIdVals.split(",");
        if (adIdStrs.length < 2) {
            return false;
        }

        String accId = adIdStrs[0];
        String unitid = adIdStrs[1];
        log(" unitid: " + unitid); 
        if (TextUtils.isEmpty(accId) || TextUtils.isEmpty(unitid)) {
            return false;
        }
        if (TextUtils.isEmpty(mPayload)) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The unit id string from adIdVals is turned into the numeric placement that the
                // SDK constructor takes.
                long id = ConfigParser.parseUnitId(unitid);

                inMobiNative = new InMobiNative(ctx, id, new NativeAdEventListener() {

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiNative inMobiNative1, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log("onAdLoadFailed: " + inMobiAdRequestStatus.getMessage() + " " + inMobiAdRequestStatus.getStatusCode());
                        // The failure code is the ordinal of the SDK status-code enum.
                        notifyRequestAdFail(inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
                    }

                    @Override
                    public void onAdLoadSucceeded(@NonNull final InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        log(" onAdLoadSucceeded inMobiNative " + inMobiNative.getAdIconUrl());


                        // After the inherited timeout flag is set, a late success is ignored, with
                        // no icon fetch and no success notice.
                        if (!isTimeOut) {
                            if (ctx == null || ((Activity) ctx).isFinishing())
                                return;

                            String creativeId = adMetaInfo.getCreativeID();
                            log("creativeId:" + creativeId + " iconUrl " + inMobiNative.getAdIconUrl());
                            setCreativeId(creativeId);

                            mSingleton = VolleySingleton.getInstance(UserApp.curApp());

                            String iconUrl = inMobiNative.getAdIconUrl();
                            // The icon is requested at 15% of the screen width on both sides, e.g.
                            // 1080 px gives a 162 x 162 RGB_565 bitmap; with no Volley singleton
                            // or no icon URL, no request is made.
                            if (mSingleton != null && !TextUtils.isEmpty(iconUrl)) {
                                mMediaRequest = new ImageRequest(iconUrl,  
                                        new Response.Listener<Bitmap>() {  
                                            @Override
                                            public void onResponse(Bitmap response) {
                                                log(" onResponse " + response);

                                                // A response that comes after the timeout or after
                                                // the activity finishes is dropped; a null bitmap
                                                // leaves imageView unchanged.
                                                if (!isTimeOut) {
                                                    if (ctx == null || ((Activity) ctx).isFinishing()) {
                                                        return;
                                                    }

                                                    if (null != response) {
                                                        imageView = new ImageView(ctx);
                                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                                        imageView.setImageBitmap(response);
                                                    }
                                                }
                                            }
                                        },  
                                        (int) (DisplayUtil.getScreenWidth(ctx) * 0.15),   
                                        (int) (DisplayUtil.getScreenWidth(ctx) * 0.15),   
                                        ImageView.ScaleType.FIT_XY,  
                                        Bitmap.Config.RGB_565,  
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                // Icon failures are only logged; the ad has already
                                                // been reported as loaded.
                                                log(" error " + error);

                                            }
                                        }) {
                                    @Override
                                    public String getBizName() {
                                        return "";
                                    }
                                };

                                mSingleton.addToRequestQueue(mMediaRequest);
                            }

                            // Success is reported without waiting for the icon, so a show soon
                            // after may render with imageView still null.
                            notifyRequestAdSuccess();
                        }
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
                        log("onAdFetchSuccessful: ");
                    }

                    @Override
                    public void onAdImpression(@NonNull InMobiNative inMobiNative) {
                        log("onAdImpressed");
                        // Show is reported when the SDK counts an impression, not when rendering
                        // completes.
                        notifyShowAd();
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiNative inMobiNative) {
                        log("onAdClicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdFullScreenDismissed(@NonNull InMobiNative inMobiNative) {
                        log("onAdFullScreenDismissed");
                        // Closing a full-screen view opened by the ad is reported as an ad close.
                        notifyCloseAd();
                    }

                });

                Map<String, String> signals = getExtras();

                inMobiNative.setExtras(signals);

                log("banner load ");
                // Load runs only when a bid payload is present; without one startRequestAd has
                // already returned false.
                if (inMobiNative != null && !TextUtils.isEmpty(mPayload)) {
                    inMobiNative.load(mPayload.getBytes());
                }

            }
        });

        return true;
    }

    @Override
    public void startShowAd(
        final NatGameAdContainer.NatGameAdLimitSize limitSize) {
        log(" startShowAd ");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (inMobiNative == null) {
                    return;
                }
                String title = inMobiNative.getAdTitle();
                // Rendering requires a title. If it is empty, nothing is shown and no error is
                // reported.
                boolean ready = !TextUtils.isEmpty(title);
                if (ready) {
                    render(ctx, inMobiNative, limitSize);
                }
            }
        });
    }

    /**
     * Description is optional: when it is empty, descView stays null and the builder gets null for
     * it. Title and call-to-action views are always created.
     */
    private void render(Context ctx, InMobiNative inMobiNative, NatGameAdContainer.NatGameAdLimitSize limitSize) {
        log(" getAdTitle: " + inMobiNative.getAdTitle());
        log(" getAdDescription: " + inMobiNative.getAdDescription());
        log(" getAdIconUrl: " + inMobiNative.getAdIconUrl());
        log(" getAdCtaText: " + inMobiNative.getAdCtaText());
        log(" getAdRating: " + inMobiNative.getAdRating());
        log(" getAdLandingPageUrl: " + inMobiNative.getAdLandingPageUrl());
        log(" getCustomAdContent: " + inMobiNative.getCustomAdContent());
        log(" isVideo: " + inMobiNative.isVideo());
        log(" isReady: " + inMobiNative.isReady());
        log(" isAppDownload: " + inMobiNative.isAppDownload());


        RelativeLayout nativeAdLayout = new RelativeLayout(ctx);
        TextView titleView = new TextView(ctx);
        titleView.setText(inMobiNative.getAdTitle());

        TextView descView = null;
        String desContent = inMobiNative.getAdDescription();
        if (!TextUtils.isEmpty(desContent)) {
            descView = new TextView(ctx);
            descView.setText(inMobiNative.getAdDescription());
        }

        TextView actionView = new TextView(ctx);
        actionView.setText(inMobiNative.getAdCtaText());

        natGameAdContainer = new NatGameAdContainer.Builder()
                .setNativeAdLayout(nativeAdLayout)
                .setTitleView(titleView)
                .setDescView(descView)
                .setActionView(actionView)
                .build();

        // The SDK primary view is sized to the container's maximum width. Without one, the icon
        // bitmap becomes the main image; otherwise the icon is used as icon and the SDK view as
        // the image.
        View mediaView = inMobiNative.getPrimaryViewOfWidth(ctx, nativeAdLayout, nativeAdLayout, limitSize.getMaxWidth());

        log(" mediaView " + mediaView);

        if (null == mediaView) {
            natGameAdContainer.builder.setImageView(imageView);
        } else {
            natGameAdContainer.builder.setIconView(imageView);
            natGameAdContainer.builder.setImageView(mediaView);
        }

        natGameAdContainer.render((Activity) ctx, limitSize, new NatGameAdContainer.RenderListener() {

            @Override
            public void onRenderSuccess(NatGameAdContainer.Builder builder) {
                // Each click view the container exposes reports the click to the SDK, which also
                // opens the landing page.
                for (View view : builder.getClickView()) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            log("onClick ");
                            if (inMobiNative != null) {
                                inMobiNative.reportAdClickAndOpenLandingPage();
                            }
                        }
                    });
                }
            }

            @Override
            public void onRenderFailure() {
                // Render failure is only logged; no show error is sent to the base class.
                log(" onRenderFailure ");
            }

            @Override
            public void close() {
                closeAd();
            }
        }, rootView);
    }

    private void closeAd() {
        // Cache is cleared first, dropping the native object, icon and pending request, and then
        // the close is reported.
        onFinishClearCache();

        notifyCloseAd();
    }

}
