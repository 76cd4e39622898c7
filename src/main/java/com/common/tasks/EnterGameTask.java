package com.common.tasks;

import android.view.View;
import android.widget.RelativeLayout;

import app.util.UserAppHelper;
import app.util.AdsConfigFlags;
import app.util.BackgroundStartFixer;
import app.util.ConditionalTask;
import app.util.FinishableActivity;

import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.utils.Logger;
import com.wedobest.dl.R;

public class EnterGameTask extends ConditionalTask {

    private static final String TAG = "Launch-EnterGameTask";

    private void tryRemoveWelcomeBg(FinishableActivity tAct) {
        // With the flag off the welcome layout stays visible; StartLayoutTask reads the same flag
        // when it builds that layout.
        if (!AdsConfigFlags.isAppCommonInfoPageEnabled()) {
            return;
        }
        RelativeLayout layout = tAct.getAct().findViewById(R.id.welcome);
        // findViewById returns null when the current content view has no welcome layout, and then
        // nothing is hidden.
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean getCanRunCondition() {
        return (ActivityBootstrap.getInstance().getMainAct() != null);
    }

    @Override
    protected void notifyNotRunConditionMakeEffect() {
        Logger.LogD("TaskerDispatcher", "Meet condition of skip task【" + mName + "】.");
    }

    @Override
    public void run() {
        {
            FinishableActivity tAct = ActivityBootstrap.getInstance().getMainAct();
            Logger.LogD(TAG, "AppType = " + UserAppHelper.getInstance().isEnabled() + ",theAct = " + tAct);
            // The main activity is read again here instead of relying on the earlier run
            // condition; with none, run does nothing.
            if (tAct != null) {
                tryRemoveWelcomeBg(tAct);
                tAct.initSuccess();
                BackgroundStartFixer.registerLifecycleFix();
            }
        }
    }

}
