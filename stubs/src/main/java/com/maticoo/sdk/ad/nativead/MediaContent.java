// Stand-in for the zMaticoo ads SDK: the media of a native ad.
package com.maticoo.sdk.ad.nativead;

import android.graphics.drawable.Drawable;

/**
 * The main image of a native ad.
 */
public class MediaContent {
    private final Drawable mainImage;

    MediaContent(Drawable mainImage) {
        this.mainImage = mainImage;
    }

    public Drawable getMainImage() {
        return mainImage;
    }
}
