/*
 * Base dialog for announcements that holds one announcement response and reports each show to
 * AnnouncementTracker. On handleClick it reads the response's click behaviour to choose what to
 * close. Code 1 dismisses the dialog and finishes the current activity if there is one, code 2
 * only dismisses, and any other code leaves the dialog open.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.utils.Logger;

public class AnnouncementBaseDialog extends Dialog {

    /**
     * Null until setAnnouncement is called; while it is null, clicks do nothing and the click
     * behaviour reads as 0.
     */
    private AnnouncementGetInfoResponse announcement;

    private static String TAG = "AnnouncementBaseDialog";

    public AnnouncementGetInfoResponse getAnnouncement() {
        return announcement;
    }

    public AnnouncementBaseDialog(@NonNull Context delegateContext, int themeResId) {
        super(delegateContext, themeResId);
    }

    public void log(String msg) {
        Logger.LogD(TAG, TAG +"-"+ msg);
    }

    public void setAnnouncement(AnnouncementGetInfoResponse announcement) {
        this.announcement = announcement;
    }

    @Override
    public void show() {
        super.show();
        AnnouncementTracker.reportAnnouncementShow();
    }

    public void handleClick() {
        if (announcement != null) {
            int clickBehavior = getClickBehavior2();
            // Reported before any dismiss and with the same code, so codes other than 1 and 2 are
            // reported too.
            AnnouncementTracker.reportAnnouncementClose(clickBehavior);
            if (clickBehavior == 1) {
                dismiss();
                if (ActivityBootstrap.getInstance().getCurrentAct() != null) {
                    ActivityBootstrap.getInstance().getCurrentAct().finishAct();
                }
            } else if(clickBehavior == 2){
                dismiss();
            }
        }
    }

    public int getClickBehavior2() {
        log("getClickBehavior");
        AnnouncementGetInfoResponse current = announcement;
        int j = 0;
        if (current != null){
            j = current.getData().getAnnouncementInfoDTO().getClickBehavior();
        }
        log("getClickBehavior---result:" + j);
        return j;
    }

    /**
     * Sizes and places the window for the given context's screen; each kind of announcement
     * dialog does this for its own layout, the base dialog keeps the theme's window.
     */
    public void attachContext(Context context) {
    }

    public void initView(Context context) {
        throw null;
    }


}
