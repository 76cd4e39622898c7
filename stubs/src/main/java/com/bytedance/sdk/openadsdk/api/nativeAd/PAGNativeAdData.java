// Stand-in for the Pangle ads SDK: the assets of a native ad.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;

/**
 * Title, description, button text, icon and main view of a loaded native ad; the ad logo view is
 * none.
 */
public class PAGNativeAdData {
    private final String title;
    private final String description;
    private final String buttonText;
    private final PAGImageItem icon;
    private final PAGMediaView mediaView;

    PAGNativeAdData(String title, String description, String buttonText, PAGImageItem icon, PAGMediaView mediaView) {
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.icon = icon;
        this.mediaView = mediaView;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public PAGImageItem getIcon() {
        return icon;
    }

    public PAGMediaView getMediaView() {
        return mediaView;
    }

    public View getAdLogoView() {
        return null;
    }
}
