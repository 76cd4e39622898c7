// Stand-in for Meta's (Facebook) app events: the events are logged and kept in order (LOGGED), none
// is sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Logs the app's events for Meta's ad measurement.
 */
public class AppEventsLogger {
    /** Every event logged, as "name value params". */
    public static final List<String> LOGGED = Collections.synchronizedList(new ArrayList<String>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        String line = eventName + " " + valueToSum + " " + parameters;
        LOGGED.add(line);
        Log.d("AppEventsLogger", line);
    }
}
