/*
 * Shows a server-configured announcement once the game's first scene has loaded. The entry point
 * waits for online config if needed, checks the enable_announcement switch, fetches the
 * announcement, decides from its frequency type and a per-id show record whether it may appear,
 * then shows a text dialog or, after downloading a picture, an image dialog. The show record is a
 * JSON map from announcement id to cache bean in shared preferences, read and rewritten as a whole
 * on each access. The last dialog created is kept in cacheDialog so configuration changes can
 * reach it.
 */
package com.common.third.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;

import app.util.AnnouncementBaseDialog;
import app.util.AnnouncementImageDialog;
import app.util.AnnouncementNetUtil;
import app.util.AnnouncementDialog;
import app.util.AnnouncementTracker;
import app.util.ConfigCallback;
import app.util.ConfigParser;
import app.util.NetCallback2;
import app.util.OnlineConfig;
import app.util.OnlineConfigHelper;
import app.util.UserAppHelper;

import com.common.common.announcement.cache.AnnouncementCacheBean;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.announcement.AnnouncementProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AnnouncementProviderImp implements AnnouncementProvider {

    private static final String ENABLE_ANNOUNCEMENT = "enable_announcement";

    /**
     * Most recently created dialog, assigned only in showAnnouncementDialog; null until one has
     * been built.
     */
    private AnnouncementBaseDialog cacheDialog;

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        // When config is not loaded yet, the check is deferred to a one-shot success listener
        // instead of running against missing values.
        if (OnlineConfigHelper.isConfigLoaded()) {
            checkAndShowAnnouncement(context);
        } else {
            log("onlineConfig is null，add onlineConfig callback");
            addOnlineConfigCallback(context);
        }
    }

    private void addOnlineConfigCallback(final Context context) {
        OnlineConfigHelper.addConfigSuccessListener(new ConfigCallback() {
            @Override
            public void onConfigSuccess() {
                log("onlineConfig callback coming, retry show Announcement");
                // The listener removes itself before checking, so a later config success does not
                // fetch and show the announcement a second time.
                OnlineConfigHelper.removeConfigSuccessListener(this);
                checkAndShowAnnouncement(context);
            }
        });
    }

    @Override
    public void onConfigChanged() {
        // Acts only on a dialog that exists and is still showing; a dismissed or never-created
        // dialog is left alone.
        if (cacheDialog != null && cacheDialog.isShowing()) {
            cacheDialog.attachContext(cacheDialog.getContext());
        }
    }

    private void checkAndShowAnnouncement(final Context context) {
        String enableAnnouncement = OnlineConfig.getOnlineConfigParams(ENABLE_ANNOUNCEMENT);
        // The switch is on only when the config value parses to exactly 1; a missing or unparsable
        // value falls back to 0 and nothing is fetched.
        boolean enableShow = ConfigParser.parseInt(enableAnnouncement, 0) == 1;
        log("initInGameFirstSceneLoadEnd enableAnnouncement = " + enableShow);
        if (enableShow) {
            AnnouncementNetUtil.fetchAnnouncements(context, new NetCallback2<AnnouncementGetInfoResponse>() {
                @Override
                public void onSuccess(AnnouncementGetInfoResponse response) {
                    log("onSuccess---response:" + response.toString());
                    if (canShowAnnouncement(response)) {
                        showAnnouncementDialog(response);
                    }
                }

                @Override
                public void onFailed(String code, String errorMsg) {
                    log("onFailed---code:" + code + ",errorMsg:" + errorMsg);
                }
            });
        }
    }

    /**
     * Returns false for a null response or missing data or info object. Otherwise the frequency
     * type decides: 1 shows every time, 2 only if this id was never recorded, 3 only if the
     * recorded show time is not today, any other type never. Example: type 3, id 7, cache entry
     * "7" saved yesterday, isToday is false, so the result is true.
     */
    public boolean canShowAnnouncement(AnnouncementGetInfoResponse response) {
        log("canShowAnnouncement---response:" + response);
        boolean canShow;
        if (response == null
                || response.getData() == null
                || response.getData().getAnnouncementInfoDTO() == null) {
            canShow = false;
        } else {
            canShow = true;
        }
        int type = 0;
        int id = 0;
        if (!canShow) {
            log("canShowAnnouncement---result:" + false);
            return false;
        } else {
            type = response.getData().getAnnouncementInfoDTO().getAnnouncementFrequencyType();
            id = response.getData().getAnnouncementInfoDTO().getId();
        }
        switch (type) {
            case 1:
                canShow = true;
                break;
            case 2:
                canShow = !haveAlreadyShow(id);
                break;
            case 3:
                canShow = !todayAlreadyShow(id);
                break;
            default:
                canShow = false;
                break;
        }
        log("canShowAnnouncement---result:" + canShow);
        return canShow;
    }

    /**
     * Returns an empty HashMap when nothing is stored; otherwise the map Gson parses from the
     * stored JSON.
     */
    private Map<String, AnnouncementCacheBean> getCacheMap() {
        log("getCacheMap");
        Map<String, AnnouncementCacheBean> map = new HashMap<>();
        String cache = SharedPreferencesUtil.getInstance().getString("announcement_cache", "");
        log("getCache---cache" + cache);
        if (!TextUtils.isEmpty(cache)) {
            Type type = new TypeToken<Map<String, AnnouncementCacheBean>>() {
            }.getType();
            map = new Gson().fromJson(cache, type);
        }
        log("getCacheMap---result:" + map);
        return map;
    }

    private boolean todayAlreadyShow(int id) {
        log("todayAlreadyShow---id:" + id);
        // Ids are stored as decimal strings, so id 7 is looked up under "7". A missing entry uses
        // time 0, which DateUtils.isToday reports as not today, so an unrecorded id counts as not
        // yet shown today.
        AnnouncementCacheBean bean = getCacheMap().get("" + id);
        boolean result = DateUtils.isToday(bean != null
                ? bean.getShowTime() : 0L);
        log("todayAlreadyShow---result:" + result);
        return result;
    }

    private boolean haveAlreadyShow(int id) {
        log("alreadyShow---id:" + id);
        // Presence of the id alone decides; the stored time and type are not checked here.
        boolean result = getCacheMap().containsKey("" + id);
        log("alreadyShow---result:" + result);
        return result;
    }

    public void showAnnouncementDialog(final AnnouncementGetInfoResponse response) {
        log("showAnnouncementDialog---response:" + response);
        if (response == null
                || response.getData() == null
                || response.getData().getAnnouncementInfoDTO() == null) {
            return;
        }
        // The show record is written before any dialog is built, so the once-ever and once-a-day
        // rules count this attempt even if the image download later fails or the type matches
        // neither branch.
        saveAnnouncementInfo(response);
        int announcementType = response.getData().getAnnouncementInfoDTO().getAnnouncementType();
        // Precondition: the helper's context must be an Activity, since it is cast directly and
        // used for the style lookup and as the dialog's owner.
        final Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        // Looks up a style named policy_dialog_style in the app's own package at runtime;
        // getIdentifier returns 0 when no such style exists.
        int policyDialogStyle = activity.getResources().getIdentifier(
                "policy_dialog_style", "style", activity.getPackageName());
        // Type 1 shows the text dialog at once, type 2 shows the image dialog only after the
        // picture loads, and any other type shows nothing.
        if (announcementType == 1) {
            AnnouncementTracker.reportAnnouncementRequestSuccess();
            cacheDialog = new AnnouncementDialog(activity, policyDialogStyle);
            cacheDialog.setAnnouncement(response);
            cacheDialog.show();
        } else if (announcementType == 2) {
            AnnouncementNetUtil.loadAnnouncementImage(
                    activity,
                    getImagePath(activity, response),
                    "" + response.getData().getAnnouncementInfoDTO().getId(),
                    new NetCallback2<String>() {
                @Override
                public void onFailed(String code, String errorMsg) {
                    log("onFailed---code:" + code + ",errorMsg:" + errorMsg);
                }

                @Override
                public void onSuccess(String filePath) {
                    log("onSuccess:" + filePath);
                    // Success is reported only once the image file is available, so a failed
                    // download is logged but not tracked as a request success.
                    AnnouncementTracker.reportAnnouncementRequestSuccess();
                    cacheDialog = new AnnouncementImageDialog(activity,
                            policyDialogStyle);
                    cacheDialog.setAnnouncement(response);
                    ((AnnouncementImageDialog)
                            cacheDialog).setImagePath(filePath);
                    cacheDialog.show();
                }
            });
        }
    }

    private String getImagePath(Activity activity, AnnouncementGetInfoResponse response) {
        log("getImagePath");
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Width not greater than height counts as portrait, so a square screen picks the vertical
        // picture; 1080x2400 gives vertical, 2400x1080 gives horizontal.
        boolean isVerhotizon = displayMetrics.widthPixels <= displayMetrics.heightPixels;
        String path = "";
        if (isVerhotizon) {
            path = response.getData().getAnnouncementInfoDTO().getAnnouncementImgDTO().getVerticalScreenPicture();
        } else {
            path = response.getData().getAnnouncementInfoDTO().getAnnouncementImgDTO().getHorizontalScreenPicture();
        }
        log("getImagePath---result:" + path);
        return path;
    }

    public void saveAnnouncementInfo(final AnnouncementGetInfoResponse response) {
        log("saveAnnouncementInfo---response:" + response);
        AnnouncementCacheBean bean = new AnnouncementCacheBean();
        // The response is dereferenced without null checks, so callers must have checked data and
        // info first, as showAnnouncementDialog does.
        int id = response.getData().getAnnouncementInfoDTO().getId();
        bean.setId(id);
        bean.setType(response.getData().getAnnouncementInfoDTO().getAnnouncementFrequencyType());
        bean.setShowTime(System.currentTimeMillis());
        // Read-modify-write of the whole map: stored entries are loaded, this id's bean replaces
        // any earlier one, and the full map is serialized back under the same key.
        Map<String, AnnouncementCacheBean> cacheMap = getCacheMap();
        cacheMap.put("" + id, bean);
        String cache = new Gson().toJson(cacheMap);
        log("saveCache---cache:" + cache);
        SharedPreferencesUtil.getInstance().setString("announcement_cache", cache);
    }

    private void log(String msg) {
        Logger.LogD("COM-AnnouncementProvider", "Imp" + "-" + msg);
    }
}
