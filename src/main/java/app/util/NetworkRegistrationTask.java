/*
 * A runnable for a NetworkRegistry.taPBd call with the stored context, key and callback. run hands
 * the object to SafeRunnables.execute, onRun makes the registration call, and onThrows forwards
 * failures to SafeRunnables.logError.
 */
package app.util;

import android.content.Context;

import io.bidmachine.NetworkRegistry;
import io.bidmachine.NetworkRegistryCallback;
import io.bidmachine.internal.utils.LogSafeRunnable;

public final class NetworkRegistrationTask implements LogSafeRunnable {
    public final Context context;
    public final String registryKey;
    public final NetworkRegistryCallback callback;

    public NetworkRegistrationTask(Context context, String str, NetworkRegistryCallback networkRegistryCallback) {
        this.context = context;
        registryKey = str;
        this.callback = networkRegistryCallback;
    }

    @Override
    public void run() {
        SafeRunnables.execute(this);
    }

    @Override
    public void onThrows(Throwable th) throws Throwable {
        SafeRunnables.logError(this, th);
    }

    @Override
    public void onRun() {
        NetworkRegistry.taPBd(context, registryKey, callback);
    }
}
