// Stand-in for the Pangle ads SDK: the main view (picture or video) of a native ad.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * A plain coloured view that stands for the ad's picture.
 */
public class PAGMediaView extends FrameLayout {
    PAGMediaView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x8E, 0x24, 0xAA));
    }
}
