package app.util;

import androidx.annotation.Nullable;

import com.common.game.UserGameHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Saves state after the consent form closes, whether or not it closed with a form error.
 */
class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    final ConsentInfoSuccessListener listener;

    ConsentFormDismissListener(ConsentInfoSuccessListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void onConsentFormDismissed(@Nullable FormError formError) {
        listener.outer.log("onConsentFormDismissed ");
        // Type 1 reports the "launcher" result only if no consent string was recorded before.
        listener.outer.saveConsentState(listener.information.isConsentFormAvailable(), listener.context, 1);
        UserGameHelper.isRequestLocationInEeaOrUnknownCallback(listener.outer.isLocationInEur(listener.context));
        // Skipped when the timeout has already completed the delegate.
        if(!listener.outer.timedOut) {
            listener.delegate.onComplete(0, 0, "onConsentFormDismissed");
        }
    }
}
