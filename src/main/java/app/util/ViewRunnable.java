/*
 * Runs a UI action on a stored view. onRun passes the view to UiUtils.Eu, onThrows hands this
 * runnable and the throwable to RenderingErrorHandler.logError, and run calls
 * RenderingErrorHandler.dispose with this runnable.
 */
package app.util;

import android.view.View;

import io.bidmachine.rendering.utils.UiUtils;

public final class ViewRunnable implements io.bidmachine.rendering.internal.l {

    public ViewRunnable(View view) {
        this.view = view;
    }

    /**
     * Set once in the constructor and used by onRun.
     */
    public final View view;

    @Override // io.bidmachine.rendering.internal.l
    public final void onRun() {
        UiUtils.Eu(this.view);
    }

    @Override // io.bidmachine.rendering.internal.l
    public void onThrows(Throwable th) {
        RenderingErrorHandler.logError(this, th);
    }

    @Override // io.bidmachine.rendering.internal.l
    public void run() {
        RenderingErrorHandler.dispose(this);
    }
}
