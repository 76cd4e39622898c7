package app.util;

import java.util.Map;

/**
 * Receives a finished project's timing: its total time and each task's time, in milliseconds.
 */
public interface ProjectMonitorCallback {
    void onGetProjectExecuteTime(long cost);

    void onGetTaskExecuteRecord(Map<String, Long> taskRecordMap);
}
