package app.util;

import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

/**
 * Text dumps of thread stacks and process limits for APM events.
 */
public abstract class ThreadInfoUtil {

    /**
     * Stack of the main thread, or of the first live thread named threadName; "" when there is
     * no such thread.
     */
    public static String getThreadStackTrace(boolean isMainThread, String threadName) {
        Thread target = null;
        if (isMainThread) {
            target = Looper.getMainLooper().getThread();
        } else if (!TextUtils.isEmpty(threadName)) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (threadName.equals(thread.getName())) {
                    target = thread;
                    break;
                }
            }
        }
        if (target == null) {
            return "";
        }
        return formatThread(target, target.getStackTrace());
    }

    /**
     * Stacks of all live threads except the one named excludeThreadName.
     */
    public static String getOtherThreadsInfo(String excludeThreadName) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (thread.getName().equals(excludeThreadName)) {
                continue;
            }
            builder.append(formatThread(thread, entry.getValue())).append("\n");
        }
        return builder.toString();
    }

    /**
     * Content of /proc/self/limits, "" when it can't be read.
     */
    public static String getProcessLimits() {
        return readFile("/proc/self/limits");
    }

    /**
     * Content of the crash file written by the native side, "" when it can't be read.
     */
    public static String readStackTraceFromFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        return readFile(filePath);
    }

    private static String formatThread(Thread thread, StackTraceElement[] stack) {
        StringBuilder builder = new StringBuilder();
        builder.append(thread.getName()).append("(").append(thread.getId()).append(") ")
                .append(thread.getState()).append("\n");
        if (stack != null) {
            for (StackTraceElement element : stack) {
                builder.append("\tat ").append(element).append("\n");
            }
        }
        return builder.toString();
    }

    private static String readFile(String path) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
        } catch (IOException e) {
            return "";
        }
        return builder.toString();
    }
}
