/*
 * Reads the advertising ID by binding to the Google Play services advertising-ID service and
 * making one raw Binder call. getAdvertisingId binds with an AdServiceConnection and blocks in
 * takeBinder until onServiceConnected hands over the IBinder through a one-slot queue. It then
 * wraps the binder in AdIdInterface, calls getId and unbinds. A call on the main thread, a missing
 * Play Store package, a failed bind or any exception yields an empty string.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdHelper {

    public static String getAdvertisingId(Context context) {
        // Returns at once on the main thread, because takeBinder would block waiting for a
        // connection callback that Android delivers on that same thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return "";
        } else {
            try {
                // Throws NameNotFoundException when the Play Store package is absent, and the
                // catch below turns that into an empty result.
                context.getPackageManager().getPackageInfo("com.android.vending", 0);
                AdvertisingIdHelper.AdServiceConnection connection = new AdvertisingIdHelper.AdServiceConnection();
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");

                // Flag value 1 is Context.BIND_AUTO_CREATE. When bindService returns false,
                // control falls through to the empty-string return.
                boolean isBound = context.bindService(intent, connection, 1);
                if (isBound) {
                    try {
                        AdvertisingIdHelper.AdIdInterface adInterface = new AdvertisingIdHelper.AdIdInterface(connection.takeBinder());
                        return adInterface.getId();
                    } finally {
                        // Runs whether getId returns or throws, so a successful bind is always
                        // released.
                        context.unbindService(connection);
                    }
                }
            } catch (Exception e) {
            }
            return "";
        }
    }

    private static final class AdServiceConnection implements ServiceConnection {
        boolean bound = false;
        /**
         * Capacity one: it carries the single binder from onServiceConnected to the waiting
         * caller, and put blocks if a second binder arrives before the first is taken.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue(1);

        private AdServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        /**
         * Each connection allows one take. A second call throws IllegalStateException, and take
         * waits with no timeout.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (this.bound) {
                throw new IllegalStateException();
            } else {
                this.bound = true;
                return (IBinder)this.binderQueue.take();
            }
        }
    }

    private static final class AdIdInterface implements IInterface {
        private IBinder remoteBinder;

        public AdIdInterface(IBinder binder) {
            this.remoteBinder = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.remoteBinder;
        }

        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction code 1 with flags 0 is a synchronous call. readException rethrows
                // any exception the service wrote into the reply before the ID string is read.
                this.remoteBinder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                // Both parcels go back to the pool in the finally block, even when transact or
                // readException throws.
                reply.recycle();
                data.recycle();
            }

            return id;
        }
    }
}
