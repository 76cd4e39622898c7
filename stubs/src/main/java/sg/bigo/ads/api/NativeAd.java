// Stand-in for the Bigo ads SDK: a loaded native ad.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * An image ad whose texts name its slot. Once registered, it reports the impression when its
 * layout is on screen and a click when one of its click views is tapped, posted on the main
 * looper.
 */
public class NativeAd {
    private final String slotId;
    private AdInteractionListener listener;

    NativeAd(String slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return "Bigo " + slotId;
    }

    public String getDescription() {
        return "A native ad of slot " + slotId;
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getAdvertiser() {
        return "Bigo";
    }

    public String getWarning() {
        return "";
    }

    public String getCreativeId() {
        return slotId + "_creative";
    }

    public String getCreativeType() {
        return "IMAGE";
    }

    public boolean hasIcon() {
        return false;
    }

    public float getMediaContentAspectRatio() {
        return 16f / 9f;
    }

    /** None: the stand-in's ads are images. */
    public VideoController getVideoController() {
        return null;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void registerViewForInteraction(ViewGroup adView, MediaView mediaView, ImageView iconView, View optionsView, List<View> clickViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                });
            }
        };
        for (int i = 0; clickViews != null && i < clickViews.size(); i++) {
            if (clickViews.get(i) != null) {
                clickViews.get(i).setOnClickListener(click);
            }
        }
        final Runnable impression = new Runnable() {
            @Override
            public void run() {
                listener.onAdImpression();
            }
        };
        if (adView.isAttachedToWindow()) {
            post(impression);
            return;
        }
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(impression);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Posts an event on the main looper, for the listener the ad has then. */
    private void post(final Runnable event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    event.run();
                }
            }
        });
    }
}
