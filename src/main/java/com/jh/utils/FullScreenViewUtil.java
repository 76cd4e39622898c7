package com.jh.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A transparent view laid over the activity while a full-screen ad shows. The ad covers it; a
 * touch that reaches it means the ad is gone without its close callback, so the listener closes
 * the ad. Removed when the ad closes.
 */
public class FullScreenViewUtil {
    private final Context context;
    private View fullScreenView;

    /** Told when the overlay is touched, i.e. the ad is no longer on top. */
    public interface OnTouchCloseAdListener {
        void onTouchCloseAd();
    }

    public FullScreenViewUtil(Context context) {
        this.context = context;
    }

    public void addFullScreenView(final OnTouchCloseAdListener listener) {
        if (!(context instanceof Activity)) {
            return;
        }
        removeFullScreenView();
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View view = new View(context);
        view.setClickable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    removeFullScreenView();
                    if (listener != null) {
                        listener.onTouchCloseAd();
                    }
                }
                return true;
            }
        });
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreenView = view;
    }

    public void removeFullScreenView() {
        if (fullScreenView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) fullScreenView.getParent();
        if (parent != null) {
            parent.removeView(fullScreenView);
        }
        fullScreenView = null;
    }
}
