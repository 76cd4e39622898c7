/*
 * Runnable posted to the UI thread after a download succeeds; it passes the task's imageName to
 * the task's callback, skipping the call when the callback is null.
 */
package app.util;

class SuccessNotifier implements Runnable {
    final ImageDownloadTask task;

    SuccessNotifier(ImageDownloadTask imageDownloadTask) {
        this.task = imageDownloadTask;
    }

    @Override
    public void run() {
        if (this.task.callback != null) {
            this.task.callback.onSuccess(this.task.imageName);
        }
    }
}
