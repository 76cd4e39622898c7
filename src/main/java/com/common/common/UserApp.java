/*
 * Serves as the process's Android Application and exposes a wide facade of static and instance
 * helpers, most of which forward one-to-one to utility singletons for channel data, device info,
 * preferences, toasts, dialogs and global params. Startup runs in two stages: attachBaseContext
 * publishes the context, sets the debug flags and registers routes, and then onCreate loads
 * config, starts logging and hooks the activity lifecycle tracker. The entry points onAppStart,
 * onAppResume and onAppInGame each check a process-wide static flag, so each stage's task launch
 * runs once; onAppStart also re-runs initApp after an exit. User properties live in one static map
 * that initDefUserProps seeds, updateUserInfo edits only by existing keys, and saveUserInfo and
 * restoreUserInfo copy through the USER_INFO store. The navigation helpers build an intent, start
 * it through a null-checking wrapper, optionally finish the caller and choose a transition.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.util.ConfigLoader;
import app.util.AppInitializer;
import app.util.AppSetup;
import app.util.ToastHelper;
import app.util.UserAppHelper;
import app.util.AppLifecycleObserver;
import app.util.FileUriUtil;
import app.util.ActivityLifecycleTracker;
import app.util.DialogHelper;
import app.util.ChannelUtil;
import app.util.OnlineTimeAgent;
import app.util.EventReporter;
import app.util.DisplayUtil;
import app.util.ChannelConfig;
import app.util.SystemInfo;
import app.util.UnionIdUtils;
import app.util.PerformanceTimer;
import app.util.ActivityRef;
import app.util.ConfigParser;
import app.util.OpenTimeTracker;
import app.util.TaskLauncher;
import app.util.DebugFlags;
import app.util.GlobalParams;
import app.util.SharedStore;

import com.common.UserAppEnv;
import com.common.common.store.CMStore;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.wedobest.dl.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * curApp() casts the object from UserAppEnv.getAppMain() to this type, so that object must be a
 * UserApp or a subclass, or every static helper that calls curApp() fails with a
 * ClassCastException.
 */
public class UserApp extends Application {
    /**
     * Event name that eventLaunch reports. It is public and not final, so reassigning it changes
     * the name of every later launch event.
     */
    public static String APP_LAUNCH = "app_launch";
    /**
     * Set only through setAppParams. Nothing else in this class reads it.
     */
    protected static SharedPreferences app_params;
    /**
     * The three flags below are static, so every instance shares them and they last for the life
     * of the process. Each one is set to true once and is never reset in this class, which is what
     * makes its stage run only once.
     */
    protected static boolean appStarted = false;
    protected static boolean appGamed = false;
    protected static boolean appResumed = false;
    /**
     * One static map shared by all callers. initDefUserProps fills it with upper-case keys and
     * mixed value types (Integer for USERID, String for the rest), and those keys decide which
     * updates updateUserInfo will accept.
     */
    protected static Map<String, Object> userProps = new HashMap();
    public static final String TAG = "COM-UserApp";
    /**
     * Returned by isGameApp. Nothing here changes the default of true, so only a subclass can
     * report false.
     */
    protected boolean isGameApp = true;
    static final String SERVER_URL_PARAM = "SERVER_URL";
    /**
     * isDebugVersion returns the inverse of this value, and attachBaseContext copies that result
     * into two debug flags. Any change must therefore be made before attachBaseContext runs, or
     * the flags will not match it.
     */
    protected static boolean IS_PRO_MODE = true;

    @Deprecated
    public boolean checkAllTaskComplate() {
        return UserAppHelper.getInstance().allTasksCompleted();
    }

    @Deprecated
    public void clearSaveGParamMap() {
        GlobalParams params = GlobalParams.getInstance();
        // Iterates over a copied list of the keys so that removing entries does not touch the key
        // set being iterated. The emptied map is then persisted, which also clears the saved copy.
        for (String key : new ArrayList<>(params.getGParamMap().keySet())) {
            params.removeGParam(key);
        }
        params.saveParamMap(curApp());
    }

    /**
     * Returns TRUE only if a receiver whose class name equals className is registered for
     * BOOT_COMPLETED in this package.
     */
    public static Boolean canReceiverBootStart(Context context, String className) {
        return isReceiverEnable(context, className, "android.intent.action.BOOT_COMPLETED");
    }

    @Deprecated
    public static boolean checkAppKey(Context context, String appkey) {
        return DisplayUtil.checkAppKey(context, appkey);
    }

    @Deprecated
    public static boolean checkInstallPkg(Context context, String packageName) {
        return OpenTimeTracker.getInstance().isPackageInstalled(context, packageName);
    }

    public void doAppExit() {
        UserAppHelper.getInstance().exitApp();
    }

    @Deprecated
    public boolean doOpenApp(String packet) {
        return DisplayUtil.launchAppByPackage(curApp(), packet);
    }

    public void exitApp() {
        // Timing stops first on both paths, so it stops whether the screen is finished or the full
        // exit runs.
        OnlineTimeAgent.getInstance().stopTiming();
        // When the helper holds a context, exiting only finishes that screen and returns, and
        // doAppExit is skipped. The context must be an Activity, or the cast throws
        // ClassCastException.
        if (UserAppHelper.getInstance().getContext() != null) {
            ((Activity) UserAppHelper.getInstance().getContext()).finish();
            return;
        }
        UserApp app = curApp();
        app.doAppExit();
    }

    @Deprecated
    public void findPassword(Context context) {
    }

    public void finishApp() {
        // The helper's exit logic runs before System.exit(0), because nothing after the exit call
        // would execute.
        doAppExit();
        System.exit(0);
    }

    @Deprecated
    public static List<Activity> getActivitiesList() {
        return UserAppHelper.getActivityList();
    }

    @Deprecated
    public int getAdChannelId() {
        return ChannelUtil.getInstance().getAdChannelId();
    }

    @Deprecated
    public static String getAndroidId() {
        return DevicesUtils.getAndroidId();
    }

    @Deprecated
    public String getAndroidValue(String key) {
        return DisplayUtil.getMetaDataString(key);
    }

    @Deprecated
    public static String getAndroidValueStatic(String key) {
        return curApp().getAndroidValue(key);
    }

    @Deprecated
    public static String getAppChannelStatic() {
        return ChannelUtil.getInstance().getChannel();
    }

    @Deprecated
    public static int getAppChannelIdStatic() {
        return ChannelUtil.getInstance().getChannelId();
    }

    @Deprecated
    public String getAppChannel() {
        return ChannelUtil.getInstance().getChannel();
    }

    @Deprecated
    public int getAppChannelId() {
        return ChannelUtil.getInstance().getChannelId();
    }

    @Deprecated
    public static String getAppLanguage(Context context) {
        return DevicesUtils.getLanguage(context);
    }

    @Deprecated
    public static String getAppName(Context context) {
        return DisplayUtil.getAppLabel(context);
    }

    public static String getAppPkgName(Context context) {
        // A null context falls back to the application object, so callers without a context still
        // get a package name.
        if (context == null) {
            context = curApp();
        }
        return DisplayUtil.readPackageName(context);
    }

    @Deprecated
    public static String getAppRealPkgName(Context context) {
        return DisplayUtil.getAppPackage(context);
    }

    @Deprecated
    public static String getAppSecret(Context context) {
        return DisplayUtil.getSignatureHash(context);
    }

    @Deprecated
    public static String getAppVerType() {
        return DisplayUtil.getAppVerType(curApp());
    }

    @Deprecated
    public static AppType getAppType() {
        // Enum valueOf throws IllegalArgumentException when the stored name matches no AppType
        // constant, and it throws NullPointerException when the name is null.
        return AppType.valueOf(UserAppHelper.getAppTypeName());
    }

    @Deprecated
    public static String getAppUmengKey(Context context) {
        return UnionIdUtils.loadUmengKey(context);
    }

    @Deprecated
    public static String getAppsflyerId() {
        return UnionIdUtils.getAppsFlyerId(curApp());
    }

    @Deprecated
    public String getChannelFlag() {
        return ChannelUtil.getInstance().getFlag();
    }

    @Deprecated
    public String getChannelLocal() {
        return ChannelUtil.getInstance().getLocal();
    }

    @Deprecated
    public static String getCpuAbi() {
        return DevicesUtils.getCpuAbi();
    }

    @Deprecated
    public static String getCpuId() {
        return DevicesUtils.getCpuId();
    }

    @Deprecated
    public static long getCurrentInstallTime() {
        return OpenTimeTracker.getInstance().getLastUpdateTime(curApp());
    }

    @Deprecated
    public static String getDBTFileProviderAuthorities(Context context) {
        return FileUriUtil.getFileProviderAuthority(context);
    }

    public static String getDataVersion() {
        // A fixed string, "1", that does not depend on any stored state.
        return "1";
    }

    @Deprecated
    public static int getDesignMode(Context context) {
        return DisplayUtil.getMarketReviewStatus(context);
    }

    @Deprecated
    public static String getDeviceId(boolean showToast) {
        return DevicesUtils.getDeviceId(showToast);
    }

    @Deprecated
    public static Uri getFileUri(Context context, File file) {
        return FileUriUtil.getUriForFile(context, file);
    }

    @Deprecated
    public static long getFirstInstallTime() {
        return OpenTimeTracker.getInstance().getFirstInstallTime(curApp());
    }

    @Deprecated
    public static String getGameId() {
        return DisplayUtil.getGameId(curApp());
    }

    @Deprecated
    public static String getGlobeIntent() {
        return GlobalParams.getInstance().getGlobeIntent();
    }

    @Deprecated
    public Map<String, Object> getGParamMap() {
        return GlobalParams.getInstance().getGParamMap();
    }

    @Deprecated
    public Object getGParamObject(String gParam) {
        return GlobalParams.getInstance().getGParamObject(gParam);
    }

    @Deprecated
    public String getGParamValue(String gParam) {
        return GlobalParams.getInstance().getGParamValue(gParam);
    }

    @Deprecated
    public static String getICCID() {
        return DevicesUtils.getIccid();
    }

    @Deprecated
    public static String getIMEI() {
        return DevicesUtils.getImei();
    }

    @Deprecated
    public static String getIMSI() {
        return DevicesUtils.getImsi();
    }

    @Deprecated
    public static String getInstallInfo() {
        return "";
    }

    @Deprecated
    public int getLastGoBackDu() {
        return ActivityLifecycleTracker.getInstance(curApp()).getBackgroundDuration();
    }

    @Deprecated
    public static String getLocalIpAddress() {
        return DisplayUtil.getDeviceInfo();
    }

    @Deprecated
    public static String getLocalMacAddress() {
        return DevicesUtils.getLocalMacAddress();
    }

    public static String getLocalMacAddress(Context context) {
        return DevicesUtils.getLocalMacAddress(context);
    }

    @Deprecated
    public static String getMode() {
        return DevicesUtils.getMode();
    }

    public Context getMainAct() {
        return UserAppHelper.getInstance().getContext();
    }

    @Deprecated
    public static String getOsCountryCode(Context context) {
        return DevicesUtils.getOsCountryCode(context);
    }

    @Deprecated
    public static String getOsLanguage(Context context) {
        return DevicesUtils.getOsLanguage(context);
    }

    @Deprecated
    public static String getOsTimeZone(Context context) {
        return DevicesUtils.getOsTimeZone(context);
    }

    @Deprecated
    public static String getOsVersion() {
        return DevicesUtils.getOsVersion();
    }

    @Deprecated
    public static String getPhoneInfo() {
        return DevicesUtils.getPhoneInfo();
    }

    @Deprecated
    public static String getPhoneInfo2() {
        return DevicesUtils.getPhoneInfo2();
    }

    @Deprecated
    public static String getPhoneNo() {
        return "";
    }

    @Deprecated
    public static String getProcessName(Context context, int pid) {
        return DisplayUtil.getProcessName(context, pid);
    }

    @Deprecated
    public static String getSharePrefParamValue(Context context, String key, String defValue) {
        return SharedPreferencesUtil.getInstance().getString(context, key, defValue);
    }

    @Deprecated
    public boolean getSharePrefParamBooleanValue(String key, boolean defValue) {
        return SharedPreferencesUtil.getInstance().getBoolean(curApp(), key, defValue);
    }

    @Deprecated
    public int getSharePrefParamIntValue(String key, int defValue) {
        return SharedPreferencesUtil.getInstance().getInt(curApp(), key, defValue);
    }

    @Deprecated
    public String getSharePrefParamValue(String key, String defValue) {
        return SharedPreferencesUtil.getInstance().getString(curApp(), key, defValue);
    }

    public boolean getShowGDPRSuccess() {
        return DisplayUtil.isReady();
    }

    @Deprecated
    public ExecutorService getThreadPool() {
        return UserAppHelper.getExecutor();
    }

    @Deprecated
    public static Activity getTopAct() {
        return UserAppHelper.getCurrentActivity();
    }

    @Deprecated
    public static String getUUID() {
        return DevicesUtils.getUuid();
    }

    public String getUmengAppKey() {
        return UnionIdUtils.getInstance().resolveUmengAppKey();
    }

    @Deprecated
    public static Map<String, Object> getUrlParams(String url) {
        return GlobalParams.getInstance().getUrlParams(url);
    }

    @Deprecated
    public String getUmengChannel() {
        return ChannelUtil.getInstance().getChannelName();
    }

    @Deprecated
    public static int getVersionCode(Context context) {
        return SystemInfo.getInstance().getVersionCode(context);
    }

    @Deprecated
    public static String getVersionName(Context context) {
        if (context == null) {
            context = curApp();
        }
        return SystemInfo.getInstance().getVersionName(context);
    }

    @Deprecated
    public static String getVersionNameOrg(Context context) {
        return SystemInfo.getInstance().getChannelName(context);
    }

    public Map<String, Object> getUserProps() {
        return userProps;
    }

    /**
     * Clears the shared map before it puts in the three defaults, so keys added earlier by
     * restoreUserInfo are dropped. After this call updateUserInfo accepts only USERID, USERNAME
     * and REALNAME.
     */
    public static void initDefUserProps() {
        userProps.clear();
        userProps.put("USERID", 0);
        userProps.put("USERNAME", "guest");
        userProps.put("REALNAME", "游客");
    }

    public boolean initAfterPrivacy() {
        return true;
    }

    @Deprecated
    public static void initGlobalParams() {
        GlobalParams.getInstance().initParams();
    }

    public void initLimitationAfterGDPR() {
    }

    public static void initServerURL(Context context) {
        UserAppHelper.isDebugBuild();
    }

    @Deprecated
    public static int installApk(Context context, File apkFile) {
        return OpenTimeTracker.getInstance().checkFile(context, apkFile);
    }

    @Deprecated
    public static boolean isAllowShowInter() {
        return DisplayUtil.isEnabled();
    }

    public static boolean isBackground() {
        return ActivityLifecycleTracker.getInstance(curApp()).isAppInBackground();
    }

    public static boolean isDebugVersion() {
        // With the default IS_PRO_MODE of true this returns false. It returns true only when
        // IS_PRO_MODE has been set to false.
        return !IS_PRO_MODE;
    }

    /**
     * Reads the DEBUG field of the app's generated BuildConfig class by reflection, with the class
     * name taken from the package name. For a package a.b the class looked up is
     * "a.b.BuildConfig".
     */
    public static boolean isDevVersion() {
        try {
            Log.d(TAG, "2");
            Class<?> buildConfig = Class.forName(UserAppHelper.getPackageName(curApp()) + ".BuildConfig");
            // DEBUG is a static field, so the object passed to get is ignored.
            Object obj = buildConfig.getField("DEBUG").get(buildConfig);
            Log.d(TAG, "1:" + obj);
            // Any failure, such as a missing class, a missing field or a value that is not a
            // Boolean, lands in the catch block and gives false.
            return ((Boolean) obj).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Deprecated
    public boolean isEmulator(Context context) {
        return DevicesUtils.isEmulator(context);
    }

    @Deprecated
    public static boolean isFirstStartVer(Context context) {
        return DisplayUtil.isVersionChanged(context);
    }

    @Deprecated
    public static boolean isForeignChannel() {
        return ChannelUtil.getInstance().isStoreChannel();
    }

    /**
     * Asks the PackageManager which receivers answer a bare intent with this action, then does a
     * linear search for the first whose activityInfo.name equals className. If no receiver
     * resolves, the result is FALSE. For example, a list of receivers [x.A, x.B] with className
     * "x.B" gives TRUE on the second entry.
     */
    public static Boolean isReceiverEnable(Context context, String className, String action) {
        // A null context falls back to the application object before the PackageManager is
        // obtained.
        Context appContext = context == null ? curApp() : context;
        PackageManager pm = appContext.getPackageManager();
        // The intent carries only the action, with no data Uri, and flags 0 apply no extra
        // filtering to the query.
        List<ResolveInfo> resolves = pm.queryBroadcastReceivers(new Intent(action, (Uri) null), 0);
        boolean isRegister = false;
        Iterator<ResolveInfo> it = resolves.iterator();
        // The loop ends either when the entries run out, leaving isRegister false, or on the first
        // match.
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ResolveInfo resolveInfo = it.next();
            // Entries whose activityInfo is null are skipped instead of being compared.
            if (resolveInfo.activityInfo != null) {
                boolean match_res = resolveInfo.activityInfo.name.equals(className);
                if (match_res) {
                    isRegister = true;
                    break;
                }
            }
        }
        return Boolean.valueOf(isRegister);
    }

    @Deprecated
    public static boolean isRootSystem() {
        return DevicesUtils.isRootSystem();
    }

    @Deprecated
    boolean isRunningInEmualtor() {
        return DevicesUtils.isRunningEmulator();
    }

    @Deprecated
    public static boolean isShowLog() {
        return Logger.isShowLog();
    }

    @Deprecated
    public static boolean isTabletDevice(Context context) {
        return DevicesUtils.isTabletDevice(context);
    }

    @Deprecated
    public boolean isGameApp() {
        return this.isGameApp;
    }

    @Deprecated
    public boolean isRestored() {
        return UserAppHelper.getInstance().isRestored();
    }

    public static void killProcess() {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Deprecated
    public void notifyComplateLauncherTask(String taskName, boolean sync) {
        UserAppHelper.getInstance().completeLaunchTask(taskName, sync);
    }

    /**
     * The static appGamed flag makes the launch event and the game task run once per process.
     * Later calls only log the first line.
     */
    public void onAppInGame() {
        Logger.LogD(TAG, "app on game...");
        if (!appGamed) {
            appGamed = true;
            Logger.LogD(TAG, "game start...");
            // The launch event is reported before the game task starts, so the measured duration
            // does not include that task.
            eventLaunch();
            TaskLauncher.startGameTask();
            Logger.LogD(TAG, "game end...");
        }
    }

    /**
     * The static appResumed flag lets the resume task run at most once per process, however many
     * times the screen resumes.
     */
    public void onAppResume() {
        if (!appResumed) {
            appResumed = true;
            Logger.LogD(TAG, "app on start activity resume start...");
            TaskLauncher.resumeTask();
            Logger.LogD(TAG, "app on start activity resume end...");
        }
    }

    public void onAppStart() {
        // initApp runs on the first start, and again on any later start that comes while the
        // helper reports an exit in progress. This lets the app re-initialise after an exit in the
        // same process.
        if (UserAppHelper.isExiting() || !appStarted) {
            initApp();
        }
        // The one-time setup runs after initApp, so initApp has already reset
        // UserAppEnv.appContext before appStarted is set.
        if (!appStarted) {
            Logger.LogD(TAG, "app on start...");
            appStarted = true;
            UserAppHelper.setDebugFlag(UserAppHelper.isDebugBuild());
            Logger.LogD(TAG, "app started...");
        }
        // The exiting state is cleared at the end of every call, so a later start re-initialises
        // only if an exit is flagged again.
        UserAppHelper.getInstance().resetExiting();
    }

    @Deprecated
    public static void setAllowShowInter(boolean val) {
        DisplayUtil.setEnabled(val);
    }

    @Deprecated
    public static void setAppChannelIdStatic(int channelId) {
        ChannelUtil.getInstance().setChannelId(channelId);
    }

    public static void setAppParams(SharedPreferences sp) {
        // Stores the given preferences in a static field shared by all instances. A later call
        // replaces the earlier value.
        app_params = sp;
    }

    @Deprecated
    public static void setAppType(AppType appType) {
        UserAppHelper.setAppType(appType);
    }

    @Deprecated
    public static void setBuglyKey(Context context, String key) {
        UnionIdUtils.saveBuglyKey(context, key);
    }

    @Deprecated
    public static String getBuglyKey(Context context) {
        return UnionIdUtils.loadBuglyKey(context);
    }

    @Deprecated
    public static void setGlobeIntent(String globeIntent) {
        GlobalParams.getInstance().setGlobeIntent(globeIntent);
    }

    @Deprecated
    public static void setGlobeIntent(Intent intent) {
        GlobalParams.getInstance().setGlobeIntent(intent);
    }

    @Deprecated
    public void setGParamValue(String gParam, Object value) {
        GlobalParams.getInstance().setGParamValue(gParam, value);
    }

    @Deprecated
    public static void setLastVer(Context context) {
        SystemInfo.getInstance().recordLastUseVersion(context);
    }

    @Deprecated
    public static void setSharePrefParamValue(Context context, String key, String value) {
        SharedPreferencesUtil.getInstance().setString(context, key, value);
    }

    @Deprecated
    public void setSharePrefParamBooleanValue(String key, boolean value) {
        SharedPreferencesUtil.getInstance().setBoolean(curApp(), key, value);
    }

    @Deprecated
    public void setSharePrefParamIntValue(String key, int value) {
        SharedPreferencesUtil.getInstance().setInt(curApp(), key, value);
    }

    @Deprecated
    public void setSharePrefParamValue(String key, String value) {
        SharedPreferencesUtil.getInstance().setString(curApp(), key, value);
    }

    public void setShowGDPRSuccess(boolean showGDPR) {
        DisplayUtil.setReady(showGDPR);
    }

    @Deprecated
    public static void setUmengKey(Context context, String key) {
        UnionIdUtils.saveUmengKey(context, key);
    }

    @Deprecated
    public static void showMessage(Context context, String msg, String title) {
        DialogHelper.getInstance().showMessage(context, msg, title);
    }

    @Deprecated
    public static void showMessage2(Context context, String msg, String title, String button_txt, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener backListener) {
        DialogHelper.getInstance().showMessage2(context, msg, title, button_txt, clickListener, backListener);
    }

    @Deprecated
    public static void showToast(Context context, String msg) {
        ToastHelper.getInstance().showToast(context, msg);
    }

    @Deprecated
    public static void showToast(Context context, String msg, int duration) {
        ToastHelper.getInstance().showToast(context, msg, duration);
    }

    @Deprecated
    public static void showToast(String msg) {
        ToastHelper.getInstance().showToast(msg);
    }

    @Deprecated
    public static void showToastEx(Context context, String msg, boolean duration) {
        ToastHelper.getInstance().showToastEx(context, msg, duration);
    }

    @Deprecated
    public static void showToastInThread(Context context, String msg, boolean duration) {
        ToastHelper.getInstance().showToastInThread(context, msg, duration);
    }

    @Deprecated
    public static void showToastLong(Context context, String msg) {
        ToastHelper.getInstance().showToastLong(context, msg);
    }

    @Deprecated
    public static void showToastLong(String msg) {
        ToastHelper.getInstance().showToastLong(msg);
    }

    public static UserApp curApp() {
        // Both overloads return the same object, UserAppEnv.getAppMain() cast to UserApp. The
        // context argument plays no part.
        return curApp(null);
    }

    public static UserApp curApp(Context context) {
        return (UserApp) UserAppEnv.getAppMain();
    }

    /**
     * ctx must be an Activity, because it is cast both for finish and for the transition. A
     * Context that is not an Activity throws ClassCastException after the new screen has been
     * started.
     */
    public static void startActivity(Context ctx, Class<?> cls, boolean isCloseSelf, Bundle data) {
        Intent intent = new Intent(ctx, cls);
        // The optional bundle is copied into the intent extras only when it is present.
        if (data != null) {
            intent.putExtras(data);
        }
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(ctx, intent);
        // The caller is finished before the transition is set, and the transition still applies to
        // that finishing activity.
        if (isCloseSelf) {
            ((Activity) ctx).finish();
        }
        // Default transition: the new screen slides in from the right while the old one slides out
        // to the left.
        int inAni = R.anim.common_in_from_right;
        int outAni = R.anim.common_out_to_left;
        // A target whose simple class name is GameAct, matched in any letter case, gets no enter
        // animation and only the alpha fade-out on the old screen. Any other class name keeps the
        // slide.
        if (cls.getSimpleName().equalsIgnoreCase("GameAct")) {
            inAni = 0;
            outAni = R.anim.common_alpha_out;
        }
        ((Activity) ctx).overridePendingTransition(inAni, outAni);
    }

    public static void startActivity(ActivityRef ctx, Class<?> cls, boolean isCloseSelf, Bundle data) {
    }

    /**
     * Always uses the GameAct transition, no enter animation and an alpha fade-out, whatever the
     * target class is.
     */
    public static void startActivityAlphaOut(Context ctx, Class<?> cls, boolean isCloseSelf, Bundle data) {
        Intent intent = new Intent(ctx, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(ctx, intent);
        if (isCloseSelf) {
            ((Activity) ctx).finish();
        }
        ((Activity) ctx).overridePendingTransition(0, R.anim.common_alpha_out);
    }

    @Deprecated
    public static void startActivityForResult(Context ctx, Class<?> cls, boolean isCloseSelf, Bundle data) {
        Intent intent = new Intent(ctx, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        Activity act = (Activity) ctx;
        // Request code 0 is fixed, so callers cannot tell results apart by code. No transition is
        // set here, so the default animation applies.
        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(act, intent, 0);
        if (isCloseSelf) {
            act.finish();
        }
    }

    @Deprecated
    public static void startActivityNoAnima(ActivityRef ctx, Class<?> cls, boolean isCloseSelf, Bundle data) {
    }

    /**
     * Same as startActivity except that overridePendingTransition(0, 0) turns off both the enter
     * and exit animations.
     */
    @Deprecated
    public static void startActivityNoAnima(Context ctx, Class<?> cls, boolean isCloseSelf, Bundle data) {
        Intent intent = new Intent(ctx, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(ctx, intent);
        if (isCloseSelf) {
            ((Activity) ctx).finish();
        }
        ((Activity) ctx).overridePendingTransition(0, 0);
    }

    /**
     * Merges only keys that already exist in userProps after upper-casing, so the incoming case
     * does not matter. For example, {"userName":"bob","age":3} sets USERNAME to "bob" and ignores
     * age, because AGE was never seeded. A null or empty map changes nothing.
     */
    public void updateUserInfo(Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                // Each key is upper-cased both for the lookup and for the write, so a value is
                // always stored under the upper-case key.
                if (userProps.containsKey(key.toUpperCase())) {
                    userProps.put(key.toUpperCase(), params.get(key));
                }
            }
        }
    }

    @Deprecated
    public void registerLauncherTask(String className, boolean isDistinctThread) {
        UserAppHelper.getInstance().registerLaunchTask(className, isDistinctThread);
    }

    /**
     * Reads every key from the USER_INFO store as a String, with "" as the default, and overlays
     * it on userProps. After a restore, USERID holds a String such as "0" and no longer an
     * Integer, and stored keys outside the defaults become keys that updateUserInfo will accept.
     */
    public void restoreUserInfo() {
        SharedStore sp = CMStore.getStore("USER_INFO");
        Map<String, String> defVals = new HashMap<>();
        for (String key : sp.keys()) {
            defVals.put(key, sp.getString(key, ""));
        }
        // The entries are gathered in a separate map first and then added with one putAll. Stored
        // values overwrite any in-memory entries that have the same key.
        userProps.putAll(defVals);
    }

    /**
     * Writes each entry of userProps to the USER_INFO store as a String, converted by
     * ConfigParser. It only writes the keys that are currently in the map.
     */
    public void saveUserInfo() {
        SharedStore sp = CMStore.getStore("USER_INFO");
        for (String key : userProps.keySet()) {
            String val = ConfigParser.toStringValue(userProps.get(key));
            // A value that converts to null is saved as "", which restoreUserInfo later reads back
            // as "".
            if (val == null) {
                val = "";
            }
            sp.putString(key, val);
        }
    }

    @Override // android.app.Application
    protected void attachBaseContext(Context base) {
        Log.d(TAG, "attachBaseContext");
        super.attachBaseContext(base);
        // Publishes this instance before the route registration and setup below, so code they run
        // that reads UserAppEnv.appContext sees it.
        UserAppEnv.appContext = this;
        // Both debug flags are derived from IS_PRO_MODE at this point, so they stay fixed unless
        // something sets them again later.
        ChannelConfig.debugEnabled = isDebugVersion();
        DebugFlags.debug = isDebugVersion();
        new com.fendarel.routes.Router$$Route$$module_dl().registerRoutes();
        AppSetup.init();
    }

    @Override // android.app.Application
    public void onCreate() {
        // Config is loaded before Logger.init, and the lifecycle callbacks are registered last, so
        // callbacks fire only after initialization has finished.
        super.onCreate();
        Log.d(TAG, "app create");
        AppInitializer.init(this);
        ConfigLoader.load();
        Logger.init(this);
        // The callbacks are taken from the tracker instance built for this application.
        // isBackground and registerAppForeBackground read that same tracker through curApp().
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance(this).getLifecycleCallbacks());
    }

    private void registerActivityLifecycleCallbacks() {
        ActivityLifecycleTracker lifecycleTracker = ActivityLifecycleTracker.getInstance(curApp());
        curApp().registerActivityLifecycleCallbacks(lifecycleTracker.getLifecycleCallbacks());
    }

    /**
     * The method is synchronized, so concurrent calls run one at a time. Each call sets the app
     * context again and launches the task with a null argument.
     */
    public synchronized void initApp() {
        Log.d(TAG, "app init...");
        UserAppEnv.appContext = this;
        TaskLauncher.launchTask(null);
        Logger.LogD(TAG, "app init end");
    }

    /**
     * Reports APP_LAUNCH with type "first_scene" and the elapsed time that the performance timer
     * holds under the key "app_open", which is stored under _duration_ms.
     */
    private void eventLaunch() {
        Long dur = PerformanceTimer.getInstance().getElapsed("app_open");
        HashMap<String, Object> props = new HashMap<>();
        props.put("type", "first_scene");
        props.put("_duration_ms", dur);
        EventReporter.reportEvent(APP_LAUNCH, props, 1);
    }

    @Override // android.app.Application, android.content.ComponentCallbacks
    public void onLowMemory() {
        Logger.LogD(TAG, "mem low");
        super.onLowMemory();
    }

    @Override // android.app.Application, android.content.ComponentCallbacks
    public void onTerminate() {
        Logger.LogD(TAG, "app term");
        // The helper's exit logic runs before the framework's own termination handling.
        doAppExit();
        super.onTerminate();
    }

    @Deprecated
    public void openApp(String packet) {
        DisplayUtil.launchAppByPackage(curApp(), packet);
    }

    @Deprecated
    public void registerAppForeBackground(AppLifecycleObserver elf) {
        ActivityLifecycleTracker.getInstance(curApp()).addLifecycleListener(elf);
    }

    @Deprecated
    public void removeGParam(String gParam) {
        GlobalParams.getInstance().removeGParam(gParam);
    }

    @Deprecated
    public void restoreAppInfo() {
    }

    @Deprecated
    public void restoreGParamMap() {
        GlobalParams.getInstance().loadParamMap(curApp());
    }

    @Deprecated
    public void saveAppInfo() {
    }

    @Deprecated
    public void saveGParamMap() {
        GlobalParams.getInstance().saveParamMap(curApp());
    }

    @Deprecated
    public static void LogD(String tag, String msg) {
        Logger.LogD(tag, msg);
    }

    @Deprecated
    public static void LogI(String tag, String msg) {
        Logger.LogI(tag, msg);
    }

    @Deprecated
    public static void LogE(String tag, String msg) {
        Logger.LogE(tag, msg);
    }

    @Deprecated
    public static void LogD(String msg) {
        Logger.LogD(TAG, msg);
    }

    @Deprecated
    public static void LogE(String msg) {
        Logger.LogE(TAG, msg);
    }

    @Deprecated
    public static void LogI(String msg) {
        Logger.LogI(TAG, msg);
    }

    /**
     * Logs the call and then starts the activity. A null intent returns without doing anything, so
     * the intent never reaches startActivity as null.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Same pattern for startActivityForResult: it logs the call, does nothing for a null intent,
     * and otherwise passes the request code through unchanged.
     */
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity, Intent intent, int i) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, i);
    }
}
