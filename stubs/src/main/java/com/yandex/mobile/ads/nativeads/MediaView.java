// Stand-in for the Yandex Mobile Ads SDK: the view of a native ad's media.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Shows the media of the native ad bound to it.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
