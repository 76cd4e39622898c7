package abilities;

import android.content.Context;

import apm.ApmEventType;

import app.util.ApmEvent;
import app.util.ApmInfoCollector;
import app.util.ApmLogger;
import app.util.ApmUtils;
import app.util.ThreadInfoUtil;

import com.common.apm.ability.NativeReportAbility;
import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.option.OptionConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught-exception handler installed by Apm: reports the Java crash, then passes it on to the
 * handler that was installed before.
 */
public class CrashJavaReportAbility extends ReportAbility implements Thread.UncaughtExceptionHandler {

    public static volatile CrashJavaReportAbility instance;

    public boolean registered;
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            NativeReportAbility.getInstance().notifyJavaCrashToNative();
            final OptionConfig config = optionConfig;
            final EventDataReportInterface reportInterface = config == null ? null : config.getDataReportInterface();
            if (reportInterface != null) {
                final Context context = config.getContext();
                StringWriter stack = new StringWriter();
                ex.printStackTrace(new PrintWriter(stack));
                final String stackTrace = stack.toString();
                // The report runs on a worker thread and the crashing thread waits for it, since
                // the process ends right after.
                ApmUtils.runOnWorkerThread(() -> {
                    ApmEvent event = new ApmEvent(ApmEventType.CRASH_JAVA);
                    event.putAll(ApmInfoCollector.getInstance(config).collectInfo());
                    event.put("error_process_thread", ApmUtils.getProcessThreadName(context, thread));
                    event.put("error_thread_stack_trace", stackTrace);
                    event.writeLog(context, "otherThread", ThreadInfoUtil.getOtherThreadsInfo(thread.getName()));
                    ReportAbility.reportEvent(context, event, config, reportInterface, true);
                }, "apm_java_upload", true);
            }
        } catch (Throwable th) {
            ApmLogger.log("CrashJavaReportAbility", "report java crash failed: " + th.getMessage(), 6);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // No earlier handler: print it as the runtime does for an unhandled exception.
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            ex.printStackTrace(System.err);
        }
    }
}
