// Stand-in for the Bugly crash-reporting SDK: a crash service that records and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;

/**
 * Crash-report entry points. Each call is accepted and does nothing: no handler is installed and
 * no report is sent.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void setUserId(String userId) {
    }

    public static void setAllThreadStackEnable(Context context, boolean crashEnable, boolean anrEnable) {
    }

    public static void postCatchedException(Throwable thr) {
    }

    /**
     * Settings handed to initCrashReport.
     */
    public static class UserStrategy {
        private String appChannel;
        private String deviceModel;
        private String deviceID;
        private boolean enableCatchAnrTrace;
        private boolean enableRecordAnrMainStack;
        private CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public void setEnableCatchAnrTrace(boolean enable) {
            this.enableCatchAnrTrace = enable;
        }

        public void setEnableRecordAnrMainStack(boolean enable) {
            this.enableRecordAnrMainStack = enable;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
        }
    }

    /**
     * Asked, while a crash is handled, for extra key/values to attach to the report.
     */
    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
                                                      String errorStack) {
            return null;
        }
    }
}
