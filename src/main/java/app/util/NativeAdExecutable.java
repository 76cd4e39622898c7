/*
 * Wraps one NativeAdObject as a BidMachine SafeExecutable: execute, executeSafely and onThrows
 * forward to SafeExecutableHelper with this wrapper, and onExecute hands the held ad object and
 * the value to a static NativeAdObject method.
 */
package app.util;

import io.bidmachine.nativead.NativeAdObject;
import io.bidmachine.util.SafeExecutable;

public final class NativeAdExecutable implements SafeExecutable {

    public final NativeAdObject adObject;

    public NativeAdExecutable(NativeAdObject adObject) {
        this.adObject = adObject;
    }

    @Override
    public void execute(Object value) {
        SafeExecutableHelper.execute(this, value);
    }

    @Override
    public boolean executeSafely(Object value) {
        return SafeExecutableHelper.executeSafely(this, value);
    }

    @Override
    public final void onExecute(Object shown) {
        // A non-Boolean value throws ClassCastException; null passes the cast unchanged.
        NativeAdObject.taPBd(adObject, (Boolean) shown);
    }

    @Override
    public void onThrows(Throwable e) {
        try {
            SafeExecutableHelper.onThrows(this, e);
        } catch (Throwable t) {
            // sneakyThrow rethrows t as is, checked or not, without wrapping it.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
