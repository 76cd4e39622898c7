/*
 * Lazily created process-wide singleton around the Application returned by
 * UserAppEnv.getAppMain(); most static methods pass that Application to preference, device,
 * channel, toast and activity helpers. initSdk sets up the store, thread monitor, channel, log
 * recording and request encryption, then registers a Volley interceptor that forwards request
 * start, success and failure events to ConfigFeatureManager. Launch tasks live in taskStates:
 * registerLaunchTask seeds each one, completeLaunchTask marks it done, and allTasksCompleted
 * checks them all. The static flags ready, started and exiting track lifecycle, and exitApp ends
 * by killing this package's processes.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestIntercepter;
import com.android.volley.VolleySingleton;
import com.common.UserAppEnv;
import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.common.common.store.CMStore;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class UserAppHelper {
  /**
   * Volatile so that the double-checked locking in getInstance never hands another thread a partly
   * constructed object.
   */
  private static volatile UserAppHelper instance;
  /**
   * Set by markReady and read by isReady; nothing in this class clears it.
   */
  private static boolean ready;
  private Application application;
  public static boolean logEnabled = true;
  private boolean enabled = true;
  /**
   * Fully qualified class name of the last non-null activity passed to onActivityResumed; it stays
   * empty until then.
   */
  public static String currentActivityName = "";
  private boolean initialized;
  /**
   * Static flag set by the first attachContext call and never cleared here.
   */
  protected static boolean started;
  /**
   * Set by exitApp, cleared by resetExiting, and read by isExiting.
   */
  protected static boolean exiting;
  public static String activityList;

  /**
   * Captures whatever UserAppEnv.getAppMain() returns when getInstance is first used. The cast
   * throws ClassCastException if that object is not an Application. A null result makes isExiting
   * report true.
   */
  public UserAppHelper() {
    this.application = (Application) UserAppEnv.getAppMain();
    this.initialized = false;
    this.context = null;
    this.taskStates = new HashMap();
    this.restored = false;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  protected Context context;

  /**
   * Derives a level from the stored "COM-game-debug" int, read with 0 as the default. For
   * debugLevel 1 the stored value itself is returned. For 3, the result is 1 only when the stored
   * value is 1 and Logger.isShowLog() is true. Any other input gives 0. Example: after
   * setDebugLevel(1), getDebugLevel(3) gives 1 with logging shown and 0 without, and
   * getDebugLevel(2) gives 0.
   */
  public static int getDebugLevel(int debugLevel) {
    int result = 0;
    if (debugLevel != 1) {
      if (debugLevel == 3) {
        if (getIntValue("COM-game-debug", 0) == 1 && Logger.isShowLog()) {
          result = 1;
        }
      }
    } else {
      result = getIntValue("COM-game-debug", 0);
    }
    Logger.LogD("COM-UserAppHelper", "getAppDebugStatic---" + "debugLevel:" + debugLevel + ",result:" + result);
    return result;
  }

  private List<TaskCallback> taskListeners;

  /**
   * Calls onTaskReady on each listener in list order, skipping null entries; it does nothing when
   * no list is set.
   */
  public void notifyTaskListeners() {
    if (this.taskListeners != null) {
      Iterator<TaskCallback> iterator = this.taskListeners.iterator();
      while (iterator.hasNext()) {
        TaskCallback taskCallback = iterator.next();
        if (taskCallback != null) {
          taskCallback.onTaskReady();
        }
      }
    }
  }

  /**
   * One-shot: only the first call sets restored and logs, and later calls do nothing. isRestored
   * reads the flag.
   */
  public void restore() {
    if (!this.restored) {
      this.restored = true;
      logDebug("还原应用信息了");
    }
  }

  protected boolean gameActResumed;

  /**
   * Runs the setup steps in this sequence against the captured Application. The interceptor is
   * registered last, after VolleySingleton has received the encryption data.
   */
  public void initSdk() {
    this.initStore(this.application);
    this.initThreadMonitor();
    ChannelUtil.getInstance().init(this.application);
    LogRecordStarter.startLogRecording(this.application);
    this.initEncryptionData();
    RequestIntercepter intercepter = new RequestIntercepter() {
      @Override
      public boolean isNetworkReachable() {
        return true;
      }

      @Override
      public boolean isRequestOnIntercept(final String url, final String bizName) {
        boolean intercepted = false;
        if (ConfigFeatureManager.getInstance().isStatisticEnabled()) {
          final List<String> bizWhiteList = ConfigFeatureManager.getInstance().getBizWhiteList();
          if (bizName != null && bizName.equals("remotecfg")) {
            Logger.LogD("COM-UserAppHelper", "CONFIG URL = " + url);
            if (url.contains("appUpgrade")) {
              return false;
            }
          }
          if (bizName != null && bizWhiteList.contains(bizName)) {
            intercepted = true;
          }
        }
        return intercepted;
      }

      @Override
      public void networkOnCodeFail(final String url, final String statusCode, final String message, final String uuid, final int durationMs, String bizName) {
        // A null or empty bizName becomes "", so ConfigFeatureManager always gets a non-null name;
        // the other four network callbacks do the same.
        if (TextUtils.isEmpty(bizName)) {
          bizName = "";
        }
        ConfigFeatureManager.getInstance().reportStatusCode(url, bizName, statusCode, message, uuid, durationMs);
      }

      @Override
      public void networkOnFail(final String url, final String reason, final String uuid, final int durationMs, String bizName) {
        if (TextUtils.isEmpty(bizName)) {
          bizName = "";
        }
        ConfigFeatureManager.getInstance().reportFailure(url, bizName, reason, uuid, durationMs);
      }

      @Override
      public void networkOnStart(final String url, final String uuid, String bizName) {
        if (TextUtils.isEmpty(bizName)) {
          bizName = "";
        }
        ConfigFeatureManager.getInstance().reportStart(url, bizName, uuid);
      }

      @Override
      public void networkOnSuccess(final String url, final String uuid, final int durationMs, String bizName) {
        if (TextUtils.isEmpty(bizName)) {
          bizName = "";
        }
        ConfigFeatureManager.getInstance().reportSuccess(url, bizName, uuid, durationMs);
      }

      @Override
      public void networkOnTimeoutFail(final String url, final String reason, final String uuid, final int durationMs, String bizName) {
        if (TextUtils.isEmpty(bizName)) {
          bizName = "";
        }
        ConfigFeatureManager.getInstance().reportTimeout(url, bizName, uuid, durationMs);
      }
    };
    VolleySingleton.registerIntercepter(intercepter);
  }

  @Deprecated
  public static boolean isDeviceRooted() {
    return DevicesUtils.xUM();
  }

  /**
   * The preference wrappers use the Application from getApplication(), which builds the singleton
   * on first use; setValue is the exception, since it writes through the caller's context.
   */
  @Deprecated
  public static void putIntValue(final String key, final int value) {
    SharedPreferencesUtil.getInstance().setInt(getApplication(), key, value);
  }

  @Deprecated
  public static void logError(String message) {
    Logger.LogE("COM-UserAppHelper", message);
  }

  @Deprecated
  public static String getFileProviderAuthority(Context context) {
    return FileUriUtil.getFileProviderAuthority(context);
  }

  @Deprecated
  public static Uri getFileUri(Context context, File file) {
    return FileUriUtil.getUriForFile(context, file);
  }

  @Deprecated
  public static void putBooleanValue(final String key, final boolean value) {
    SharedPreferencesUtil.getInstance().setBoolean(getApplication(), key, value);
  }

  private Map<String, Boolean> taskStates;

  /**
   * Reads the "DBTCertificationInfo" key that putCertificationInfo writes, passing -2 as the
   * default value.
   */
  public static int getCertificationStatus() {
    return getIntValue("DBTCertificationInfo", -2);
  }

  @Deprecated
  public static String getIpAddress() {
    return DisplayUtil.getDeviceInfo();
  }

  /**
   * Returns the context from the latest attachContext call, or null before any call is made.
   */
  public Context getContext() {
    return this.context;
  }

  public static void putCertificationInfo(final int status) {
    putIntValue("DBTCertificationInfo", status);
  }

  @Deprecated
  public static String getChannel() {
    return ChannelUtil.getInstance().getChannel();
  }

  @Deprecated
  public static boolean isLogEnabled() {
    return Logger.isShowLog();
  }

  protected boolean restored;

  @Deprecated
  public static String getDeviceCode(boolean flag) {
    return DevicesUtils.zxer(flag);
  }

  @Deprecated
  public static int checkFile(final Context context, final File file) {
    return OpenTimeTracker.getInstance().checkFile(context, file);
  }

  public static boolean isReady() {
    return UserAppHelper.ready;
  }

  @Deprecated
  public static void saveString(final String key, final String value) {
    SharedPreferencesUtil.getInstance().setString(getApplication(), key, value);
  }

  @Deprecated
  public static List<Activity> getActivityList() {
    return ActivityLifecycleTracker.getInstance(getApplication()).getActivityStack();
  }

  @Deprecated
  public static void showToast(final Context context, final String message) {
    ToastHelper.getInstance().showToast(context, message);
  }

  @Deprecated
  public static void logDebug(final String message) {
    Logger.LogD("COM-UserAppHelper", message);
  }

  @Deprecated
  public static void logInfo(final String tag, final String message) {
    Logger.LogD(tag, message);
  }

  /** One-argument form: logs under this class's tag. */
  public static void logInfo(final String message) {
    logInfo("COM-UserAppHelper", message);
  }

  @Deprecated
  public static String getOsVersion() {
    return DevicesUtils.bam();
  }

  @Deprecated
  public static Activity getCurrentActivity() {
    return ActivityLifecycleTracker.getInstance(getApplication()).getTopActivity();
  }

  public static void markReady() {
    UserAppHelper.ready = true;
  }

  @Deprecated
  public static void showDebugMessage(final String message) {
    ToastHelper.getInstance().showDebugMessage(message);
  }

  public static String getMacAddress(final Context context) {
    return DevicesUtils.YJi(context);
  }

  /**
   * The unsynchronized null check keeps later calls lock-free. The second check inside the lock
   * stops two racing threads from both constructing an instance.
   */
  public static UserAppHelper getInstance() {
    if (UserAppHelper.instance == null) {
      synchronized (UserAppHelper.class) {
        if (UserAppHelper.instance == null) {
          UserAppHelper.instance = new UserAppHelper();
        }
      }
    }
    return UserAppHelper.instance;
  }

  @Deprecated
  public static long getInstallTime() {
    return OpenTimeTracker.getInstance().getFirstInstallTime(getApplication());
  }

  /**
   * Reads ChannelConfig.debugEnabled, a switch separate from the DebugFlags.debug read by
   * isDebugMode; initStore and initThreadMonitor follow this one.
   */
  public static boolean isDebugBuild() {
    return ChannelConfig.debugEnabled;
  }

  /** Reads the switch that setDebugFlag and UserApp.attachBaseContext set. */
  public static boolean isDebugMode() {
    return DebugFlags.debug;
  }

  public static void setDebugFlag(final boolean debug) {
    DebugFlags.debug = debug;
  }

  @Deprecated
  public static int getIntValue(final String key, final int defaultValue) {
    return SharedPreferencesUtil.getInstance().getInt(getApplication(), key, defaultValue);
  }

  @Deprecated
  public static String getCountryCode(final Context context) {
    return DevicesUtils.aDuu(context);
  }

  /**
   * Starts the thread monitor with the debug-build flag and the string "0". Its reporter sends
   * each map as a "cmwm_thread_info" event and routes log lines to Logger; "cmwm" is the same
   * prefix NamedRunnable gives thread names.
   */
  private void initThreadMonitor() {
    ThreadPools.initWorkManager(isDebugBuild(), "0", new EventReporter() {
      @Override
      public void report(final HashMap<String, Object> hashMap) {
        EventReporter.reportEvent("cmwm_thread_info", hashMap);
      }

      @Override
      public void log(final String tag, final String message) {
        Logger.LogD(tag, message);
      }
    });
  }

  /**
   * Hands CMStore.Eu a LoggerHost whose log output and isEnabled both follow isDebugBuild, re-read
   * on every call. Its getContext returns the context given here, which is the Application when
   * initSdk calls this.
   */
  private void initStore(final Context context) {
    CMStore.Eu(context, new LoggerHost() {
      @Override
      public void log(final String tag, final String message) {
        if (UserAppHelper.isDebugBuild()) {
          Log.i(tag, message);
        }
      }

      @Override
      public boolean isEnabled() {
        return UserAppHelper.isDebugBuild();
      }

      @Override
      public Context getContext() {
        return context;
      }
    });
  }

  @Deprecated
  public static void setGlobeIntent(final Intent intent) {
    GlobalParams.getInstance().setGlobeIntent(intent);
  }

  @Deprecated
  public static void setGlobeIntent(final String globeIntent) {
    GlobalParams.getInstance().setGlobeIntent(globeIntent);
  }

  /**
   * Logs, then stores debug under "COM-game-debug", the key getDebugLevel reads.
   */
  public static void setDebugLevel(final int debug) {
    Logger.LogD("COM-UserAppHelper", "setAppDebugStatic---" + "debug:" + debug);
    putIntValue("COM-game-debug", debug);
  }

  @Deprecated
  public static void showToast(final Context context, final String message, final boolean longDuration) {
    ToastHelper.getInstance().showToast(context, message, longDuration);
  }

  @Deprecated
  public static String getChannelName() {
    return ChannelUtil.getInstance().getChannelName();
  }

  @Deprecated
  public static void setValue(final Context context, final String key, final String value) {
    SharedPreferencesUtil.getInstance().setString(context, key, value);
  }

  public static void setAppType(final AppType defaultAppType) {
    ChannelConfig.defaultAppType = defaultAppType;
  }

  @Deprecated
  public static Map<String, Object> getUrlParams(final String url) {
    return GlobalParams.getInstance().getUrlParams(url);
  }

  @Deprecated
  public static boolean getBooleanValue(final String key, final boolean defaultValue) {
    return SharedPreferencesUtil.getInstance().getBoolean(getApplication(), key, defaultValue);
  }

  /**
   * Goes through getInstance, so the first call anywhere constructs the singleton. It returns null
   * if UserAppEnv.getAppMain() returned null at construction.
   */
  public static Application getApplication() {
    return getInstance().application;
  }

  public static Application getApp() {
    return getApplication();
  }

  public static Context getAppContext() {
    return getApplication();
  }

  @Deprecated
  public static String getStringValue(final String key, final String defaultValue) {
    return SharedPreferencesUtil.getInstance().getString(getApplication(), key, defaultValue);
  }

  @Deprecated
  public static ExecutorService getExecutor() {
    return ThreadPools.getCachedPool();
  }

  @Deprecated
  public static String getPackageName(final Context context) {
    return DisplayUtil.readPackageName(context);
  }

  @Deprecated
  public static void setAllowShowInter(final boolean enabled) {
    DisplayUtil.setEnabled(enabled);
  }

  @Deprecated
  public static void setEventReportEnabled(final boolean enabled) {
    EventReporter3.setEnabled(enabled);
  }

  @Deprecated
  public static String getFormattedVersion(final Context context) {
    return SystemInfo.getInstance().getVersionName(context);
  }

  public static String getAppTypeName() {
    return ChannelConfig.defaultAppType.name;
  }

  /**
   * True when there is no Application, and also after exitApp until resetExiting is called.
   */
  public static boolean isExiting() {
    return getApplication() == null || UserAppHelper.exiting;
  }

  /**
   * Needs both a channel string containing lowercase "huawei" and the "HWAds" ads constant read as
   * true, with false as the default. Example: channel "huawei_cn" with HWAds true gives true,
   * while "Huawei_cn" gives false because contains is case-sensitive.
   */
  public static boolean isHuaweiAdsEnabled() {
    return ChannelUtil.getInstance().getChannel().contains("huawei") && ConstantReader.getAdsContantValueBool("HWAds", false);
  }

  public boolean isRestored() {
    return this.restored;
  }

  /**
   * Reads the three APISIX constants with "" as the default and passes them to VolleySingleton in
   * app id, key, public key order.
   */
  private void initEncryptionData() {
    VolleySingleton.initEncryptionData(
        ConstantReader.getAdsContantValueString("APISIX_APPID", ""),
        ConstantReader.getAdsContantValueString("APISIX_KEY", ""),
        ConstantReader.getAdsContantValueString("APISIX_PUBLIC_KEY", "")
    );
  }

  @Deprecated
  public static String getTimeZone(final Context context) {
    return DevicesUtils.eZK(context);
  }

  @Deprecated
  public static String getGlobeIntent() {
    return GlobalParams.getInstance().getGlobeIntent();
  }

  public static String getSdkVersion() {
    return UnionIdUtils.getInstance().resolveUmengAppKey();
  }

  @Deprecated
  public static String getAppVerType() {
    return DisplayUtil.getAppVerType(getApplication());
  }

  // Kills every running process that belongs to this package.
  public static void killOwnProcesses(final Context context) {
    // A null context does nothing. Only processes whose name equals the package name exactly are
    // collected, so a process named with a ":" suffix is not matched. Pids are gathered before any
    // kill, pid 0 is skipped, and any exception is caught and printed.
    if (context != null) {
      try {
        // "activity" is the value of Context.ACTIVITY_SERVICE. A null or empty process list leaves
        // iterator null, and nothing is killed.
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
            ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = null;
        if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
          iterator = runningAppProcesses.iterator();
        }
        if (iterator != null) {
          final List<Integer> pids = new ArrayList<>();
          final String packageName = context.getPackageName();
          while (iterator.hasNext()) {
            final ActivityManager.RunningAppProcessInfo info = iterator.next();
            if (info.processName.equals(packageName)) {
              pids.add(info.pid);
            }
          }
          for (final Integer pid : pids) {
            if (pid != 0) {
              Logger.LogD("COM-BaseActivity", "killProcess\uff1a" + pid);
              android.os.Process.killProcess(pid);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Parameters are saved and the "app_close" events sent before exiting is set and processes are
   * killed. In the main process its own pid is among those killed, so System.exit(0) may not be
   * reached.
   */
  public void exitApp() {
    logDebug("app exit..");
    getInstance().releaseResources();
    OnlineConfig.onEvent("app", "app_close");
    OnlineConfig.onNewEvent("app_close");
    EventReporter3.initNoop(getApplication());
    UserAppHelper.exiting = true;
    killOwnProcesses(getApplication());
    System.exit(0);
  }

  /**
   * Clears the exiting flag, so isExiting again depends only on whether an Application exists.
   */
  public void resetExiting() {
    UserAppHelper.exiting = false;
  }

  /**
   * Persists the GlobalParams map with the Application; exitApp calls this before anything else is
   * torn down.
   */
  public void releaseResources() {
    GlobalParams.getInstance().saveParamMap(getApplication());
  }

  @Deprecated
  public static boolean isAppInBackground() {
    return ActivityLifecycleTracker.getInstance(getApplication()).isAppInBackground();
  }

  public void registerLaunchTask(final String taskName, final boolean everyLaunch) {
    boolean completed = true;
    // A per-launch task (everyLaunch true) always starts incomplete. Otherwise its state comes from the
    // persisted "dbt_launcher_task_<name>" flag, default false. Example: after
    // completeLaunchTask("x", false), registering "x" with everyLaunch false marks it already done.
    // Re-registering overwrites the in-memory state.
    if (everyLaunch) {
      completed = false;
    } else {
      completed = SharedPreferencesUtil.getInstance().getBoolean(getApplication(), "dbt_launcher_task_" + taskName, false);
    }
    this.taskStates.put(taskName, completed);
    logInfo("COM-UserAppHelper", "注册启动任务(任务名称:" + taskName + ",是否每次启动任务:" + everyLaunch + ",是否完成:" + completed + ")");
  }

  /**
   * Each call replaces the stored context. Only the first call in the process logs, because
   * started is static.
   */
  public void attachContext(final Context context) {
    if (!UserAppHelper.started) {
      logDebug("app started...");
      UserAppHelper.started = true;
    }
    this.context = context;
  }

  public void setGameActResumed(final boolean resumed) {
    this.gameActResumed = resumed;
  }

  public boolean isGameActResumed() {
    return this.gameActResumed;
  }

  /**
   * Returns true when no tasks are registered. Otherwise it returns false at the first entry that
   * is null or false and logs that name; HashMap order decides which one is logged. Example:
   * {a=true, b=false} gives false and logs b, and {a=true} gives true.
   */
  public boolean allTasksCompleted() {
    if (this.taskStates.size() == 0) {
      logInfo("COM-UserAppHelper", "没有注册启动任务");
      return true;
    }
    final Iterator<Map.Entry<String, Boolean>> iterator = this.taskStates.entrySet().iterator();
    while (iterator.hasNext()) {
      final Map.Entry<String, Boolean> entry = iterator.next();
      if ((entry.getValue() == null || !entry.getValue())) {
        if (entry.getKey() != null) {
          logInfo("COM-UserAppHelper", "启动任务未完成(taskName:" + entry.getKey() + ")");
        }
        return false;
      }
    }
    return true;
  }

  public void onActivityResumed(final Activity activity) {
    // A null activity leaves the previous name in place.
    if (activity != null) {
      UserAppHelper.currentActivityName = activity.getClass().getName();
    }
  }

  /**
   * A name already marked complete returns early with no write or log. Otherwise the name is set
   * true, even if it was never registered. Unless everyLaunch is set, the
   * "dbt_launcher_task_<name>" flag is also persisted, so registerLaunchTask starts that task
   * completed on the next launch. Example: completeLaunchTask("x", true) marks x done only for
   * this process.
   */
  public void completeLaunchTask(final String taskName, final boolean everyLaunch) {
    if (this.taskStates.containsKey(taskName) && this.taskStates.get(taskName)) {
      return;
    }
    this.taskStates.put(taskName, true);
    if (!everyLaunch) {
      SharedPreferencesUtil.getInstance().setBoolean(getApplication(), "dbt_launcher_task_" + taskName, true);
    }
    logInfo("COM-UserAppHelper", "启动任务通知完成(任务名称:" + taskName + ",是否每次启动任务:" + everyLaunch + ")");
  }

  /**
   * Listener type that notifyTaskListeners notifies through onTaskReady.
   */
  public interface TaskCallback {
    void onTaskReady();
  }
}
