/*
 * Task that holds an ad view and a presenter and implements the rendering library's interface
 * named l. run hands the task to RenderingErrorHandler.dispose, onRun passes both stored values to
 * AdView.gE, and onThrows sends any throwable to RenderingErrorHandler.logError.
 */
package app.util;

import io.bidmachine.rendering.ad.view.AdView;

public final class AdViewTask implements io.bidmachine.rendering.internal.l {

    public final AdView adView;
    public final io.bidmachine.rendering.internal.view.f presenter;

    public AdViewTask(AdView adView, io.bidmachine.rendering.internal.view.f presenter) {
        this.adView = adView;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        RenderingErrorHandler.dispose(this);
    }

    @Override
    public final void onRun() {
        AdView.gE(adView, presenter);
    }

    @Override
    public void onThrows(Throwable th) {
        RenderingErrorHandler.logError(this, th);
    }
}
