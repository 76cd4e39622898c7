/*
 * Runnable that holds a component name and binder and, when run, passes both to its handler's
 * onServiceConnected.
 */
package app.util;

import android.content.ComponentName;
import android.os.IBinder;

public final class ServiceConnectionTask implements Runnable {

    public final ServiceConnectionHandler connection;
    public final ComponentName componentName;
    public final IBinder binder;

    public ServiceConnectionTask(ServiceConnectionHandler serviceConnectionHandler, ComponentName componentName, IBinder iBinder) {
        this.connection = serviceConnectionHandler;
        this.componentName = componentName;
        this.binder = iBinder;
    }

    @Override
    public final void run() {
        // All three fields are final and set only in the constructor, so each run delivers the
        // values captured at construction.
        connection.onServiceConnected(componentName, binder);
    }
}
