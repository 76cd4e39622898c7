/*
 * Bundles an a_2 adapter with a ViewGroup so they can be run later. onRun passes both to the
 * static a_2.taPBd. run and onThrows hand this object, and the throwable, to SafeRunnableSupport.
 */
package app.util;

import android.view.ViewGroup;

import io.bidmachine.rendering.internal.adform.html.a_2;
import io.bidmachine.rendering.internal.l;

public final class AdformHtmlRunnable implements l {

    public final a_2 htmlAdapter;
    public final ViewGroup container;

    public AdformHtmlRunnable(a_2 htmlAdapter, ViewGroup viewGroup) {
        this.htmlAdapter = htmlAdapter;
        this.container = viewGroup;
    }

    @Override // io.bidmachine.rendering.internal.l
    public final void onRun() {
        a_2.taPBd(this.htmlAdapter, this.container);
    }

    @Override // io.bidmachine.rendering.internal.l
    public void onThrows(Throwable th) {
        SafeRunnableSupport.onThrows(this, th);
    }

    @Override // io.bidmachine.rendering.internal.l
    public void run() {
        SafeRunnableSupport.run(this);
    }
}
