// Stand-in for the Vungle SDK: the view a native ad draws its main image in.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * The native ad's media: a plain coloured area.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x15, 0x65, 0xc0));
    }
}
