/*
 * Task wrapper for a video ad: run goes through SafeRunnableHelper.runSafely, onRun passes the ad
 * to a static method of its type, and throwables go to handleThrows.
 */
package app.util;

import io.bidmachine.rendering.internal.adform.video.a_2;
import io.bidmachine.rendering.internal.l;

public final class AdformVideoRunnable implements l {

	public final a_2 videoAd;

	public AdformVideoRunnable(a_2 videoAd) {
		this.videoAd = videoAd;
	}

	@Override
	public final void onRun() {
		a_2.IRTCG(this.videoAd);
	}

	@Override
	public void onThrows(Throwable th) {
		SafeRunnableHelper.handleThrows(this, th);
	}

	@Override
	public void run() {
		SafeRunnableHelper.runSafely(this);
	}
}
