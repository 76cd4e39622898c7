package app.util;

import android.view.View;

import java.util.List;

/**
 * Hears a house-ad view (com.self.api.base.BaseView): its ad received or not, shown, clicked,
 * closed, completed; an icon view (IconBannerView) also tells its icons received and each icon shown.
 */
public abstract class AdConfig2 {

    public abstract void onRecieveSuccess(View view, String creativeId, boolean isOnlineInstall);

    public abstract void onRecieveFailed(View view, String message);

    public abstract void onDisplayed(View view);

    public abstract void onClicked(View view);

    public abstract void onClosedAd(View view);

    public abstract void onCompleted(View view);

    public abstract void onSpreadPrepareClosed();

    public void onReceiveIconsSuccess(View view, List<AdsInfoItem> icons) {
    }

    public void onShowIconView(String iconId, boolean nextAdAuto) {
    }
}
