package abilities;

import android.content.Context;

import apm.ApmEventType;

import app.util.ApmEvent;
import app.util.ApmInfoCollector;
import app.util.ApmUtils;

import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.option.OptionConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports caught Java exceptions and exceptions raised by the game engine, each on a worker
 * thread.
 */
public class ExceptionReportAbility extends ReportAbility {

    private static volatile ExceptionReportAbility instance;

    public static ExceptionReportAbility getInstance() {
        if (instance == null) {
            synchronized (ExceptionReportAbility.class) {
                if (instance == null) {
                    instance = new ExceptionReportAbility();
                }
            }
        }
        return instance;
    }

    public void reportJavaException(Throwable ex) {
        if (ex == null) {
            return;
        }
        StringWriter stack = new StringWriter();
        ex.printStackTrace(new PrintWriter(stack));
        report(ApmEventType.EXCEPTION_JAVA, stack.toString(), -1, "apm_java_exception_upload");
    }

    /**
     * An engine exception: its category, type, message and stack as the engine gives them. The
     * engine itself decides whether to quit, so quit is not acted on here.
     */
    public void reportU3dException(int category, String errorType, String errorMessage, String errorStack, boolean quit) {
        String stackTrace = errorType + ": " + errorMessage + "\n" + errorStack;
        report(ApmEventType.EXCEPTION_U3D, stackTrace, category, "apm_u3d_exception_upload");
    }

    private void report(final ApmEventType type, final String stackTrace, final int category, String threadName) {
        final OptionConfig config = optionConfig;
        final EventDataReportInterface reportInterface = config == null ? null : config.getDataReportInterface();
        if (reportInterface == null) {
            return;
        }
        final Context context = config.getContext();
        final String processThread = ApmUtils.getProcessThreadName(context, Thread.currentThread());
        ApmUtils.runOnWorkerThread(() -> {
            ApmEvent event = new ApmEvent(type);
            event.putAll(ApmInfoCollector.getInstance(config).collectInfo());
            event.put("error_process_thread", processThread);
            event.put("error_thread_stack_trace", stackTrace);
            if (category >= 0) {
                event.put("exception_category", category);
            }
            ReportAbility.reportEvent(context, event, config, reportInterface, true);
        }, threadName, false);
    }
}
