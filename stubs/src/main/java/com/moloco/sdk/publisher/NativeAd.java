// Stand-in for the Moloco SDK (public API): a native ad whose parts the app lays out.
package com.moloco.sdk.publisher;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * A native ad of one ad unit. A load succeeds when the bid response is not empty; its assets are
 * made from the ad unit (title and description name it, the media is a plain coloured view; no
 * icon or image URI). The app reports the impression and clicks through handleImpression and
 * handleGeneralAdClick, which the interaction listener hears on the main looper.
 */
public class NativeAd implements AdLoad, Destroyable {
    private final Context context;
    private final String adUnitId;
    private InteractionListener interactionListener;
    private Assets assets;

    NativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void load(String bidResponse, final Listener listener) {
        final boolean fail = TextUtils.isEmpty(bidResponse) || TextUtils.isEmpty(adUnitId);
        Moloco.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdLoadFailed(new MolocoAdError(MolocoAdError.ErrorType.AD_LOAD_FAILED, "no ad for the bid response"));
                    return;
                }
                View media = new View(context);
                media.setBackgroundColor(Color.rgb(0x00, 0x89, 0x7B));
                assets = new Assets("Moloco ad " + adUnitId, "An ad of the unit " + adUnitId, "Install", media);
                listener.onAdLoadSuccess(new MolocoAd(adUnitId));
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return assets != null;
    }

    public Assets getAssets() {
        return assets;
    }

    public void handleImpression() {
        Moloco.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onImpressionHandled();
                }
            }
        });
    }

    public void handleGeneralAdClick() {
        Moloco.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onGeneralClickHandled();
                }
            }
        });
    }

    @Override
    public void destroy() {
        interactionListener = null;
        assets = null;
    }

    /**
     * Hears the impression and the clicks the app reports.
     */
    public interface InteractionListener {
        void onImpressionHandled();

        void onGeneralClickHandled();
    }

    /**
     * The parts of the ad.
     */
    public static class Assets {
        private final String title;
        private final String description;
        private final String callToActionText;
        private final View mediaView;

        Assets(String title, String description, String callToActionText, View mediaView) {
            this.title = title;
            this.description = description;
            this.callToActionText = callToActionText;
            this.mediaView = mediaView;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCallToActionText() {
            return callToActionText;
        }

        public View getMediaView() {
            return mediaView;
        }

        public Uri getIconUri() {
            return null;
        }

        public Uri getMainImageUri() {
            return null;
        }

        public String getSponsorText() {
            return "Moloco";
        }

        public Float getRating() {
            return null;
        }
    }
}
