// Stand-in for the Bigo ads SDK: the view a native ad draws its main picture in.
package sg.bigo.ads.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * A plain coloured view that stands for the ad's picture.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xEF, 0x6C, 0x00));
    }
}
