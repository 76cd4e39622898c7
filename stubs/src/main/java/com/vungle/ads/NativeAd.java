// Stand-in for the Vungle SDK: a native ad, which the app draws itself.
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A native ad of one placement: its title is the placement's, and its assets are plain. Once the
 * app registers its views, the ad reports its start and impression when they are on a window (and
 * a click where VungleAds.clickOnShow is set); a click on a clickable view reports a click.
 */
public class NativeAd extends BaseAd {
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        setListener(listener);
    }

    public String getAdTitle() {
        return isLoaded() ? placementId : "";
    }

    public String getAdBodyText() {
        return isLoaded() ? "An ad of " + placementId : "";
    }

    public String getAdCallToActionText() {
        return isLoaded() ? "Open" : "";
    }

    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView iconImageView,
                                           Collection<View> clickable) {
        for (View view : clickable) {
            clickableViews.add(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    post(new Event() {
                        @Override
                        public void tell(BaseAdListener listener) {
                            listener.onAdClicked(NativeAd.this);
                        }
                    });
                }
            });
        }
        if (rootView.isAttachedToWindow()) {
            impression();
            return;
        }
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                impression();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    private void impression() {
        post(new Event() {
            @Override
            public void tell(BaseAdListener listener) {
                listener.onAdStart(NativeAd.this);
                listener.onAdImpression(NativeAd.this);
                if (VungleAds.clickOnShow) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }
}
