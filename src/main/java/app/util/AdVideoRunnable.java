/*
 * Wraps one a_2 value in a runnable. run() and onThrows() defer to SafeRunnableHelper with this
 * object, and onRun() passes the held value to a_2.lad.
 */
package app.util;

import io.bidmachine.rendering.internal.adform.video.a_2;
import io.bidmachine.rendering.internal.l;

public final class AdVideoRunnable implements l {

    public final a_2 videoAd;

    public AdVideoRunnable(a_2 ad) {
        videoAd = ad;
    }

    @Override
    public void run() {
        SafeRunnableHelper.run(this);
    }

    @Override
    public void onThrows(Throwable cause) {
        SafeRunnableHelper.onThrows(this, cause);
    }

    @Override
    public final void onRun() {
        a_2.lad(videoAd);
    }
}
