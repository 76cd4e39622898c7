/*
 * Wraps one AdView: onRun passes it to AdView.taPBd, while onThrows and run hand this wrapper to
 * RenderingErrorHandler.
 */
package app.util;

import io.bidmachine.rendering.ad.view.AdView;

public final class AdViewRunnable implements io.bidmachine.rendering.internal.l {
    public final AdView adView;

    public AdViewRunnable(AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onRun() {
        AdView.taPBd(adView);
    }

    @Override
    public void onThrows(Throwable e) {
        RenderingErrorHandler.logError(this, e);
    }

    @Override
    public void run() {
        RenderingErrorHandler.dispose(this);
    }
}
