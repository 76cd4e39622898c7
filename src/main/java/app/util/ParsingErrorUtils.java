/*
 * Routes parsing exceptions to the Div logging and assertion helpers. logParsingException logs
 * only when Log.isEnabled(), and reportAssertion fails only when Assert.isEnabled().
 * logParsingError passes just the exception to the given logger.
 */
package app.util;

import androidx.annotation.NonNull;

import com.yandex.div.internal.Assert;
import com.yandex.div.internal.Log;
import com.yandex.div.json.ParsingErrorLogger;

public final class ParsingErrorUtils {
    static {
        ParsingErrorLogger logger = ParsingErrorLogger.LOG;
    }

    public static void logParsingException(Exception e) {
        if (Log.isEnabled()) {
            Log.e("ParsingErrorLogger", "An error occurred during parsing process", e);
        }
    }

    public static void reportAssertion(Exception e) {
        if (Assert.isEnabled()) {
            Assert.fail(e.getMessage(), e);
        }
    }

    public static void logParsingError(ParsingErrorLogger parsingErrorLogger, @NonNull Exception e, @NonNull String componentName) {
        parsingErrorLogger.logError(e);
    }
}
