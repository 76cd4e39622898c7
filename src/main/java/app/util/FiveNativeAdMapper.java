/*
 * Adapts a FiveAdNative to UnifiedNativeAdMapper. mapNativeAd copies the ad's main view, title,
 * advertiser, description and button text into the mapper. trackViews hands the displayed
 * container and clickable views back to the FiveAdNative.
 */
package app.util;

import android.view.View;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdNative;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.ArrayList;
import java.util.Map;

public class FiveNativeAdMapper extends UnifiedNativeAdMapper {
    private final FiveAdNative fiveAd;

    public FiveNativeAdMapper(@NonNull FiveAdNative fiveAd) {
        this.fiveAd = fiveAd;
    }

    public void mapNativeAd() {
        setHasVideoContent(true);
        setMediaView(fiveAd.getAdMainView());
        setHeadline(fiveAd.getAdTitle());
        setAdvertiser(fiveAd.getAdvertiserName());
        setBody(fiveAd.getDescriptionText());
        setCallToAction(fiveAd.getButtonText());
        // With both overrides set, clicks and impressions are left to the wrapped ad. The ad gets
        // its views through registerViews in trackViews.
        setOverrideClickHandling(true);
        setOverrideImpressionRecording(true);
    }

    @Override
    public void trackViews(View container, Map<String, View> clickableAssetViews,
                           Map<String, View> nonClickableAssetViews) {
        super.trackViews(container, clickableAssetViews, nonClickableAssetViews);
        ArrayList<View> clickableViews = new ArrayList<>();
        for (String assetKey: clickableAssetViews.keySet()) {
            View overlayView = clickableAssetViews.get(assetKey);
            // Views under the asset key "3011" are left out of the clickable list. The loop
            // expects clickableAssetViews to be non-null.
            if (!assetKey.equals("3011")) {
                clickableViews.add(overlayView);
            }
        }
        fiveAd.registerViews(container, null, clickableViews);
    }
}
