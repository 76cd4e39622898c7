package com.common.third.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.UserAppHelper;

import com.common.common.LogCaptureProviderImp;
import com.common.route.logcat.LogcatProvider;

/**
 * A debugging view of the app's log over the current screen: showLogcatView lays the last lines of
 * the logcat over it, hideLogcatView takes them away.
 */
public class LogcatProviderImp implements LogcatProvider {

    private ScrollView logView;

    @Override
    public void showLogcatView() {
        Context context = UserAppHelper.getInstance().getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        new Thread(() -> {
            final String logs = new LogCaptureProviderImp().getRecentLogs();
            activity.runOnUiThread(() -> {
                hideLogcatView();
                TextView text = new TextView(activity);
                text.setTextColor(Color.WHITE);
                text.setTextSize(10);
                text.setText(logs);
                logView = new ScrollView(activity);
                logView.setBackgroundColor(0xCC000000);
                logView.addView(text);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(logView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            });
        }, TAG).start();
    }

    @Override
    public void hideLogcatView() {
        final ScrollView view = logView;
        logView = null;
        if (view != null) {
            view.post(() -> {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            });
        }
    }
}
