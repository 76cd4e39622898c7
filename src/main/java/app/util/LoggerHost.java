package app.util;

import android.content.Context;

/**
 * Contract for a Context source, an enabled flag and a log method taking a level and a message.
 */
public interface LoggerHost {
    Context getContext();

    boolean isEnabled();

    void log(String level, String message);
}
