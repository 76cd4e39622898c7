/*
 * Bridges calls from the game engine and from WebView scripts to the app's platform services: ads,
 * sharing, ratings, consent dialogs, certification, permissions, sound and analytics. Every method
 * is static, so callers need no instance. Most methods forward at once to a helper such as
 * AdsManagerHelper, ShareHelper or PayManagerTemplate. UI work is posted with runOnUiThread on the
 * Activity held by UserAppHelper or by the current MainGameAct. Results go back to the game
 * through UserGameHelper callbacks. The shared static state is the sound player, which must be set
 * before any effect is stopped, and the first-scene flag set by startGameForH5Static.
 */
package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import app.util.AgeAlertHelper;
import app.util.UserAppHelper;
import app.util.NotchScreenHelper;
import app.util.UpgradeChecker;
import app.util.OnlineConfigHelper;
import app.util.ShareHelper;
import app.util.OnlineTimeAgent;
import app.util.DisplayUtil;
import app.util.AnnouncementHelper;
import app.util.OnlineConfig;
import app.util.FirebaseAnalyticsUtils;
import app.util.PrivacyRecallHelper;
import app.util.DbtTracker;
import app.util.AccountLoginBridge;
import app.util.ConfigParser;
import app.util.NdStatisticHelper;
import app.util.VoiceControlHelper;
import app.util.GdprFacade;
import app.util.VersionInfoHelper;
import app.util.ScreenBrightnessHelper;
import app.util.CertificationHelper;
import app.util.PermissionResultCallback;

import com.common.ad.PayManagerTemplate;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.privacy.NewGDPRDelegate;

/**
 * 游戏调用类
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    /**
     * Sound player used by stopAllEffects and stopEffect. Both dereference it with no null check,
     * so it must be assigned before either is called.
     */
    private static C2dxSound sC2dSound;
    public final static String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * Starts false and becomes true only on the UI thread inside startGameForH5Static, once the
     * first scene has finished loading.
     */
    private static boolean isFirstSenceLoadEnd = false;

    public static void setRemoveVideoAdsStatic() {
        UserApp.LogD(TAG, "游戏调用，setRemoveVideoAdsStatic");
        AdsManagerHelper.getInstance().setRemoveVideoAds();
    }

    /**
     * Has the same effect as setRestoreAdsStatic; both forward to AdsManagerHelper.setRestoreAds
     * and differ only in the log text.
     */
    public static void setRestoreAds() {
        Logger.LogD(TAG, "setRestoreAds");
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreAdsStatic() {
        Logger.LogD(TAG, "setRestoreAdsStatic");
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreVideoAdsStatic() {
        UserApp.LogD(TAG, "游戏调用，setRestoreVideoAdsStatic");
        AdsManagerHelper.getInstance().setRestoreVideoAds();
    }

    /**
     * Loads the Samsung multi-window class by reflection, so the app still runs when that SDK is
     * absent. It builds an instance with the current app and calls isMinimized on it. Any failure,
     * such as ClassNotFoundException or a missing constructor, is caught and only logged.
     */
    public static void setSamsungSplitScene() {
        Logger.LogD(TAG, "setSamsungSplitScene");
        try {
            Class<?> SMultiWindowActivity = Class.forName("com.samsung.android.sdk.multiwindow.SMultiWindowActivity");
            Object SMultiWindowActivityInstance = SMultiWindowActivity.getConstructor(Context.class).newInstance(UserApp.curApp());
            SMultiWindowActivity.getMethod("isMinimized").invoke(SMultiWindowActivityInstance);
        } catch (Exception e) {
            UserApp.LogD(TAG, "samsung multiwindow error");
        }
    }

    /**
     * Returns at once when there is no context. Otherwise the brightness change is posted to the
     * UI thread, and the context is read again inside the runnable. The context is cast to
     * Activity, so a non-Activity context would throw ClassCastException.
     */
    public static void setScreenBrightness(final int dx) {
        Logger.LogD(TAG, "setScreenBrightness");
        if (UserAppHelper.getInstance().getContext() == null) {
            return;
        }
        ((Activity) UserAppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ScreenBrightnessHelper.setBrightness(
                        (Activity) UserAppHelper.getInstance().getContext(), dx);
            }
        });
    }

    /**
     * Set status bar foreground color, only when a status bar status is configured and the notch height is known
     */
    public static void setStatusBarFontColorStatic(int statusBarColor) {
        Logger.LogD(TAG, "setStatusBarFontColorStatic, statusBarColor" + statusBarColor);
        Activity act = (Activity) UserAppHelper.getInstance().getContext();
        // The color changes only when both values are nonzero. For example, StatusBarStatus 1 with
        // a saved notch height of 0 leaves the status bar as it is.
        int statusBarStatus = ConstantReader.getAdsContantValueInt("StatusBarStatus", 0);
        int notchHeight = NotchScreenHelper.getInstance(act).getSavedNotchHeight();
        Logger.LogD(TAG, "setStatusBarFontColorStatic, statusBarStatus" + statusBarStatus + ",notchHeight:" + notchHeight);
        if (statusBarStatus != 0 && notchHeight != 0) OnlineConfig.setStatusBarFontColor(act, statusBarColor);
    }

    public static void setUserProperty(String jsonString, boolean isSaveToLocal) {
        Logger.LogD(TAG, "setUserProperty---jsonString:" + jsonString + ",isSaveToLocal:" + isSaveToLocal);
        // Forwards the JSON string unchanged to the statistics helper.
        NdStatisticHelper.reportUserInfo(jsonString);
    }

    public static void setUserPropertyStatic(final String key, final String value) {
        UserApp.LogD("游戏调用setUserPropertyStatic key" + key + " value" + value);
        final Activity act = (Activity) UserAppHelper.getInstance().getContext();
        // The call is skipped when there is no Activity or it is finishing. Otherwise the Firebase
        // property is set on the UI thread.
        if (act != null && !act.isFinishing()) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FirebaseAnalyticsUtils.setUserProperty(key,value);
            }
            });
        }
    }

    public static void shareApp(int shareType, String title, String content, String urlSuffix, String[] images) {
        Logger.LogD(TAG, "shareApp type = " + shareType + ", title = " + title + ", content = " + content);
        ShareHelper.shareApp(shareType, title, content, urlSuffix, images);
    }

    public static void shareAppBySys(String title, String content, String url) {
        Logger.LogD(TAG, "shareAppBySys");
        OnlineConfig.shareAppBySys(UserAppHelper.getInstance().getContext(), title, content, url);
        // Reports share completion with 0 right after starting the system share sheet, without
        // waiting for the user to finish sharing.
        UserGameHelper.afterShareApp(0);
    }

    public static void shareImage(String title, String content, String url, String imgFileName) {
        Logger.LogD(TAG, "shareImage");
        // A null or empty file name ends the call with nothing shared.
        if (TextUtils.isEmpty(imgFileName)) {
            Logger.LogD(TAG, "shareImage: imgFile is null");
            return;
        }

        // Uses share type 2 and passes the image file name in the slot that shareApp takes as
        // urlSuffix, with no image array.
        ShareHelper.shareApp(2, title, content, imgFileName, null);
    }

    public static void shareImageBySys(String title, String content, String url, String imgFileName) {
        Logger.LogD(TAG, "shareImageBySys");
        OnlineConfig.shareImageBySys(UserAppHelper.getInstance().getContext(), title, content, url, imgFileName);
        UserGameHelper.afterShareApp(0);
    }

    public static void shareText(String title, String content, String url) {
        Logger.LogD(TAG, "shareText");
        // Uses share type 0 with an empty suffix and no images.
        ShareHelper.shareApp(0, title, content, "", null);
    }

    public static void showAds(int adsKind, int type, int width) {
        UserApp.LogD(TAG, "showAds index = " + adsKind + ", scene = " + type + ", id = " + width);
        C2dxAdsViewHelper.showAds(adsKind, type, width);
    }

    public static int showAdsStatic(int adsKind, int type, int[] adsRequestCode, int[] vipConfig, int[] displayNumber,int[] displayDirection, int[] displayLeftRightMargin, int[] displayTopBottomMargin) {
        Logger.LogD(TAG, "showAdsStatic ");
        // Passes the arrays through unchanged and returns whatever C2dxAdsViewHelper.showAdsStatic
        // returns.
        return C2dxAdsViewHelper.showAdsStatic(adsKind,type,adsRequestCode,vipConfig,displayNumber,displayDirection,displayLeftRightMargin,displayTopBottomMargin);
    }

    public static void showAllowedUserNotificationStatic() {
        // not support yet
    }

    @JavascriptInterface
    public static void showBanner(int adsRequestCode, boolean vipConfig) {
        AdsManagerHelper.getInstance().showBanner(adsRequestCode, vipConfig);
    }

    public static void showBannerStatic(int adsRequestCode) {
        Logger.LogD(TAG, "showBannerStatic " + adsRequestCode);
        // Same path as showBanner, with vipConfig fixed to false.
        AdsManagerHelper.getInstance().showBanner(adsRequestCode, false);
    }

    public static void showCertification() {
        UserApp.LogD(TAG, "showCertification,游戏调用实名认证");
        // Nothing happens when there is no context. The certification flow itself starts on the UI
        // thread.
        if (UserAppHelper.getInstance().getContext() == null) {
            return;
        }
        ((Activity) UserAppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.startCertification(UserApp.curApp(), true, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, boolean recert) {
                        // Only isSuccess reaches the game, mapped to 1 or 0.
                        UserGameHelper.certificationCallback(isSuccess ? 1 : 0);
                    }
                });
            }
        });
    }

    public static void showDrawVideoStatic() {
        Logger.LogD(TAG, "showDrawVideoStatic ");
        AdsManagerHelper.getInstance().showDrawVideo();
    }

    public static void showEligibleAgeAlertStatic() {
        Logger.LogD(TAG, "showEligibleAgeAlertStatic");
        // The context is cast straight to Activity with no null check, unlike the methods that
        // guard against a missing context.
        AgeAlertHelper.showAlert((Activity) UserAppHelper.getInstance().getContext());
    }

    public static void showEvaluate() {
        // Local CommentType defaults to 0, while the online value falls back to 1 when parseInt
        // cannot read it.
        final int commentType = ConstantReader.getAdsContantValueInt("CommentType", 0);
        final int commentTypeOnline = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("CommentType"), 1);
        UserApp.LogD(TAG, "commentType:" + commentType + ",commentTypeOnline:" + commentTypeOnline);
        // The in-app review runs only when both values are 1. For example, local 1 with no online
        // value gives 1 and 1, so inAppReviewStatic runs and afterComment follows unconditionally.
        // Local 0 takes the showComment path, and afterComment is reported only when showComment
        // returns true.
        if (commentType == 1 && commentTypeOnline == 1) {
            inAppReviewStatic();
            UserGameHelper.afterComment();
        } else {
            if (OnlineConfig.showComment(UserAppHelper.getInstance().getContext())) {
                UserGameHelper.afterComment();
            }
        }
    }

    @JavascriptInterface
    public static void showExitDialog() {
        Logger.LogD(TAG, "showExitDialog");
        try {
            final Activity act = (Activity) UserAppHelper.getInstance().getContext();
            final MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentGameAct();
            // The exit dialog is shown only when the current context is the game Activity itself.
            // Any exception, such as a failed cast or a null game act, is swallowed, so the call
            // then does nothing.
            if (act == gameAct.getAct()) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gameAct.showExitGame();
                    }
                });
            } else {
                UserApp.LogE(TAG, "主Act非游戏Act");
            }
        } catch (Exception e) {
            //不做任何处理
        }
    }

    @JavascriptInterface
    public static void showFeedAd() {
        //not support
    }

    @JavascriptInterface
    public static void showFeedback() {
        Logger.LogD(TAG, "showFeedback");
        OnlineConfig.showFeedback(UserAppHelper.getInstance().getContext());
    }

    public static void showGDPRDialogStatic() {
        Logger.LogD(TAG, "showGDPRDialogStatic");
        ((Activity) UserAppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GdprFacade.showGdprInApp(UserAppHelper.getInstance().getContext(), 1, "", new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int i, int i1, String s) {
                    }
                });
            }
        });
    }

    public static void showGDPRInAppStatic(int requestType, String msg) {
        Logger.LogD(TAG, "showGDPRInAppStatic---requestType:" + requestType + ",msg:" + msg);
        final Activity act = (Activity) UserAppHelper.getInstance().getContext();
        // Unlike showGDPRDialogStatic, this version guards against a missing or finishing
        // Activity. It passes the outcome back through UserGameHelper.showGDPRInAppCallback.
        if (act != null && !act.isFinishing()) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GdprFacade.showGdprInApp(act, requestType, msg, new NewGDPRDelegate() {
                        @Override
                        public void onComplete(int requestType, int resultCode, String msg) {
                            Logger.LogD(TAG, "showGDPRInAppStatic---onComplete---requestType:" + requestType + ",code:" + resultCode + ",msg:" + msg);
                            UserGameHelper.showGDPRInAppCallback(requestType, resultCode, msg);
                        }
                    });
                }
            });
        }
    }

    public static void showGameBanHao() {
        UserApp.LogD(TAG, "showGameBanHao,游戏调用展示版本信息web");
        if (UserAppHelper.getInstance().getContext() == null) {
            return;
        }
        ((Activity) UserAppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VersionInfoHelper.show(UserAppHelper.getInstance().getContext());
            }
        });
    }

    public static void showIconAds() {
        Logger.LogD(TAG, "showIconAds");
        AdsManagerHelper.getInstance().showIconAds();
    }

    @JavascriptInterface
    public static void showInterstitialExc(String adsType) {
        // Uses an empty second argument and "0" as the third, the same fixed values that
        // showInterstitialStatic and showInterstitialResult pass.
        AdsManagerHelper.getInstance().showInterstitial(adsType,"","0");
    }

    public static boolean showInterstitialResult(String adsType) {
        Logger.LogD(TAG, "showInterstitialResult game = " + adsType);
        // Delegates to the three-argument showInterstitialResult and returns its result.
        return showInterstitialResult(adsType, "", "0");
    }

    public static void showInterstitialStatic() {
        Logger.LogD(TAG, "showInterstitialStatic");
        AdsManagerHelper.getInstance().showInterstitial("","","0");
    }

    public static boolean showLogin() {
        Logger.LogD(TAG, "showLogin");
        // Returns false only when the app version type string contains HIDDEN_LOGIN_BTN. It calls
        // contains on that string directly, so a null version type would throw
        // NullPointerException.
        return !UserApp.getAppVerType().contains("HIDDEN_LOGIN_BTN");
    }

    public static void showMiniGame() {
        Logger.LogD(TAG, "showMiniGame");
        AdsManagerHelper.getInstance().showMiniGame();
    }

    /**
     * The checks run in order and the first match decides: a stored true flag, the version type
     * markers, the remembered first online config, and the NeedControlMoreGame online switch. Only
     * when none of them blocks does it store true and return true. Any exception returns false.
     */
    public static boolean showMoreGameByDefault() {
        UserApp.LogD(TAG, "showMoreGameByDefault start");
        try {
            // Once true has been stored at the end of this method, every later call returns true
            // here and skips all the other checks.
            boolean result = getGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", false);
            if (result) {
                UserApp.LogD(TAG, "showMoreGameByDefault show more game");
                return true;
            }

            final String sharePrefParamVer = UserApp.getAppVerType();
            if (sharePrefParamVer != null) {
                // HIDDEN_MORE_GAME0 is tested first because any string containing it also contains
                // HIDDEN_MORE_GAME.
                if (sharePrefParamVer.contains("HIDDEN_MORE_GAME0")) {
                    return false;
                } else if (sharePrefParamVer.contains("HIDDEN_MORE_GAME")) {
                    int firstPlayTime = getGameUserDefalutIntValue(UserApp.curApp(), "user_firstPlayTime", 0);
                    // Both times are brought to whole seconds times 1000. The current time is cut
                    // to seconds and then cast to int before widening. The feature is hidden when
                    // compareLong of first play and now is below 1.
                    long a = firstPlayTime * 1000L;
                    long b = ((int) (System.currentTimeMillis() / 1000)) * 1000L;
                    result = DisplayUtil.compareLong(a, b) < 1;
                    if (result) {
                        return false;
                    }
                }
            }

            boolean isEnableMoreGameShowed = ConstantReader.getAdsContantValueBool("userFirstConfigShowMoreGame", false);
            // When userFirstConfigShowMoreGame is on and an earlier call saved online value 1,
            // this returns false without reading the online config again.
            if(isEnableMoreGameShowed && UserApp.curApp().getSharePrefParamIntValue("show_more_game_first_config", -1) == 1){
                UserApp.LogD(TAG, "showMoreGameByDefault local config:1");
                return false;
            }

            boolean adsContantValueBool = ConstantReader.getAdsContantValueBool("NeedControlMoreGame", false);
            if (adsContantValueBool) {
                // An absent or unreadable online value becomes -1. Every value except 0 hides the
                // feature, so -1, 1 and 2 all return false.
                int value = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams(
                        UserAppHelper.getInstance().getContext(), "ShowMoreGame"), -1);
                if (value != 0) {
                    UserApp.LogD(TAG, "showMoreGameByDefault showMoreGame != 0");
                    // Saving 1 here makes the check above return false on later calls, even if the
                    // online value changes to 0.
                    if(isEnableMoreGameShowed && value == 1){
                        UserApp.curApp().setSharePrefParamIntValue("show_more_game_first_config", value);
                        UserApp.LogD(TAG, "showMoreGameByDefault config:1");
                    }
                    return false;
                }
            }
            setGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", true);
            UserApp.LogD(TAG, "showMoreGameByDefault showmoregame = true");
            return true;
        } catch (Exception e) {
            UserApp.LogD(TAG, "showMoreGameByDefault error:" + e.getMessage());
            return false;
        }
    }

    public static boolean showMoreGameOnlyOldUser() {
        UserApp.LogD(TAG, "showMoreGameOnlyOldUser start");
        boolean oldUser = false;
        try {
            // A user counts as old when isInstallVersion is false. Exceptions are printed and the
            // method returns false.
            oldUser = !OnlineConfig.isInstallVersion(UserAppHelper.getInstance().getContext());
            if (oldUser) {
                UserApp.LogD(TAG, "showMoreGameOnlyOldUser oldUser:" + oldUser);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean showMoreGameStatic() {
        Logger.LogD(TAG, "showMoreGameStatic");
        boolean showMoreGame = false;
        // Chooses the old-user check or the default check through a local constant. The two
        // strategies never combine.
        boolean isShowMoreGameOnlyOldUser = ConstantReader.getAdsContantValueBool("onlyOldUserShowMoreGame", false);
        if(isShowMoreGameOnlyOldUser){
            showMoreGame = showMoreGameOnlyOldUser();
        } else{
            showMoreGame = showMoreGameByDefault();
        }
        UserApp.LogD(TAG,"游戏调用：showMoreGameStatic:" + showMoreGame);
        return showMoreGame;
    }

    public static void showNatGameAd(float x, float y, float width, float height) {
        Logger.LogD(TAG, " 游戏调用 showNatGameAd topX" + x + " topY " + y + " maxWidth " + width + " maxHeight " + height);
        AdsManagerHelper.getInstance().showNatGameAd(x, y, width, height);
    }

    public static void showOfferWallAdsPageStatic(String adsType) {
        UserApp.LogD(TAG, "showOfferWallAdsPageStatic adsCode = " + adsType);
        AdsManagerHelper.getInstance().showOfferWallAdsPage(adsType);
    }

    public static int showOfflineAdsStatic() {
        Logger.LogD(TAG, "showOfflineAdsStatic");
        // Returns the local constant as is, 0 when it is not set.
        return ConstantReader.getAdsContantValueInt("showOfflineAds", 0);
    }

    public static void showPayFailToastStatic(boolean result) {
        Logger.LogD(TAG ,"showPayFailToastStatic---call");
        PayManagerTemplate.showPayFailToastStatic(result);
    }

    public static void showPhotoCameraAuthorizationStatic(final int type) {
        Logger.LogD(TAG, "showPhotoCameraAuthorizationStatic---type:" + type);
        // No null check on the game act or its Activity. The permission result reaches the game as
        // 1 or 0, together with the original type.
        final MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentGameAct();
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameAct.checkCameraAlbumPermission(new PermissionResultCallback() {
                    @Override
                    public void onPermissionResult(boolean permission) {
                        UserApp.LogD(TAG,"showPhotoCameraAuthorizationStatic---onPermissionResult---permission:" + permission);
                        UserGameHelper.showPhotoCameraAuthorizationCallback(type, permission ? 1 : 0);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public static void showPreferences() {
        Logger.LogD(TAG, "showPreferences");
        OnlineConfig.showPreferences(UserApp.getTopAct());
    }

    public static boolean showPrivacyRecallStatic() {
        Logger.LogD(TAG, "showPrivacyRecallStatic");
        boolean result = PrivacyRecallHelper.isPrivacyRecallShown();
        Logger.LogD(TAG, "showPrivacyRecallStatic---result:" + result);
        return result;
    }

    @JavascriptInterface
    public static void showReputationDialog() {
        //not support
    }

    @JavascriptInterface
    public static void showToast(String text) {
        Logger.LogD(TAG, "showToast");
        // Falls back to the top Activity when UserAppHelper holds no context.
        if (UserAppHelper.getInstance().getContext() != null) {
            UserApp.showToastInThread(UserAppHelper.getInstance().getContext(), text, false);
        } else {
            UserApp.showToastInThread(UserApp.getTopAct(), text, false);
        }
    }

    public static void showUpdateClickDialogStatic() {
        Logger.LogD(TAG, "showClickDoConfigDialogStatic");
        UpgradeChecker.showClickDialog();
    }

    public static void showUpdateDalogStatic() {
        Logger.LogD(TAG, "showDoConfigDialogStatic");
        UpgradeChecker.showConfigDialog(UserAppHelper.getInstance().getContext());
    }

    public static void showVideoAd(int showType) {
        Logger.LogD(TAG, "showVideoAd");
        AdsManagerHelper.getInstance().showVideo(showType,"");
    }

    public static void showVideoStatic(int flag) {
        Logger.LogD(TAG, "showVideoStatic flag = " + flag);
        AdsManagerHelper.getInstance().showVideo(flag, "");
    }

    public static boolean showYinliuBigAdsStatic() {
        UserApp.LogD(TAG, "游戏调用是否能展示引流信息流showYinliuBigAdsStatic");
        String value = OnlineConfig.getOnlineConfigParams("showYinliuBigAds");
        UserApp.LogD(TAG, "引流信息流showYinliuBigAds:" + value);
        // A missing online value parses to 1, which returns false. Only an online value of 0 turns
        // on the time check below.
        int showYinliuBigAds = ConfigParser.parseInt(value, 1);
        UserApp.LogD(TAG, "引流信息流value:" + showYinliuBigAds);
        if(showYinliuBigAds == 0){
            String showYinliuDelayTime = OnlineConfig.getOnlineConfigParams("showYinliuDelayTime");
            int delayTimes = 600;
            if(!TextUtils.isEmpty(showYinliuDelayTime)) {
                // The delay falls back to 600 when it is absent or cannot be parsed.
                delayTimes = ConfigParser.parseInt(showYinliuDelayTime, 600);
            }
            UserApp.LogD(TAG, "引流信息流showYinliuDelayTime:" + showYinliuDelayTime);
            int liveTime = ConfigParser.parseInt(OnlineTimeAgent.getInstance().getLiveTime(), 0);
            UserApp.LogD(TAG, "引流信息流liveTime:" + liveTime);
            // The live time from OnlineTimeAgent parses to 0 when unreadable. For example, a delay
            // of 600 and a live time of "650" give 650 >= 600, which returns true, while "599"
            // returns false.
            if(liveTime >= delayTimes){
                UserApp.LogD(TAG, "引流信息流开");
                return true;
            }
        }
        return false;
    }
    
    /**
     * Only logs an error. None of the arguments are used.
     */
    @Deprecated
    public static void startAskAIGCStatic(final String prompt, final String field2, final String field3, final String field4, final String field5, final String prefix) {
        Logger.LogE(TAG, "startAskAIGCStatic deprecated");
    }

    public static void startFirebasePrefTrace(String traceName) {
        Logger.LogD(TAG, "startFirebasePrefTrace");
        // Forwards the trace name as an event to DbtTracker.trackEvent.
        DbtTracker.trackEvent(traceName);
    }

    public static void startGameForH5Static() {
        Logger.LogD(TAG, "startGameForH5Static");
        final MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentGameAct();

        // Nothing runs when the game Activity is null. A null game act itself would throw
        // NullPointerException here.
        if (gameAct.getAct() != null) {
            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is set first, and then the loading-complete notice, welcome
                    // background removal, in-game start, ads init, notification permission
                    // request, announcement, login init and config reload follow in that order.
                    // All of them run on the UI thread.
                    isFirstSenceLoadEnd = true;
                    OnlineConfig.setAppLoadingComplate();
                    gameAct.removeWeclomeBg();
                    UserApp.curApp().onAppInGame();
                    AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getContext());
                    GameActHelper.requestNoticificationPermission((Activity) UserAppHelper.getInstance().getContext());
                    AnnouncementHelper.notifyInGameFirstSceneLoadEnd(gameAct.getAct());
                    AccountLoginBridge.initInGameScene(UserAppHelper.getInstance().getContext());
                    OnlineConfigHelper.reloadConfig();
                }
            });
        }
    }

    public static boolean startGetAudioDecibelStatic() {
        // Returns the helper's own start result unchanged.
        boolean result = VoiceControlHelper.startAudioDecibel();
        Logger.LogD(TAG, "startGetAudioDecibelStatic: " + result);
        return result;
    }

    public static void startRestoreStatic() {
        Logger.LogD(TAG, "startRestoreStatic");
        PayManagerTemplate.startRestoreStatic();
    }

    public static void startSettingStatic(String text) {
        Logger.LogD(TAG, "startSettingStatic");
        // not support yet
    }

    public static void stopAllEffects() {
        Logger.LogD(TAG, "stopAllEffects");
        // Throws NullPointerException if the sound player has not been assigned.
        sC2dSound.stopAllEffects();
    }

    public static void stopEffect(int soundId) {
        Logger.LogD(TAG, "stopEffect");
        // Throws NullPointerException if the sound player has not been assigned. The sound id is
        // passed through unchanged.
        sC2dSound.stopEffect(soundId);
    }

    public static void stopFirebasePrefTrace(String traceName) {
        Logger.LogD(TAG, "stopFirebasePrefTrace");
        // Forwards the trace name to DbtTracker.trackError.
        DbtTracker.trackError(traceName);
    }

    public static boolean stopGetAudioDecibelStatic() {
        // Returns the helper's own stop result unchanged.
        boolean result = VoiceControlHelper.stopAudioDecibel();
        Logger.LogD(TAG, "stopGetAudioDecibelStatic: " + result);
        return result;
    }

    public static boolean supportMsgPayStatic() {
        Logger.LogD(TAG, "supportMsgPayStatic");
        return PayManagerTemplate.supportMsgPayStatic();
    }
}
