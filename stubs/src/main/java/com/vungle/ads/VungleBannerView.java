// Stand-in for the Vungle SDK: a banner view.
package com.vungle.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner of one placement. A load succeeds unless the placement id is empty: the view then
 * holds a plain coloured view of the banner's size. Once a loaded banner is attached to a window
 * it reports its start and impression (and a click where VungleAds.clickOnShow is set).
 */
public class VungleBannerView extends FrameLayout {
    private final VungleAdSize adSize;
    private final BaseAd ad;
    private boolean shown = false;

    public VungleBannerView(Context context, String placementId, VungleAdSize adSize) {
        super(context);
        this.adSize = adSize;
        this.ad = new BaseAd(context, placementId) {
            @Override
            void onLoaded() {
                draw();
                show();
            }
        };
    }

    public void setAdListener(BannerAdListener listener) {
        ad.setListener(listener);
    }

    public void load(String adMarkup) {
        shown = false;
        ad.load(adMarkup);
    }

    public void finishAd() {
        ad.setLoaded(false);
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        show();
    }

    private void draw() {
        if (getChildCount() == 0) {
            View content = new View(getContext());
            content.setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
            float density = getResources().getDisplayMetrics().density;
            addView(content, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
        }
    }

    private void show() {
        if (shown || !ad.isLoaded() || !isAttachedToWindow()) {
            return;
        }
        shown = true;
        ad.post(new BaseAd.Event() {
            @Override
            public void tell(BaseAdListener listener) {
                listener.onAdStart(ad);
                listener.onAdImpression(ad);
                if (VungleAds.clickOnShow) {
                    listener.onAdClicked(ad);
                }
            }
        });
    }
}
