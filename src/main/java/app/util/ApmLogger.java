/*
 * Sends a log line to the configured ILogger; with no logger it writes to Logcat only in debug
 * mode, and otherwise drops it.
 */
package app.util;

import android.util.Log;

import com.common.apm.Apm;
import com.common.apm.interfaces.ILogger;

public abstract class ApmLogger {

  public static void log(String tag, String message, int level) {
    ILogger logger = Apm.getOptionConfig().getLogger();
    if (null != logger) {
      logger.log(tag, message, level);
    } else if (Apm.getOptionConfig().isDebugMode()) {
      // level is passed to Log.println as the Logcat priority.
      Log.println(level, tag, message);
    }
  }
}
