package app.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.UserGameHelper;
import com.common.route.rate.RateProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The static base of the game bridge (GameActHelper): online parameters (ConfigManager), event
 * reporting handed on to EventReporter / EventReporter2, launch facts (AppLaunchDay,
 * OpenTimeTracker), and window, share and store helpers on plain Android APIs.
 */
public class OnlineConfig {
    private static final String TAG = "COM-OnlineConfig";

    private static volatile boolean appLoadingComplate;

    // ---------------------------------------------------------------- online parameters

    /**
     * The value the config server sent for key; "" before any sync or for a key it never sent.
     */
    public static String getOnlineConfigParams(String key) {
        return ConfigManager.getInstance().getConfigValue(key);
    }

    public static String getOnlineConfigParams(Context context, String key) {
        return getOnlineConfigParams(key);
    }

    /**
     * The platform argument does not select anything: there is one parameter set.
     */
    public static String getOnlineConfigParams(String key, int platform) {
        return getOnlineConfigParams(key);
    }

    /**
     * The value of key + "_" + app version when the server sent one, else the value of key.
     */
    public static String getOnlineConfigParamsByAppVer(String key) {
        String value = getOnlineConfigParams(key + "_" + SystemInfo.getInstance().getVersionName(UserAppHelper.getApplication()));
        return TextUtils.isEmpty(value) ? getOnlineConfigParams(key) : value;
    }

    // ---------------------------------------------------------------- events

    private static HashMap<String, Object> params(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    /**
     * True the first time eventKey is asked for in the app's life, false after.
     */
    private static boolean firstTime(String eventKey) {
        String key = "COM_EVENT_ONCE_" + eventKey;
        if (SharedPreferencesUtil.getInstance().getBoolean(key, false)) {
            return false;
        }
        SharedPreferencesUtil.getInstance().setBoolean(key, true);
        return true;
    }

    public static void onEvent(String eventId) {
        EventReporter.reportEvent(eventId, params());
    }

    public static void onEvent(String eventId, String label) {
        EventReporter.reportEvent(eventId, params("label", label));
    }

    public static void onEvent(String eventId, int value) {
        EventReporter.reportEvent(eventId, params("value", value));
    }

    public static void onEvent(Context context, String eventId, String label, int value) {
        EventReporter.reportEvent(eventId, params("label", label, "value", value));
    }

    public static void onEventDuration(String eventId, int durationMs) {
        EventReporter.reportEvent(eventId, params("_duration_ms", durationMs));
    }

    public static void onEventDuration(String eventId, String label, int durationMs) {
        EventReporter.reportEvent(eventId, params("label", label, "_duration_ms", durationMs));
    }

    public static void onEventOnlyOnce(String eventId, String label) {
        if (firstTime(eventId + "_" + label)) {
            onEvent(eventId, label);
        }
    }

    public static void onEventOnlyOnce(String eventId, String label, int value) {
        if (firstTime(eventId + "_" + label)) {
            onEvent(UserAppHelper.getApplication(), eventId, label, value);
        }
    }

    public static void onEventOrder(String eventId, String label) {
        EventReporter.reportEvent(eventId, params("label", label, "order", true));
    }

    public static void onLevelStart(String levelId) {
        EventReporter.reportEvent("level_start", params("level_id", levelId));
    }

    public static void onLevelFinish(String levelId) {
        EventReporter.reportEvent("level_finish", params("level_id", levelId));
    }

    public static void onLevelFail(String levelId) {
        EventReporter.reportEvent("level_fail", params("level_id", levelId));
    }

    public static void onPageStart(String pageId) {
        EventReporter.reportEvent("page_start", params("page_id", pageId));
    }

    public static void onPageEnd(String pageId) {
        EventReporter.reportEvent("page_end", params("page_id", pageId));
    }

    public static void onBuyItem(String itemId, int number, double price) {
        EventReporter.reportEvent("buy_item", params("item_id", itemId, "number", number, "price", price));
    }

    public static void onEventFirebaseEarnVirtualCurrency(String currencyName, int value) {
        EventReporter.reportEvent("earn_virtual_currency", params("virtual_currency_name", currencyName, "value", value));
    }

    public static void onEventFirebaseSpendVirtualCurrency(String currencyName, int value) {
        EventReporter.reportEvent("spend_virtual_currency", params("virtual_currency_name", currencyName, "value", value));
    }

    public static void onEventFirebasePostScore(String character, String level, String score) {
        EventReporter.reportEvent("post_score", params("character", character, "level", level, "score", score));
    }

    public static void onEventFirebaseSelectContent(String contentType, String itemId) {
        EventReporter.reportEvent("select_content", params("content_type", contentType, "item_id", itemId));
    }

    public static void onEventFirebaseShare(String contentType, String itemId) {
        EventReporter.reportEvent("share", params("content_type", contentType, "item_id", itemId));
    }

    public static void onEventFirebaseTutorialBegin(String tutorial) {
        EventReporter.reportEvent("tutorial_begin", params("tutorial", tutorial));
    }

    public static void onEventFirebaseTutorialComplete(String tutorial) {
        EventReporter.reportEvent("tutorial_complete", params("tutorial", tutorial));
    }

    public static void onEventFirebaseUnlockAchievement(String achievementId) {
        EventReporter.reportEvent("unlock_achievement", params("achievement_id", achievementId));
    }

    /**
     * Reports "app_next_day_start" once, on the first launch of the day after the first launch.
     */
    public static void onEventNextDayStart(Context context) {
        if (getLauncherDays(context) == 2 && firstTime("app_next_day_start")) {
            onNewEvent("app_next_day_start");
        }
    }

    public static void onNewEvent(String eventId) {
        EventReporter.reportEvent(eventId, params(), 1);
    }

    public static void onNewEvent(String eventId, Map<String, ?> values) {
        HashMap<String, Object> map = params();
        if (values != null) {
            map.putAll(values);
        }
        EventReporter.reportEvent(eventId, map, 1);
    }

    /**
     * jsonProperties is a JSON object text; text that does not parse is sent as it is.
     */
    public static void onNewEvent(String eventId, String jsonProperties) {
        Map<String, Object> values = ConfigLog.parseParamMap(jsonProperties);
        if (values.isEmpty() && !TextUtils.isEmpty(jsonProperties)) {
            values.put("jsonProperties", jsonProperties);
        }
        onNewEvent(eventId, values);
    }

    public static void onNewEventOnlyOnce(String eventId) {
        if (firstTime("new_" + eventId)) {
            onNewEvent(eventId);
        }
    }

    public static void onNewEventOnlyOnce(String eventId, String jsonProperties) {
        if (firstTime("new_" + eventId)) {
            onNewEvent(eventId, jsonProperties);
        }
    }

    public static void onNewEventDurationStart(String eventId) {
        EventReporter.reportEvent(eventId, params("_start_time", System.currentTimeMillis()), 1);
    }

    // ---------------------------------------------------------------- app state

    public static boolean getAppLoadingComplate() {
        return appLoadingComplate;
    }

    public static void setAppLoadingComplate() {
        appLoadingComplate = true;
    }

    public static String getGlobeIntent() {
        return GlobalParams.getInstance().getGlobeIntent();
    }

    public static void setGlobeIntent(String globeIntent) {
        GlobalParams.getInstance().setGlobeIntent(globeIntent);
    }

    public static void setGlobeIntent(Intent intent) {
        GlobalParams.getInstance().setGlobeIntent(intent);
    }

    /**
     * Days since the first launch, the first day counting as 1.
     */
    public static int getLauncherDays(Context context) {
        return AppLaunchDay.getInstance().getDaysSinceFirstLaunch(context);
    }

    public static int getUserLauncherCount() {
        return AppLaunchDay.getInstance().getLaunchCount();
    }

    /**
     * The first launch of the version that was installed first.
     */
    public static boolean isFirstLuncherInLife() {
        return isInstallVersion(UserAppHelper.getApplication()) && getUserLauncherCount() <= 1;
    }

    public static boolean isFirstLuncherEveryDay() {
        return AppLaunchDay.getInstance().isFirstLaunchToday();
    }

    public static boolean isInstallVersion(Context context) {
        return OpenTimeTracker.getInstance().isInstallVersionMatch(context);
    }

    public static String getInstallVersion(Context context) {
        return OpenTimeTracker.getInstance().getInstallVersion(context);
    }

    public static int getAppDebugStatic() {
        return UserAppHelper.getDebugLevel(1);
    }

    public static void setAppDebugStatic(int debug) {
        UserAppHelper.setDebugLevel(debug);
    }

    public static String getBackupUrlStatic(String url) {
        return DisplayUtil.getBackupUrl(url);
    }

    public static String getAdzConfigAppId() {
        return DisplayUtil.getDauAppId();
    }

    /**
     * Whether the online parameter "AdsABTest" is on.
     */
    public static boolean isAdsABTest() {
        return ConfigParser.toBoolean(getOnlineConfigParams("AdsABTest"), false);
    }

    public static String getOAID() {
        return DevicesUtils.getOaid();
    }

    // ---------------------------------------------------------------- window

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getScreenWidth(Activity activity) {
        return DisplayUtil.getScreenWidth(activity);
    }

    public static int getScreenHeight(Activity activity) {
        return DisplayUtil.getScreenHeight(activity);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * fontColor 1 gives dark status-bar text and icons, any other value light ones.
     */
    public static void setStatusBarFontColor(Activity activity, int fontColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (fontColor == 1) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void hideVirtualNavigation(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * Leaves full screen: the status bar shows again.
     */
    public static void quitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * mode is a WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_* value (1: short edges).
     */
    public static void setDisplayCutoutMode(Activity activity, int mode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = mode;
        activity.getWindow().setAttributes(params);
    }

    public static void copyMsgToClipboard(Activity activity, String msg) {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", msg));
        }
    }

    // ---------------------------------------------------------------- store, share, pages

    public static void startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            DisplayUtil.safedkContextStartActivity(context, intent);
        } catch (Exception e) {
            Logger.LogE(TAG, "startActivity failed: " + e.getMessage());
        }
    }

    public static void openUrlInUi(Activity activity, String url) {
        startActivitySafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the store page of appId (this app when empty), in marketPackage when given.
     */
    public static void gotoMaket(Context context, String appId, String marketPackage) {
        String id = TextUtils.isEmpty(appId) ? context.getPackageName() : appId;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        DisplayUtil.safedkContextStartActivity(context, intent);
    }

    private static void share(Context context, String title, Intent send, PendingIntent callback) {
        Intent chooser = callback == null ? Intent.createChooser(send, title)
                : Intent.createChooser(send, title, callback.getIntentSender());
        startActivitySafely(context, chooser);
    }

    private static Intent sendIntent(String title, String text, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? text : text + " " + url);
        send.setType("text/plain");
        return send;
    }

    private static Intent sendFileIntent(Context context, String title, String text, String url, String filePath, String type) {
        Intent send = sendIntent(title, text, url);
        send.setType(type);
        send.putExtra(Intent.EXTRA_STREAM, UserAppHelper.getFileUri(context, new File(filePath)));
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return send;
    }

    public static void shareAppBySys(Context context, String title, String text, String url) {
        shareAppBySys(context, title, text, url, null);
    }

    public static void shareAppBySys(Context context, String title, String text, String url, PendingIntent callback) {
        share(context, title, sendIntent(title, text, url), callback);
    }

    public static void shareImageBySys(Context context, String title, String text, String url, String imagePath) {
        shareImageBySys(context, title, text, url, imagePath, null);
    }

    public static void shareImageBySys(Context context, String title, String text, String url, String imagePath, PendingIntent callback) {
        share(context, title, sendFileIntent(context, title, text, url, imagePath, "image/*"), callback);
    }

    public static void shareFileBySys(Context context, String title, String text, String url, String filePath, PendingIntent callback) {
        share(context, title, sendFileIntent(context, title, text, url, filePath, "*/*"), callback);
    }

    /**
     * Shows the rating dialog through the rate provider, which keeps to its limits (three times in
     * all, once a day); false when context is not an Activity or there is no provider.
     */
    public static boolean showComment(Context context) {
        RateProvider provider = ProviderRegistry.getInstance().getProvider(RateProvider.class);
        if (!(context instanceof Activity) || provider == null) {
            return false;
        }
        provider.showRateDialog(context);
        return true;
    }

    public static void showFeedback(Context context) {
        FeedbackHelper.showFeedback(context);
    }

    /**
     * Opens the system settings page of this app.
     */
    public static void showPreferences(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        startActivitySafely(activity, intent);
    }

    // ---------------------------------------------------------------- login results to the game

    public static void serverLoginAppStaticCallback(int code, String userInfo) {
        UserGameHelper.serverLoginResultCallBack(code, userInfo);
    }

    public static void serverLoginAppOtherTypeStaticCallback(int code, String userInfo) {
        UserGameHelper.serverLoginResultCallBack(code, userInfo);
    }

    public static void serverLoginSwitchAccountCallback(int code, String userInfo) {
        UserGameHelper.serverLoginResultCallBack(code, userInfo);
    }

    public static void serverNoUiLoginAppStaticCallback(int code, String userInfo) {
        UserGameHelper.serverLoginResultCallBack(code, userInfo);
    }

    public static void serverTouristBindThridLoginStaticCallback(int code, String userInfo) {
        UserGameHelper.serverLoginResultCallBack(code, userInfo);
    }
}
