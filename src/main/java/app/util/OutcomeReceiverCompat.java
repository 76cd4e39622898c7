/*
 * Casts any object to OutcomeReceiver, throwing ClassCastException for anything else.
 */
package app.util;

import android.os.OutcomeReceiver;

public final class OutcomeReceiverCompat {
    public static OutcomeReceiver asOutcomeReceiver(Object receiver) {
        return (OutcomeReceiver) receiver;
    }
}
