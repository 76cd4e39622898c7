package com.common.apm.interfaces;

import com.common.apm.bean.EventBean;

/**
 * Delivers APM events and their log files to the host app's own reporting.
 */
public interface EventDataReportInterface {

    /**
     * Reports one event; isCrashLog is true for crashes, ANRs and exceptions.
     */
    void eventDataReport(EventBean eventBean, boolean isCrashLog);

    /**
     * Uploads the log file at path under the given name; true when the upload succeeded.
     */
    boolean eventLogReport(String path, String fileName);
}
