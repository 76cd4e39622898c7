package app.util;

import android.app.Activity;
import android.text.TextUtils;

class SuccessTimingTask extends NamedRunnable {
    final ConsentInfoSuccessListener listener;
    final double durationMs;

    SuccessTimingTask(ConsentInfoSuccessListener listener, String tag, double durationMs) {
        super(tag);
        this.listener = listener;
        this.durationMs = durationMs;
    }

    @Override
    protected void execute() {
        listener.outer.reportRequestDuration(durationMs, true);
        listener.outer.saveConsentState(listener.information.isConsentFormAvailable(), listener.context, 0);
        // Reports the form as shown only when the purpose-consent string just copied into
        // purposeConsents is empty, a form is available and the Activity is not finishing.
        if (TextUtils.isEmpty(listener.outer.purposeConsents) && listener.information.isConsentFormAvailable() && listener.context != null && !((Activity)listener.context).isFinishing()) {
            listener.outer.reportFormShown(1);
        }
    }
}
