/*
 * Wraps an AdView and a holder as a task for interface l. onRun passes both stored objects to the
 * static AdView.IRTCG. run and onThrows hand this task to RenderTaskDefaults.
 */
package app.util;

import io.bidmachine.rendering.ad.view.AdView;

public final class AdViewRunnable2 implements io.bidmachine.rendering.internal.l {
    public final AdView adView;
    public final io.bidmachine.rendering.internal.view.f viewHolder;

    public AdViewRunnable2(
            AdView view,
            io.bidmachine.rendering.internal.view.f holder
    ) {
        this.adView = view;
        this.viewHolder = holder;
    }

    @Override
    public final void onRun() {
        AdView.IRTCG(adView, viewHolder);
    }

    @Override
    public void onThrows(Throwable t) {
        RenderTaskDefaults.onThrows(this, t);
    }

    @Override
    public void run() {
        RenderTaskDefaults.run(this);
    }
}
