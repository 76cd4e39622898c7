package com.common.game;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the part of the game screen that the soft keyboard or the navigation keys cover. After
 * each layout it measures how much of the window's bottom is covered and reports a change: a
 * larger cover as a pop with its height, no cover as a close with the height that was covered.
 */
public class KeyboardHelper {

    private final Activity activity;
    private View rootView;
    private int coveredHeight;
    private OnKeyboardStatusChangeListener listener;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkCover();
        }
    };

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void onDestroy() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            rootView = null;
        }
    }

    public void setOnKeyboardStatusChangeListener(OnKeyboardStatusChangeListener listener) {
        this.listener = listener;
    }

    private void checkCover() {
        if (rootView == null) {
            return;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int covered = Math.max(0, rootView.getHeight() - visible.bottom);
        if (covered == coveredHeight) {
            return;
        }
        int previous = coveredHeight;
        coveredHeight = covered;
        if (listener == null) {
            return;
        }
        if (covered > previous) {
            listener.onKeyboardPop(covered);
        } else if (covered == 0) {
            listener.onKeyboardClose(previous);
        }
    }

    public interface OnKeyboardStatusChangeListener {
        void onKeyboardPop(int keyboardHeight);

        void onKeyboardClose(int closeKeyboardHeight);
    }
}
