/*
 * Finds the display notch height and saves it, with a left:top:right:bottom string, in shared
 * preferences under app_notch_height and app_notch_info. queryNotchSize chooses a path by API
 * level. From API 28 it reads DisplayCutout by reflection in a task posted to the decor view. From
 * API 26 to 27 it tries four device-specific probes in order and uses the first match. Below API
 * 26 it only reports 0. The result is held in the notchHeight field of the shared instance from
 * getInstance, and a positive value short-circuits later queries. On API 28 and later the listener
 * is called later, from the posted task, not before queryNotchSize returns.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class NotchScreenHelper {

    /**
     * Reads back what saveNotchHeight last stored, or 0 if nothing has been saved yet, so it can
     * be called without a fresh query.
     */
    public int getSavedNotchHeight() {
        return SharedPreferencesUtil.getInstance().getInt("app_notch_height", 0);
    }


    private void saveNotchHeight(int notchHeight) {
        Logger.LogD("COM-NotchInScreen", "设置刘海屏高度:"+notchHeight);
        SharedPreferencesUtil.getInstance().setInt("app_notch_height", notchHeight);
    }
    private void saveNotchInfo(String notchInfo) {
        Logger.LogD("COM-NotchInScreen", "设置刘海屏信息:"+notchInfo);
        SharedPreferencesUtil.getInstance().setString("app_notch_info", notchInfo);
    }

    /**
     * Returns the stored left:top:right:bottom string, or the default given here when none has
     * been saved.
     */
    public String getNotchInfo(){
        return SharedPreferencesUtil.getInstance().getString("app_notch_info", "");
    }

    /**
     * In-memory result of the last successful probe. It stays 0 when nothing is found, so each
     * later queryNotchSize call probes again.
     */
    private int notchHeight = 0;
    /**
     * Set to true when any probe or the cutout query finds a notch; no code in this class sets it
     * back to false.
     */
    public boolean hasNotch = false;

    public void queryNotchSize(Context context, CompletionListener callback) {
        // A positive cached height answers at once, without probing or writing preferences again.
        if (notchHeight > 0) {
            if (callback != null) {
                callback.onComplete(notchHeight);
            }
            return;
        }

        // The cutout API is only available from API 28; earlier versions fall back to the
        // device-specific probes.
        if (Build.VERSION.SDK_INT >= 28) {
            Logger.LogD("COM-NotchInScreen", "NotchInScreen---大于28");
            getNotchParams(context, callback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Probes run in this order and stop at the first one that returns true; later probes
            // are not tried after a match.
            if (hasNotchHuawei(context)) {
                Logger.LogD("COM-NotchInScreen", "NotchInScreen---huawei");
                getNotchSizeHuawei(context);
                hasNotch = true;
            } else if (hasNotchOppo(context)) {
                Logger.LogD("COM-NotchInScreen", "NotchInScreen---oppo");
                getNotchSizeOppo(context);
                hasNotch = true;
            } else if (hasNotchVivo(context)) {
                Logger.LogD("COM-NotchInScreen", "NotchInScreen---vivo");
                getNotchSizeVivo(context);
                hasNotch = true;
            } else if (hasNotchXiaomi(context)) {
                Logger.LogD("COM-NotchInScreen", "NotchInScreen---xiaomi");
                getNotchSizeXiaomi(context);
                hasNotch = true;
            }

            // Saved even when no probe matched, so a device without a notch stores 0. The info
            // string is all zeros on this path because these probes keep only a height.
            saveNotchHeight(notchHeight);
            saveNotchInfo("0:0:0:0");
            Logger.LogD("COM-NotchInScreen", String.format(Locale.ENGLISH, "rect:{%d, %d, %d, %d}", 0,0,0,0));

            if (callback != null) {
                callback.onComplete(notchHeight);
            }

        } else {
            // Below API 26 nothing is probed or saved. notchHeight can only change at API 26 or
            // later, so the listener receives 0 here.
            if (callback != null) {
                callback.onComplete(notchHeight);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    private void getNotchParams(Context activity, CompletionListener callback) {
        Logger.LogD("COM-NotchInScreen", "开始调用Google函数获取异形屏参数");
        // The context must be an Activity. Any other context makes the cast throw to the caller
        // before anything is posted, and the listener is not called.
        final View decorView = ((Activity) activity).getWindow().getDecorView(); // 获取根视图
        // The code below runs later, on the UI thread, so queryNotchSize returns before the height
        // is known.
        decorView.post(new Runnable() { // 安卓刘海屏适配工具类是在view绘制之后decorView才创建的rootWindowInsets
            @Override
            public void run() {
                try {
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    // Both getDisplayCutout and DisplayCutout are reached by reflection; any
                    // lookup or call failure goes to the catch block, and the height stays
                    // unchanged.
                    Method getDisplayCutout = windowInsets.getClass().getMethod("getDisplayCutout");
                    Object displayCutout = getDisplayCutout.invoke(windowInsets);
                    // An early return still runs the finally block, so the listener receives the
                    // current height, normally 0.
                    if (displayCutout == null) {
                        return;
                    }
                    // 获取刘海屏数量
                    Class<?> cutoutCla = Class.forName("android.view.DisplayCutout");
                    Method getBoundingRects = cutoutCla.getMethod("getBoundingRects");
                    List<Rect> rects = (List<Rect>) getBoundingRects.invoke(displayCutout);
                    if (rects == null || rects.size() == 0) {
                        return;
                    }
                    hasNotch = true;
                    Logger.LogD("COM-NotchInScreen", "获取异形屏数量:"+rects.size());
                    // 判断屏幕方向
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Logger.LogD("COM-NotchInScreen", "竖屏状态，下高度-上高度");

                        // Only the first rect is measured. In portrait its vertical extent is
                        // used, for example top 0 and bottom 80 give 80; in landscape its
                        // horizontal extent is used instead.
                        notchHeight = rects.get(0).bottom - rects.get(0).top;
                    } else {
                        Logger.LogD("COM-NotchInScreen", "横屏状态，右高度-左高度");
                        notchHeight = rects.get(0).right - rects.get(0).left;
                    }

                    saveNotchHeight(notchHeight);
                    // Stored as left:top:right:bottom of the first rect, for example
                    // "100:0:980:80".
                    saveNotchInfo(rects.get(0).left + ":" + rects.get(0).top + ":" + rects.get(0).right + ":" + rects.get(0).bottom);


                    // 打印刘海屏信息
                    for (Rect rect : rects) {

                        Logger.LogD("COM-NotchInScreen", String.format(Locale.ENGLISH, "rect:{%d, %d, %d, %d}", rect.left,rect.top,rect.right,rect.bottom));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every exit from the posted task, including early returns and caught
                    // exceptions, so the listener gets exactly one answer once the task runs.
                    if (callback != null) {
                        callback.onComplete(notchHeight);
                    }
                }
            }
        });
    }


    private static volatile NotchScreenHelper sInstance;

    /**
     * Lazily creates the one shared instance on the first call; later calls return that instance
     * whatever context they pass.
     */
    public static synchronized NotchScreenHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NotchScreenHelper.class) {
                if (sInstance == null) {
                    sInstance = new NotchScreenHelper(context);
                }
            }
        }

        return sInstance;
    }

    private NotchScreenHelper(Context context) {
    }

    private boolean hasNotchHuawei(Context context) {
        Logger.LogD("COM-NotchInScreen", "hasNotchInScreenHuawei");
        boolean ret = false;
        // Any reflection failure, including a missing class or method, leaves ret false; the
        // finally block logs the outcome either way.
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = ConfigValues.asBoolean(get.invoke(HwNotchSizeUtil), false);
        } catch (Exception e) {
            UserAppHelper.logInfo("COM-NotchInScreen", "huawei hasNotchInScreen Exception");
        } finally {

            UserAppHelper.logInfo("COM-NotchInScreen", "huawei hasNotchInScreen:" + ret);
        }
        return ret;
    }

    /**
     * 通过反射调用获取刘海屏尺寸
     */
    private void getNotchSizeHuawei(Context context) {
        Logger.LogD("COM-NotchInScreen", "getNotchSizeHuawei");
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // Index 1 of the returned array is taken as the height; if anything throws,
            // notchHeight keeps its previous value.
            int[] ret = (int[]) get.invoke(HwNotchSizeUtil);
            notchHeight = ret[1];
        } catch (Exception e) {
            Logger.LogD("COM-NotchInScreen", "huawei getNotchSize Exception");
        }
    }

    //oppo
    @SuppressLint("NewApi")
    private boolean hasNotchOppo(Context context) {
        Logger.LogD("COM-NotchInScreen", "hasNotchInScreenOppo");
        // Detection relies only on a system feature flag in the package manager, with no
        // reflection.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


    private void getNotchSizeOppo(Context context) {
        Logger.LogD("COM-NotchInScreen", "getNotchSizeOppo");
        // Fixed values rather than a query: notchHeight takes element 1, so every matching device
        // gets 80.
        int[] ret = new int[]{324, 80, 0, 0};
        notchHeight = ret[1];
    }

    //vivo
    private boolean hasNotchVivo(Context context) {
        Logger.LogD("COM-NotchInScreen", "hasNotchInScreenVivo");
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> FtFeature = cl.loadClass("android.util.FtFeature");
            // The feature result goes through ConfigValues.asString and then Boolean.parseBoolean,
            // which yields true only for "true" in any case; any failure leaves ret false.
            ret = Boolean.parseBoolean(ConfigValues.asString(FtFeature.getMethod("isFeatureSupport", int.class).invoke(FtFeature, 0x00000020)));
        } catch (Exception e) {
            UserAppHelper.logInfo("COM-NotchInScreen", "vivo hasNotchInScreen Exception");
        } finally {
            UserAppHelper.logInfo("COM-NotchInScreen", "vivo hasNotchInScreen:" + ret);
        }
        return ret;
    }

    /**
     * vivo 使用固定的刘海屏高度 27dp
     */
    private void getNotchSizeVivo(Context context) {
        Logger.LogD("COM-NotchInScreen", "getNotchSizeVivo");
        int[] ret = new int[]{0, 0, 0, 0};
        int dp = 27;
        // The dp value is converted for the current screen density. ret[0] is filled with the
        // screen width, but only ret[1] reaches notchHeight.
        int pt = DisplayUtil.dpToPx(context, dp);
        ret[0] = DisplayUtil.getScreenWidth(context);
        ret[1] = pt;
        notchHeight = ret[1];
    }

    //xiaomi
    private boolean hasNotchXiaomi(Context context) {
        Logger.LogD("COM-NotchInScreen", "hasNotchInScreenXiaomi");
        // Reads a system property with a default of 0; only a value of exactly 1 counts as a
        // notch.
        int result = SystemPropertyUtil.getIntProperty("ro.miui.notch", 0);
        if (result == 1) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 小米刘海屏参数获取
     */
    private void getNotchSizeXiaomi(Context context) {
        Logger.LogD("COM-NotchInScreen", "getNotchSizeXiaomi");
        int[] ret = new int[]{0, 0, 0, 0};
        // The framework status bar height dimension is used as the notch height. If the resource
        // is missing, the id is 0 and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            ret[1] = context.getResources().getDimensionPixelSize(resourceId);
        }
        notchHeight = ret[1];
    }


}
