// Stand-in for the zMaticoo ads SDK: a loaded native ad.
package com.maticoo.sdk.ad.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.maticoo.sdk.ad.nativead.view.MediaView;

import java.util.List;

/**
 * A native ad of one placement, its parts made from the placement: headline, body, call to
 * action, a plain coloured icon and main image. Once the views are registered the ad reports its
 * display when the container is on a window (once), and a click for a tap on a registered view.
 * Events are posted on the main looper to the listener of the load.
 */
public class NativeAd {
    private final String placementId;
    private NativeAdListener listener;
    private final Image icon;
    private final MediaContent mediaContent;
    private boolean displayReported = false;

    NativeAd(Context context, String placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
        this.icon = new Image(new ColorDrawable(Color.rgb(0x7E, 0x57, 0xC2)));
        this.mediaContent = new MediaContent(new ColorDrawable(Color.rgb(0x03, 0x9B, 0xE5)));
    }

    public String getHeadline() {
        return "zMaticoo ad " + placementId;
    }

    public String getBody() {
        return "An ad of the placement " + placementId;
    }

    public String getCallToAction() {
        return "Play";
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void registerViewForInteraction(final ViewGroup container, MediaView mediaView, List<View> clickViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdClicked(placementId);
                        }
                    }
                });
            }
        };
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(click);
                }
            }
        }
        if (container == null) {
            return;
        }
        if (container.isAttachedToWindow()) {
            reportDisplayed();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    reportDisplayed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void reportDisplayed() {
        if (displayReported) {
            return;
        }
        displayReported = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDisplayed(placementId);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * An image of the ad.
     */
    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
