/*
 * Implements the crash-reporting provider on top of the Apm library. initBugly starts Apm once,
 * wiring in a logger, a supplier of extra fields for events and a report listener; that listener
 * forwards each event to the statistics helper, marks that an exception happened and records an
 * app_exception event for crash logs, and uploads log files through the OSS helper. Game code can
 * add extra fields, stored with a timestamp in a concurrent map that the supplier copies into
 * every event. The other methods pass exceptions and active events straight to Apm.
 */
package com.common.third.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.util.OpenTimeTracker;
import app.util.DisplayUtil;
import app.util.EventReporter3;
import app.util.MemoryUtil;
import app.util.NdStatisticHelper;
import app.util.NetworkInfoHelper;
import app.util.OssUploadHelper;
import app.util.StatisticFilter;
import app.util.UserAppHelper;

import com.common.apm.Apm;
import com.common.apm.bean.EventBean;
import com.common.apm.interfaces.EventDataExtInterface;
import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.interfaces.ILogger;
import com.common.apm.option.OptionConfig;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.route.oss.OSSProvider;
import com.common.route.statistic.bugly.BuglyProvider;

import java.io.File;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class ApmProviderImp implements BuglyProvider {

    private static final String TAG = "COM-BuglyProvider";
    // type
    private static final String TYPE_BIZ_BUGLY = "bugly";
    // path
    private static final String PATH_TAG = "ApmLog";
    // 上报字段息长度限制
    private static final int ERROR_MSG_LIMIT_SIZE = 500;
    /**
     * Set once initBugly gets a non-null context; later calls return early, so Apm.init runs at
     * most once per instance.
     */
    private boolean isApmInit;
    /**
     * Written from the Apm report callback and read through isHappenException; volatile makes the
     * write visible to readers on other threads, and nothing resets it to false.
     */
    private volatile boolean isHappenException;

    /**
     * Game-supplied fields keyed by name; each value is stored as the formatted time, a colon and
     * the value, and is copied into every event's extra data.
     */
    private final ConcurrentHashMap<String, String> gameExceptionExtrasMap = new ConcurrentHashMap<>();

    @Override
    public boolean isSupportAPM() {
        return true;
    }

    @Override
    public void reportActiveEvent(String tagName, Map<String, Object> dataMap) {
        Apm.reportActiveEvent(tagName, dataMap);
    }

    @Override
    public void postCatchedException(Throwable throwable) {
        Apm.reportJavaException(throwable);
    }

    @Override
    public void reportException(int exceptionType, String crashType, String message, String stackTrace, boolean quit) {
        Apm.reportU3dException(exceptionType, crashType, message, stackTrace, quit);
    }

    @Override
    public boolean isHappenException() {
        return isHappenException;
    }

    @Override
    public void initBugly(Context context) {
        if (context == null) {
            Logger.LogE(TAG, "buglyPro init error! Context is null");
            return;
        }
        if (isApmInit) {
            Logger.LogE(TAG, "buglyPro has initialized !");
            return;
        }

        // The flag is set before Apm.init, so a repeated call returns early even if the first init
        // has not completed.
        isApmInit = true;
        // Apm hands its option object to the lambda, which fills it in through apmConfig.
        Apm.init(context, option -> apmConfig(context, option));
    }

    private void apmConfig(Context context, OptionConfig config) {

        ILogger logger = (tag, msg, priority) -> Logger.LogD(tag, msg);
        EventDataExtInterface extInterface = () -> extDataSet(context);
        EventDataReportInterface reportInterface = new EventDataReportInterface() {
            @Override
            public void eventDataReport(EventBean eventBean, boolean isCrashLog) {
                Logger.LogD(TAG, "eventName:" + eventBean.getEventName()
                        + " params:" + eventBean.fieldsToString());
                // 发生异常 | 崩溃 ：打开标识，记录事件
                if (isCrashLog) {
                    isHappenException = true;
                    // crashType
                    onNewEventCrash(eventBean.getCrashType(), "", eventBean.getCrashStack());
                }

                // Every event, crash or not, goes to the statistics helper; a background flush
                // follows only for crash logs.
                NdStatisticHelper.trackEventImmediately(eventBean.getEventName(), eventBean.fieldsToString());
                if (isCrashLog) {
                    NdStatisticHelper.flushBackground();
                }
            }

            @Override
            public boolean eventLogReport(String path, String fileName) {
                Logger.LogD(TAG, "path:" + path + " fileName:" + fileName);
                // The listener's return value is whatever uploadFile returns.
                return uploadFile(path, fileName);
            }
        };
        config.setDeviceId(DevicesUtils.getDeviceId());
        config.setDebugMode(UserAppHelper.isDebugMode());
        config.setBigImageReport(false);
        config.setEventDataExtInterface(extInterface);
        config.setEventDataReportListener(reportInterface);
        config.setLogger(logger);
    }

    private ArrayMap<String, Object> extDataSet(Context context) {
        String lan = DevicesUtils.getSystemLanguage(context);
        String country = DevicesUtils.getCountry(context);
        String ver = OpenTimeTracker.getInstance().getInstallVersion(context);
        String time = formatTimeToAsia(OpenTimeTracker.getInstance().getInstallTime(context));
        String net = NetworkInfoHelper.getNetworkType(context);
        //  设置事件扩展信息
        ArrayMap<String, Object> extMap = new ArrayMap<>(8);
        extMap.put("sys_language", lan);
        extMap.put("country", country);
        extMap.put("install_ver", ver);
        extMap.put("install_time", time);
        extMap.put("network", net);
        extMap.put("game_name", StatisticFilter.getInstance().getGameName());
        extMap.put("mode_name", StatisticFilter.getInstance().getModeName());
        extMap.put("mode_level", String.valueOf(StatisticFilter.getInstance().getModeLevel()));
        if (!gameExceptionExtrasMap.isEmpty()) {
            for (String s : ((AbstractMap<String, String>) gameExceptionExtrasMap).keySet()) {
                extMap.put(s, gameExceptionExtrasMap.get(s));
            }
        }
        return extMap;
    }

    /**
     * Uses the pattern yyyy-MM-dd HH:mm:ss in the Asia/Shanghai zone whatever the device's own
     * zone is.
     */
    private String formatTimeToAsia(long timeMillis) {
        // 格式化参数
        String format = "yyyy-MM-dd HH:mm:ss";
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        return DisplayUtil.formatDateWithPattern(timeMillis, format, timeZone);
    }

    /**
     * Null or empty input becomes ""; longer input keeps only its first 500 characters, so an
     * 800-character stack is cut to 500.
     */
    private String getLengthLimitStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.length() > ERROR_MSG_LIMIT_SIZE) {
            return str.substring(0, ERROR_MSG_LIMIT_SIZE);
        } else {
            return str;
        }
    }

    private void onNewEventCrash(int type, String errorMsg, String errorStack) {
        HashMap<String, Object> data = new HashMap<>(4);
        data.put("exception_type", type);
        data.put("device_low_memory", MemoryUtil.isLowMemory(UserAppHelper.getAppContext()));
        // Each memory value is divided by 1024*1024 and cast to int; 4,294,967,296 becomes 4096.
        data.put("device_memory_size", (int) (DevicesUtils.getTotalMemory(UserAppHelper.getAppContext()) / (1024 * 1024)));
        data.put("device_avail_memory_size", (int) (DevicesUtils.getAvailMemory(UserAppHelper.getAppContext()) / (1024 * 1024)));
        data.put("game_name", StatisticFilter.getInstance().getGameName());
        data.put("mode_name", StatisticFilter.getInstance().getModeName());
        data.put("mode_level", StatisticFilter.getInstance().getModeLevel());
        data.put("error_msg", getLengthLimitStr(errorMsg));
        data.put("error_stack", getLengthLimitStr(errorStack));
        EventReporter3.logEventMap("app_exception", data);
    }

    @Override
    public void setExceptionExtrasFromGameStatic(String key, String value) {
        long timeMillis = System.currentTimeMillis();
        // A repeated key overwrites the earlier entry; value "3" is stored as the current
        // formatted time followed by ":3".
        gameExceptionExtrasMap.put(key, formatTimeToAsia(timeMillis) + ":" + value);
    }

    /**
     * Returns false without uploading when either argument is empty or no file exists at path.
     * Otherwise it starts the upload and returns the shared flag as it stands when the method
     * returns; the flag starts true and the callbacks set it to the upload's outcome.
     */
    public boolean uploadFile(String path, String fileName) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        // 检测文件是否存在；
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // A one-element array lets the anonymous listener write the result, because local
        // variables it captures must be effectively final.
        final boolean[] isUploadSus = {true};
        OssUploadHelper.uploadFile(TYPE_BIZ_BUGLY, PATH_TAG, fileName, path, true, new OSSProvider.OnUploadListener() {
            @Override
            public void onSuccess() {
                // upload sus;
                isUploadSus[0] = true;
                Logger.LogD(TAG, fileName + " file upload sus");
            }

            @Override
            public void onFailed(Exception exp) {
                // upload fail;
                isUploadSus[0] = false;
                Logger.LogD(TAG, fileName + " file upload fail:" + exp.getMessage());
            }
        });
        return isUploadSus[0];
    }
}
