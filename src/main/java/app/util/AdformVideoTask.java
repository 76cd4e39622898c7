/*
 * Wraps an a_2 task as an l callback. onRun calls a_2.BkzlY on the held task, and onThrows passes
 * failures to RenderingErrorHandler.logError. run hands this wrapper to
 * RenderingErrorHandler.dispose instead of running the task.
 */
package app.util;

public final class AdformVideoTask implements io.bidmachine.rendering.internal.l {
    public final io.bidmachine.rendering.internal.adform.video.a_2 task;

    public AdformVideoTask(io.bidmachine.rendering.internal.adform.video.a_2 videoTask) {
        this.task = videoTask;
    }

    @Override
    public final void onRun() {
        io.bidmachine.rendering.internal.adform.video.a_2.BkzlY(task);
    }

    @Override
    public void onThrows(Throwable th) {
        RenderingErrorHandler.logError(this, th);
    }

    @Override
    public void run() {
        RenderingErrorHandler.dispose(this);
    }
}
