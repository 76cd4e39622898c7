package abilities;

import android.content.Context;
import android.text.TextUtils;

import app.util.ApmEvent;
import app.util.ApmLogger;

import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.option.OptionConfig;

import java.io.File;
import java.io.IOException;

/**
 * Base of the APM abilities: holds the config and hands finished events to the report interface.
 */
public abstract class ReportAbility {

    public OptionConfig optionConfig;

    /**
     * Closes the event's log file, reports the event, then uploads the log file under the event
     * id and deletes it once the upload succeeded; a file that failed stays for the retry at the
     * next Apm.init.
     */
    public static void reportEvent(Context context, ApmEvent event, OptionConfig config,
                                   EventDataReportInterface reportInterface, boolean isCrashLog) {
        if (event.randomAccessFile != null) {
            try {
                event.randomAccessFile.close();
            } catch (IOException e) {
                ApmLogger.log("ReportAbility", "close log file failed: " + e.getMessage(), 6);
            }
            event.randomAccessFile = null;
        }
        reportInterface.eventDataReport(event, isCrashLog);
        String path = event.getCrashFilePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists() && reportInterface.eventLogReport(path, event.getEventId())) {
            file.delete();
        }
    }
}
