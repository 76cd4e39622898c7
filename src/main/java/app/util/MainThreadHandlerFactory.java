/*
 * Gate bound to the main thread: isReady is true only on the main looper, and process posts work
 * through that looper.
 */
package app.util;

import android.os.Looper;

public class MainThreadHandlerFactory implements ProcessingGate {

    @Override
    public boolean isReady() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public ResultCallback3 process(ExecutorHost host) {
        return new MainLooperPoster(host, Looper.getMainLooper(), 10);
    }

}
