package app.util;

import com.common.game.UserGameHelper;

/**
 * After a failure, reports the duration as failed, saves state with type 0 (no result event), then
 * passes on the EEA flag.
 */
class FailureTimingTask extends NamedRunnable {
    final ConsentInfoFailureListener listener;
    final double durationMs;

    FailureTimingTask(ConsentInfoFailureListener listener, String tag, double durationMs) {
        super(tag);
        this.listener = listener;
        this.durationMs = durationMs;
    }

    @Override
    protected void execute() {
        listener.outer.reportRequestDuration(durationMs, false);
        listener.outer.saveConsentState(listener.information.isConsentFormAvailable(), listener.context, 0);
        UserGameHelper.isRequestLocationInEeaOrUnknownCallback(listener.outer.isLocationInEur(listener.context));
    }
}
