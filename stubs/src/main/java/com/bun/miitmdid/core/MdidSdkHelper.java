// Stand-in for the MSA device-identifier SDK (OAID): a device with no identifier service, as every
// device without a vendor's MSA service is; it answers "not supported" with empty ids.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the device's identifier service for its ids; the listener hears on the main looper.
 */
public class MdidSdkHelper {

    /** The answer code of a device that has no identifier service. */
    public static final int DEVICE_NOT_SUPPORTED = 1008612;

    public static int InitSdk(Context context, boolean isLog, final IIdentifierListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(false, new IdSupplier() {
                    @Override
                    public boolean isSupported() {
                        return false;
                    }

                    @Override
                    public String getOAID() {
                        return "";
                    }
                });
            }
        });
        return DEVICE_NOT_SUPPORTED;
    }
}
