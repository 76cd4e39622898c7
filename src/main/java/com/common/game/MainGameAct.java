/*
 * Serves as the base Activity for the game screen and wires app-wide helpers into the Android
 * lifecycle. onCreate reads push and analytics data from the launch Intent, then initFeature boots
 * shared helpers, sets window flags, attaches a virtual-key listener and a foreground/background
 * observer, and starts background work on a thread pool. Lifecycle callbacks such as pause,
 * resume, stop, destroy, activity and permission results and configuration changes are forwarded
 * to the ads and payment singletons and to several dispatchers. A welcome overlay is added over
 * the content and later faded out and removed, with the weclomeBgView field linking those two
 * steps. Key handling depends on the forbiddenBackPress field and the static isGameManageBackKey
 * flag, and moving to the background can request an interstitial.
 */
package com.common.game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import app.util.ActivityHelper;
import app.util.ActivityHost;
import app.util.ActivityLifecycleTracker;
import app.util.ActivityRef;
import app.util.AccountLoginBridge;
import app.util.AnnouncementHelper;
import app.util.AppLifecycleObserver;
import app.util.DisplayUtil;
import app.util.CompletionListener;
import app.util.ConfigChangeHelper;
import app.util.ConfigValues;
import app.util.DialogHelper;
import app.util.EventReporter;
import app.util.EventReporter3;
import app.util.ExitDialog;
import app.util.ExtraInitializer;
import app.util.FirebaseAnalyticsUtils;
import app.util.IntentOpenTracker;
import app.util.DbtTracker;
import app.util.LifecycleListener;
import app.util.NamedRunnable;
import app.util.NotchScreenHelper;
import app.util.OnlineConfig;
import app.util.PerformanceTimer;
import app.util.PermissionCallback;
import app.util.PermissionDispatcher;
import app.util.PermissionHelper;
import app.util.PermissionResultCallback;
import app.util.PermissionUtils;
import app.util.PushIntentHandler;
import app.util.RequestResultDispatcher;
import app.util.ShareHelper;
import app.util.TestDeviceUploader;
import app.util.ThreadPools;
import app.util.UserAppHelper;
import app.util.VoiceControlHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger;
import com.wedobest.dl.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏主Activity的父类
 */
public class MainGameAct extends ActivityRef implements ActivityHost {
    /**
     * Used as the log tag here, including from the static showCommentForResult.
     */
    private static final String TAG = "COM-MainGameAct";
    /**
     * Holds the overlay between addWelcomeImageView and removeWeclomeBg; it is null before the
     * first add and after the delayed removal clears it.
     */
    private ImageView weclomeBgView; // 刚进游戏的欢迎背景
    /**
     * Start time in milliseconds, recorded each time the welcome overlay is added.
     */
    private long u3dStartDur;
    /**
     * Kept as a field so onRequestPermissionsResult can pass results to the helper built by the
     * latest checkCameraAlbumPermission call that needed a request.
     */
    private PermissionHelper albumPermissionHelper;
    private KeyboardHelper mKeyboardHelper; // 虚拟按键监听
    /**
     * When true, dispatchKeyEvent consumes back key events before they reach onKeyDown or default
     * handling.
     */
    private boolean forbiddenBackPress; // 游戏禁用返回按键
    /**
     * Static, so one value is shared by every instance; when true, onKeyDown consumes every key
     * except volume up and down.
     */
    public static boolean isGameManageBackKey = true; // 游戏中管理返回键事件

    /**
     * Registered in initFeature and removed in onDetachedFromActivity; passes app-level foreground
     * and background changes on to UserGameHelper and EventReporter3.
     */
    private AppLifecycleObserver foreBackgroundCallback = new AppLifecycleObserver() {
        @Override
        public void onAppEnterForeground() {
            UserGameHelper.onAppEnterForeground();
            EventReporter3.reportForeground();

        }

        @Override
        public void onAppEnterBackground() {
            UserGameHelper.onAppEnterBackground();
            EventReporter3.reportBackground(UserAppHelper.getApp());

        }
    };

    /**
     * Home键事件广播接收器
     */
    private final BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        // Extra key, and reason values, carried by the ACTION_CLOSE_SYSTEM_DIALOGS broadcast.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_ASSIST_KEY = "assist";
        String SYSTEM_RECENTAPPS_KEK = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_CLOSE_SYSTEM_DIALOGS is handled. A missing or empty reason does nothing,
            // and reasons are matched case-insensitively.
            String action = intent.getAction();
            String reason;
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                reason = intent.getStringExtra(SYSTEM_REASON);
                if (!TextUtils.isEmpty(reason)) {
                    UserApp.LogD(TAG, String.format("广播, action:%s, reason:%s", action, reason));
                    // "homekey" and "assist" both lead to an interstitial request; "recentapps" is
                    // matched but nothing is done for it.
                    if (reason.compareToIgnoreCase(SYSTEM_HOME_KEY) == 0) {
                        onHomeKeyEvent();
                    } else if (reason.compareToIgnoreCase(SYSTEM_ASSIST_KEY) == 0) {
                        // 长按Home键
                        onLongHomeKeyEvent();
                    } else if (reason.compareToIgnoreCase(SYSTEM_RECENTAPPS_KEK) == 0) {
                        // 多任务键不做处理
                    }
                }
            }
        }
    };

    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState) {
        // The superclass setup runs first so that ActivityRef is ready before getAct() is used in
        // initFeature.
        super.onCreate(savedInstanceState);
        getFirebaseData();
        initFeature();
        // The launch Intent is parsed after initFeature has bootstrapped the app helpers.
        IntentOpenTracker.parseIntentData(getIntent());
    }

    /**
     * Empty in this class; subclasses can override it.
     */
    public void delayInitThirtySDK() {

    }

    /**
     * Reads the same launch Intent twice: the whole Intent goes to the push handler and its extras
     * Bundle goes to the FCM handler.
     */
    private void getFirebaseData() {
        PushIntentHandler.getInstance().handleIntent(getIntent());
        FirebaseAnalyticsUtils.handleFcmMessage(getIntent().getExtras());
    }

    private void initFeature() {
        // Bootstrap runs before onAppStart and attachContext, so later helpers see an attached
        // context.
        ActivityBootstrap.getInstance().bootstrap(this);
        UserApp.curApp().onAppStart();
        UserAppHelper.getInstance().attachContext(getAct());
        // Only the AppType.U3D_GAME_APP type gets initGame and a preferred refresh rate of 60 fps.
        if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
            GameActHelper.initGame(getAct());
            // The try keeps a failure to change window attributes from aborting the rest of setup;
            // the error is only logged.
            try {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // 设置游戏帧率
                params.preferredRefreshRate = 60.0f;
                getWindow().setAttributes(params);
            } catch (Exception e) {
                UserApp.LogD(TAG, "设置游戏刷新率失败: " + e.getMessage());
            }
        }
        GameActHelper.checkAndSaveFirstInstallVersion(getAct());
        OnlineConfig.setDisplayCutoutMode(getAct(), 1);

        // Captured before the asynchronous notch query, so the callback checks the orientation at
        // creation time, not at callback time.
        final Configuration configuration = getResources().getConfiguration();

        NotchScreenHelper.getInstance(UserApp.curApp()).queryNotchSize(getAct(), new CompletionListener() {
            @Override
            public void onComplete(int value) {
                UserApp.LogD(TAG, "GameAct获取刘海屏高度：" + value);
                // Full screen is dropped only when the device reports a notch and the orientation
                // was portrait; landscape keeps full screen.
                if (NotchScreenHelper.getInstance(getAct()).hasNotch && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    OnlineConfig.quitFullScreen(getAct());
                }
            }
        });

        // Keeps the screen from dimming or locking while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ShareHelper.initShare();
        OnlineConfig.hideVirtualNavigation(getAct());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // ####虚拟按键处理####
        mKeyboardHelper = new KeyboardHelper(getAct());
        // The helper's onCreate runs before the listener is set; onDestroy below is its matching
        // teardown.
        mKeyboardHelper.onCreate();
        mKeyboardHelper.setOnKeyboardStatusChangeListener(onKeyBoardStatusChangeListener);

        ActivityHelper.initActivity(getAct());
        // add App Lifecycle listener
        ActivityLifecycleTracker.getInstance(getAct().getApplicationContext())
                .addLifecycleListener(foreBackgroundCallback);

        // Runs off the main thread so reading the previous version and uploading test device info
        // do not block creation.
        ThreadPools.execute(new NamedRunnable("com-MainGameAct") {
            @Override
            protected void execute() {
                GameActHelper.getPreviousVersion();
                // upload test device info
                TestDeviceUploader.getInstance().uploadTestDevice();
            }
        });
        // init extra features
        ExtraInitializer.initExtras(getAct());
    }

    /**
     * Static, and only writes a log line.
     */
    public static void initGame() {
        UserApp.LogD("init Game");
    }

    /**
     * Logs the package and app type, tracks the game-act event, and records the current time under
     * the key "game_act".
     */
    private void initTracker() {
        Logger.LogD("MainGameAct", "DesignResolutionInfo:{"
                + "package=" + UserAppHelper.getApp().getPackageName()
                + ",appType=" + UserAppHelper.getAppTypeName() + "}");
        DbtTracker.trackEvent(DbtTracker.gameActKey);

        PerformanceTimer.getInstance().recordTime("game_act", System.currentTimeMillis());
    }


    /**
     * Builds a map with type "common" and the given result, for example "exit_dialog_show" or
     * "click_exit", and reports it as the "exit_dialog" event.
     */
    private void onExitNewEvent(String result) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "common");
        map.put("result", result);
        EventReporter.reportEvent("exit_dialog", map,1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches each handler whatever its request code. Ads and payment see it
        // before super, and ActivityHelper and AccountLoginBridge see it after.
        Logger.LogD(TAG, "onActivityResult---requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
        AdsManagerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        PayManagerTemplate.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        ActivityHelper.handleActivityResult(requestCode, resultCode, data);
        AccountLoginBridge.handleActivityResult(requestCode, resultCode, data);
    }


    /**
     * 虚拟按键Listener
     */
    private KeyboardHelper.OnKeyboardStatusChangeListener onKeyBoardStatusChangeListener = new KeyboardHelper.OnKeyboardStatusChangeListener() {

        // The reported virtual-key height is stored through GameActHelper; closing is only logged.
        @Override
        public void onKeyboardPop(int keyboardHeight) {
            UserApp.LogD("COM-KeyboardHelper", "虚拟按键显示了:" + keyboardHeight);
            GameActHelper.setKeyBoardHeight(keyboardHeight);
        }

        @Override
        public void onKeyboardClose(int closeKeyboardHeight) {
            UserApp.LogD("COM-KeyboardHelper", "虚拟按键隐藏了:" + closeKeyboardHeight);
        }
    };

    @Override
    public void onPause() {
        // The resumed flag is cleared before ads, payment and super pause; onResume sets it only
        // after super has run.
        UserAppHelper.getInstance().setGameActResumed(false);
        AdsManagerHelper.getInstance().onPause();
        PayManagerTemplate.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        UserAppHelper.getInstance().setGameActResumed(true);
        AdsManagerHelper.getInstance().onResume();
        PayManagerTemplate.getInstance().onResume();
        // Called on every resume, not only the first.
        OnlineConfig.onEventNextDayStart(getAct());
        ActivityHelper.handleResume();
    }

    @Override
    public void finishAct() {
        // Tears down the ad and payment managers; the exit dialog's positive button calls this.
        AdsManagerHelper.getInstance().onDestory();
        PayManagerTemplate.getInstance().onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Allows interstitials again on each start, so onStop sees true unless something clears
        // the flag after start.
        UserApp.setAllowShowInter(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        PayManagerTemplate.getInstance().onStop();
        // The ad path runs only when the whole app is in the background, not just when this
        // Activity stops, and only if UserApp still allows interstitials; otherwise the switch is
        // logged as caused by the app itself.
        if (ActivityLifecycleTracker.getInstance(UserApp.curApp()).isAppInBackground()) {
            UserApp.LogD("HomeKey", "应用切入后台");
            if (UserApp.isAllowShowInter()) {
                UserApp.LogD("HomeKey", "即将显示插屏广告");
                onHomeKeyEvent();
            } else {
                UserApp.LogD("HomeKey", "切入后台原因来自应用自身，不显示插屏广告");
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the helper is only built in initFeature.
        if (null != mKeyboardHelper) {
            mKeyboardHelper.onDestroy();
        }
        AdsManagerHelper.getInstance().onGameActDestroy();
        Logger.LogD("退出App前保存数据和清除数据");
        // App exit work runs last, after the keyboard helper and ads are torn down.
        UserApp.curApp().doAppExit();

    }

    /**
     * Removes the observer added in initFeature so the tracker stops calling this Activity's
     * callback.
     */
    @Override
    public void onDetachedFromActivity() {
        // remove app lifecycle listener
        ActivityLifecycleTracker.getInstance(getAct().getApplicationContext())
                .removeLifecycleListener(foreBackgroundCallback);
    }

    /**
     * home键的监听事件
     */
    public void onHomeKeyEvent() {
        // No interstitial is requested when the ads helper reports that none should play.
        if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
            AdsManagerHelper.getInstance().willShowInterstitial();
        }
    }

    /**
     * 长按Home键
     */
    public void onLongHomeKeyEvent() {
        // Uses the same gate and request as a short Home press.
        if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
            AdsManagerHelper.getInstance().willShowInterstitial();

        }

    }

    /**
     * 多任务键的监听事件
     */
    public void onRecentAppsKeyEvent() {
        if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
            AdsManagerHelper.getInstance().willShowInterstitial();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // dispatchKeyEvent runs before onKeyDown, so while forbidden the back key's down and up
        // events never reach onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && forbiddenBackPress) {
            Logger.LogD(TAG, "游戏禁用返回按键");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The payment manager sees every touch first; its result is ignored and the return value
        // comes from normal dispatch.
        PayManagerTemplate.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.LogD("onKeyDown:" + event.getRepeatCount());
        // Volume keys always get default handling, so system volume still works while the game
        // manages keys.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        // With the flag true, every other key is consumed here, so KEYCODE_BACK returns true and
        // default back handling never runs.
        if (isGameManageBackKey) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 显示退出游戏对话框,包括广告
     */
    public void showExitGame() {
        // Nothing is shown once the Activity is finishing.
        if (this.isFinishing())
            return;
        // The payment SDK's own exit comes first, then an exit interstitial if the constant
        // ShowExitInterstitialAd is true (default false), and only otherwise the built-in dialog.
        if (PayManagerTemplate.getInstance().supportExit()) {
            PayManagerTemplate.getInstance().exit(getAct());
        } else if (ConstantReader.getAdsContantValueBool("ShowExitInterstitialAd", false)) {
            AdsManagerHelper.getInstance().exitInterstitial();
        } else {
            onExitNewEvent("exit_dialog_show");
            final ExitDialog dialog = new ExitDialog(getAct(), R.style.policy_dialog_style);
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order is: the onExitGame hook, the click report, manager teardown, then
                    // dismissing the dialog.
                    onExitGame();
                    onExitNewEvent("click_exit");
                    finishAct();
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            // The game is paused through stopGame while the dialog is started and resumed through
            // startGame when it stops.
            dialog.setLifecycleListener(new LifecycleListener() {
                @Override
                public void onStart() {
                    stopGame();
                }

                @Override
                public void onStop() {
                    startGame();
                }
            });
            dialog.show();
        }
    }

    /**
     * Empty hook for subclasses; the exit dialog calls it when the dialog starts.
     */
    public void stopGame() {
    }

    public void startGame() {
    }

    /**
     * 退出游戏时回调
     */
    public void onExitGame() {
    }

    /**
     * 当前app需要进入初始页面铺页，调用此函数;否则跳过此函数
     */
    public void addWelcomeImageView() {
        // Any earlier overlay is detached and released first, so repeated calls leave a single
        // overlay.
        if (weclomeBgView != null) {
            weclomeBgView.clearAnimation();
            if (weclomeBgView.getParent() instanceof ViewGroup) {
                ((ViewGroup) weclomeBgView.getParent()).removeView(weclomeBgView);
            }
            weclomeBgView.setBackground(null);
            weclomeBgView = null;
        }
        // The start time is recorded before the new view is built.
        u3dStartDur = System.currentTimeMillis();
        UserApp.LogD(TAG, "addWeclomeBg");
        boolean isPortrait = OnlineConfig.isPortrait(getAct());
        weclomeBgView = new ImageView(getAct());
        // Returning true swallows every touch so input does not reach the game view underneath.
        weclomeBgView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Channels containing "google" or "foreign" use the centered drawables, and each set has a
        // portrait and a landscape variant.
        if (UserApp.curApp().getAppChannel().contains("google")
                || UserApp.curApp().getAppChannel().contains("foreign")) {
            weclomeBgView.setBackgroundResource(isPortrait ? R.drawable.drawable_welcome_center : R.drawable.drawable_welcome_center2);

        } else {
            weclomeBgView.setBackgroundResource(isPortrait ? R.drawable.drawable_welcome : R.drawable.drawable_welcome2);
        }


        // addContentView places the overlay above the existing content, filling the window.
        this.addContentView(weclomeBgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 判断是否有读取本地相册的权限/camera权限
     */
    public void checkCameraAlbumPermission(PermissionResultCallback permissionBack) {
        // A null callback makes this return without checking or requesting anything.
        if (permissionBack == null) return;
        // If storage is already granted the callback gets true at once; otherwise
        // WRITE_EXTERNAL_STORAGE is requested with request code 9911.
        if (!PermissionUtils.isStoragePermissionGranted(getAct())) {
            albumPermissionHelper = new PermissionHelper(getAct(),
                    new PermissionCallback() {
                        @Override
                        public int getPermissionsRequestCode() {
                            return 9911;
                        }

                        @Override
                        public String[] getPermissions() {
                            return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                        }

                        @Override
                        public void requestPermissionsFail() {
                            //处理权限申请失败
                            Logger.LogD(TAG, "requestPermissionsFail");
                            permissionBack.onPermissionResult(false);
                            // After a denial for which Android no longer shows a rationale, such
                            // as "don't ask again", a dialog offers the app settings page; the
                            // callback has already received false.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(getAct(),
                                    getPermissions()[0])) {
                                //提示跳转到设置去允许权限
                                DialogHelper.getInstance().showConfirmDialog(getAct(),
                                        UserApp.curApp().getString(R.string.apply_permission),
                                        UserApp.curApp().getString(R.string.setting_camera_permission),
                                        UserApp.curApp().getString(R.string.to_setting),
                                        (dialog, which) -> {
                                            //打开权限设置界面
                                            DisplayUtil.openAppSettings();
                                        },
                                        (dialog, which) -> {
                                            dialog.dismiss();
                                        });

                            }
                        }

                        @Override
                        public void requestPermissionsSuccess() {
                            //处理权限申请成功
                            permissionBack.onPermissionResult(true);
                        }
                    });
            albumPermissionHelper.requestPermissions();
        } else {
            permissionBack.onPermissionResult(true);
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Every result is passed to all registered handlers with the same request code, and each
        // decides whether it applies.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (albumPermissionHelper != null) {
            albumPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        VoiceControlHelper.forwardPermissionResult(requestCode, permissions, grantResults);
        PayManagerTemplate.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDispatcher.getInstance().dispatchPermissionResult(requestCode, permissions, grantResults);
        RequestResultDispatcher.dispatch(requestCode, permissions, grantResults);
    }

    /**
     * Returns an empty string here; subclasses can override it.
     */
    public String commonCallbackByMap(String methodName, HashMap<String, Object> paramMap) {
        return "";
    }

    public String commonCallbackByList(String methodName, List<Map<String, String>> list) {
        return "";
    }

    // 移除欢迎背景图层
    public void removeWeclomeBg() {
        UserApp.LogD(TAG, "removeWeclomeBg");
        // Removal waits for the loading-complete flag and is skipped when there is no overlay or
        // it is not inside a ViewGroup.
        if (!OnlineConfig.getAppLoadingComplate()) return;
        if (weclomeBgView == null || weclomeBgView.getParent() == null || !(weclomeBgView.getParent() instanceof ViewGroup)) {
            return;
        }
        // The window background is cleared on the context registered with UserAppHelper, but only
        // when that context is an Activity.
        Context context = UserAppHelper.getInstance().getContext();
        if (context instanceof Activity) {
            // 去除窗口背景
            ((Activity) context).getWindow().setBackgroundDrawable(null);
        }
        // Fades from 1 to 0 over 100 ms, and fillAfter keeps it transparent; the removal posted at
        // 150 ms runs after the fade has ended.
        Animation anim = new AlphaAnimation(1f, 0.0f);
        anim.setDuration(100);
        anim.setFillAfter(true);
        weclomeBgView.startAnimation(anim);
        // A local copy is used because addWelcomeImageView may replace the field during the delay.
        final ImageView bgView = weclomeBgView;
        new Handler().postDelayed(() -> {
            // Checked again because the view may have been detached during the delay.
            if ((bgView.getParent() == null) || !(bgView.getParent() instanceof ViewGroup)) {
                return;
            }
            bgView.clearAnimation();
            ((ViewGroup) bgView.getParent()).removeView(bgView);
            bgView.setBackground(null);
            // If a new overlay was added during the 150 ms delay, the field points to it and is
            // kept.
            if (weclomeBgView == bgView) {
                weclomeBgView = null;
            }
            UserApp.LogD(TAG, "removeWeclomeBg2");
        }, 150L);
    }


    /**
     * 显示和隐藏开机动画的背景
     */
    public void setWelcomeImageViewVisibility(int visibility) {
        // Visibility is changed only when GameActHelper.delayPlayInterstital returns true and an
        // overlay exists.
        if (GameActHelper.delayPlayInterstital()) {
            if (weclomeBgView != null) {
                weclomeBgView.setVisibility(visibility);
            }
        }

    }

    public void setForbiddenBackPress(boolean flag) {
        // Read by dispatchKeyEvent on every key event.
        forbiddenBackPress = flag;
    }

    // 设置多点触控
    public void setMultipleTouchEnabled(boolean b) {

    }

    /**
     * Each call returns a new, empty view; subclasses can override it.
     */
    public FrameLayout getU3dFrameLayout() {
        return new FrameLayout(getAct());
    }

    public GLSurfaceView getGameGLSurfaceView() {
        return new GLSurfaceView(getAct());
    }

    public SurfaceView getJSSurfaceView() {
        return new SurfaceView(getAct());
    }

    @Override
    public Resources getResources() {
        // Forces fontScale to 1 so the system font size does not scale text. For example, a user
        // scale of 1.3 is reset to 1, resources come from a new configuration context, and
        // scaledDensity becomes density × 1.
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        //重置字体缩放为默认值
        float fontScaleNo = 1;
        if (configuration.fontScale != fontScaleNo) {
            configuration.fontScale = fontScaleNo;
            Context configurationContext = getAct().createConfigurationContext(configuration);
            res = configurationContext.getResources();
            dm.scaledDensity = dm.density * configuration.fontScale;
        }
        return res;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Helper state is restored after the superclass has restored the view hierarchy.
        UserAppHelper.getInstance().restore();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new configuration is passed to ads, config helpers and announcements in that order.
        AdsManagerHelper.getInstance().onConfigurationChanged(getAct(), newConfig);
        ConfigChangeHelper.updateConfig(getAct(), newConfig);
        AnnouncementHelper.notifyConfigChanged();
    }


    protected void initCommonView() {
        // initAds runs only after a state restore; ad requests and payment init run in every case.
        if (UserAppHelper.getInstance().isRestored()) {
            AdsManagerHelper.getInstance().initAds(getAct());
        }
        AdsManagerHelper.getInstance().startRquestAds(getAct());
        PayManagerTemplate.getInstance().init(getAct());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AdsManagerHelper.getInstance().onTrimMemory(level);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onAppResume runs only when the window gains focus, not when it loses it.
        if (hasFocus) {
            UserApp.curApp().onAppResume();
        }
    }

    public static void showCommentForResult(Activity act) {
        // Reads the local CommentType constant (default 0) and the online CommentType value
        // (default 1).
        int commentType = ConstantReader.getAdsContantValueInt("CommentType", 0);
        int commentTypeOnline = ConfigValues.getInt(OnlineConfig.getOnlineConfigParams("CommentType"), 1);
        UserApp.LogD(TAG, "commentType:" + commentType + ",commentTypeOnline:" + commentTypeOnline);
        // When both equal 1, an in-app review is started; otherwise OnlineConfig decides. For
        // example, local 1 and online 0 goes to showComment, and afterComment runs only if that
        // returns true.
        if (commentType == 1 && commentTypeOnline == 1) {
            GameActHelper.inAppReviewStatic();
            UserGameHelper.afterComment();
        } else if (OnlineConfig.showComment(act)) {
            UserGameHelper.afterComment();
        }
    }


    public static void showFeedback(Context context) {
        // Hands the feedback screen off to OnlineConfig with the given context.
        OnlineConfig.showFeedback(context);
    }
}
