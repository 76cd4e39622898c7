package app.util;

import android.content.Context;

import com.common.common.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Records the app's logcat output into a file on a worker thread, once per process. The default
 * file is logs/logcat.txt under the app's files directory.
 */
public class LogRecorder {

    private static final String TAG = "COM-LogRecorder";

    private static volatile LogRecorder instance;

    private final Context context;
    private boolean started;

    private LogRecorder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LogRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (LogRecorder.class) {
                if (instance == null) {
                    instance = new LogRecorder(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts recording into logFile, or into the default file when it is null. Later calls do
     * nothing.
     */
    public synchronized void start(File logFile) {
        if (started) {
            return;
        }
        started = true;
        final File target = logFile != null ? logFile : new File(new File(context.getFilesDir(), "logs"), "logcat.txt");
        Thread thread = new Thread(() -> record(target), "LogRecorder");
        thread.setDaemon(true);
        thread.start();
    }

    private void record(File target) {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                 FileWriter writer = new FileWriter(target, true)) {
                String line;
                while ((line = reader.readLine()) != null) {
                    writer.write(line);
                    writer.write("\n");
                    writer.flush();
                }
            }
        } catch (IOException e) {
            Logger.LogE(TAG, "log record failed: " + e.getMessage());
        }
    }
}
