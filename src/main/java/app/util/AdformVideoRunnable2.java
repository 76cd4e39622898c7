/*
 * Keeps an a_2 instance and a ViewGroup so that onRun can hand both to a_2.vAfBT. The run and
 * onThrows methods pass this object to the matching RenderingTaskDefaults methods.
 */
package app.util;

import android.view.ViewGroup;

import io.bidmachine.rendering.internal.adform.video.a_2;
import io.bidmachine.rendering.internal.l;

public final class AdformVideoRunnable2 implements l {
    public final a_2 videoView;
    public final ViewGroup container;

    public AdformVideoRunnable2(a_2 videoNotice, ViewGroup viewGroup) {
        this.videoView = videoNotice;
        this.container = viewGroup;
    }

    @Override
    public final void onRun() {
        // Copies the fields into locals and passes both on unchanged, without any null check.
        a_2 video = this.videoView;
        ViewGroup viewGroup = this.container;
        a_2.vAfBT(video, viewGroup);
    }

    @Override
    public void onThrows(Throwable th) {
        RenderingTaskDefaults.onThrows(this, th);
    }

    @Override
    public void run() {
        RenderingTaskDefaults.run(this);
    }
}
