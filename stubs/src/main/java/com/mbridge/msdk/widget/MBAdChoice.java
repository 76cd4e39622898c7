// Stand-in for the Mintegral ads SDK: the "AdChoices" mark of a native ad.
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.ImageView;

import com.mbridge.msdk.out.Campaign;

/**
 * An image view for the mark of the campaign it is set to (the stand-in draws none).
 */
public class MBAdChoice extends ImageView {
    private Campaign campaign;

    public MBAdChoice(Context context) {
        super(context);
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }
}
