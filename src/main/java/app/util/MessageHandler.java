/*
 * A Handler on the given Looper that calls BigImageDetector.reportView for its owner on every
 * message, whatever it contains, and swallows any Throwable.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MessageHandler extends Handler {
    public final BigImageDetector owner;

    public MessageHandler(BigImageDetector detector, Looper looper) {
        super(looper);
        owner = detector;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            BigImageDetector.reportView(owner);
        } catch (Throwable th) {
        }
    }
}
