/*
 * Wraps an MraidAdView as a BidMachine Executable: execute casts its argument to String and passes
 * it, with the view, to MraidAdView.taPBd.
 */
package app.util;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.util.Executable;

public final class MraidExecutable
        implements Executable {
    public final MraidAdView adView;

    public MraidExecutable(MraidAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void execute(Object js) {
        // A non-String argument throws ClassCastException.
        MraidAdView.taPBd(this.adView, (String) js);
    }

    @Override
    public boolean executeSafely(Object arg) {
        return SafeExecutableHelper.executeSafely(this, arg);
    }
}
