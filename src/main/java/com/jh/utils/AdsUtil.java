/*
 * Decides whether splash, banner, interstitial, video and native ads may be shown or requested
 * right now. It reads slot configs from DAUAdzManager and compares them with the times of the last
 * ad closes and the last app pause, which this one lazily created instance holds. Callers report
 * events through setVideoClose, setIntersClose, pause and the similar setters. The can... checks
 * convert the gap since those stamps into whole seconds and compare it with spacing values taken
 * from the configs, from online parameters or from constants. Most checks first pass
 * canConfigLimit, which applies the play-time delays and NumUtil's request cap. Per-ad request
 * throttling keeps "time_count" strings that recordAdReqInterReceiveMessage writes and
 * canReqInterAd reads, while interstitial load permission latches to true, in memory and in
 * AdsSpRecordUtil, once a game, mode and level rule matches.
 */
package com.jh.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.AdsShowManager;
import app.util.DisplayUtil;
import app.util.AdEventReporter;
import app.util.ConfigParser;
import app.util.OnlineConfig;
import app.util.OnlineTimeAgent;
import app.util.UserAppHelper;

import com.renralin.constant.AdPlatInfoConstant;
import com.renralin.constant.ReportConstant;
import com.common.common.ConstantReader;
import com.jh.bean.MaxPriceBean;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.config.DAUNativeOverConfig;
import com.jh.config.PriceFilterConfig;
import com.jh.sdk.DAUAdzManager;

import gson.config.bean.local.ItstShowIntervalRange;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class AdsUtil {

    /**
     * Bounds used by getShowOutTime to clamp the caller's value before it is turned into
     * milliseconds.
     */
    private static final int MIN_SHOW_OUT_TIME = 2;
    private static final int MAX_SHOW_OUT_TIME = 10;
    /**
     * 插屏加载次数记录 Map
     * data structure [1664358659737_1]
     * adId time count
     */
    private final ConcurrentHashMap<String, String> reqInterMessages = new ConcurrentHashMap<>();

    /**
     * Epoch-millisecond stamps of the last close of each ad kind. They start at 0, so the elapsed
     * time equals the whole epoch time and every spacing check passes until the first close is
     * recorded.
     */
    private long mInterCloseTime = 0;
    private long mGamePlayInterCloseTime = 0;
    /**
     * Set by pause() and read only by canShowSplash, to space hot splashes from the moment the app
     * was paused.
     */
    private long mPlayInterPauseTime = 0;
    private long mInter4CloseTime = 0;
    private long mVideoCloseTime = 0;
    private long mInsertVideoCloseTime = 0;
    private long mCustomVideoCloseTime = 0;
    private long mCollaspBannerCloseTime = 0;
    private long mBanner3CloseTime = 0;
    // 记录上一个广告加载的状态
    private boolean mCanIntersReq = false;
    /**
     * The three load latches are false until initAllIntersReqStatus copies the persisted values
     * in. Once a latch is true, the matching can...Load call skips the game-condition check.
     */
    private boolean mCanInters4Req = false;
    private boolean mCanGameIntersReq = false;
    /**
     * A scene equal to "1" routes both setIntersClose and canShowIntertitial to the game-play
     * interstitial stamp and check, whatever the adzCode is.
     */
    private static final String GAME_TIME_INTER_TYPE = "1";


    /**
     * Created on first use by getInstance with a double-checked lock on the class object.
     */
    static AdsUtil instance;
    private final static String TAG = "AdsUtil  ";

    public static AdsUtil getInstance() {
        if (null == instance) {
            synchronized (AdsUtil.class) {
                if (null == instance) {
                    instance = new AdsUtil();
                }
            }
        }
        return instance;
    }

    private AdsUtil() {

    }

    /**
     * Only the "home" code selects the hot splash config (select type 1) and the extra timing
     * checks. Any other code, including null, passes once canConfigLimit on the select type 0
     * config allows it.
     */
    public boolean canShowSplash(String adzCode) {
        boolean showHot = false;
        int selectType = 0;
        if (TextUtils.equals(adzCode, "home")) {
            showHot = true;
            selectType = 1;
        }
        DAUAdzBaseConfig dauSplashConfig = DAUAdzManager.getInstance().getSplashConfig(2, selectType);
        // A null config still reaches canConfigLimit, where the delays count as zero and NumUtil
        // makes the final call.
        if (!canConfigLimit(dauSplashConfig)) {
            return false;
        }
        if (!showHot) {
            return true;
        }

        // Example: with an interstitial spacing of 30 s and the last interstitial closed 20 s ago,
        // the hot splash is refused.
        long sinceLastInterShow = System.currentTimeMillis() - mInterCloseTime;
        int secondFromInterShow = (int) (sinceLastInterShow / 1000);

        int interSpaceTime = getInterSpaceTime();
        if (secondFromInterShow < interSpaceTime) {
            return false;
        }

        // A hot splash spacing of 0 skips the pause check. Otherwise, for example, a spacing of 60
        // s with the pause recorded 45 s ago refuses the splash.
        int splashSpaceTime = getHotSplashSpaceTime();
        if (splashSpaceTime == 0) {
            return true;
        }

        long passPauseTime = System.currentTimeMillis() - mPlayInterPauseTime;
        int secondFromPauseTime = (int) (passPauseTime / 1000);
        return secondFromPauseTime >= splashSpaceTime;
    }

    /**
     * The configured spaceTime is truncated to int, so any value below 1, such as 0.5, becomes 0
     * and falls back to the online interstitial interval.
     */
    private int getHotSplashSpaceTime() {
        int intervalSpaceTime = (int) getSplashConfigSpace(2, 1);
        if (intervalSpaceTime == 0) {
            intervalSpaceTime = getOnlineInterTime();
        }

        return intervalSpaceTime;
    }

    private double getSplashConfigSpace(int sdkAdzType, int selectType) {
        DAUAdzBaseConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getSplashConfig(sdkAdzType, selectType);
        if (dauAdzBaseConfig == null) {
            return 0;
        }
        return dauAdzBaseConfig.spaceTime;
    }

    /**
     * The spacing for the regular interstitial (select type 1, 0) falls back to the online
     * interval when it is missing or truncates to 0.
     */
    private int getInterSpaceTime() {
        int intervalSpaceTime = (int) getInterConfigSpace(1, 0);
        if (intervalSpaceTime == 0) {
            intervalSpaceTime = getOnlineInterTime();
        }

        return intervalSpaceTime;
    }

    private double getInterConfigSpace(int sdkAdzType, int selectType) {
        DAUAdzBaseConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getIntersConfig(sdkAdzType, selectType);
        if (dauAdzBaseConfig == null) {
            return 0;
        }
        return dauAdzBaseConfig.spaceTime;
    }

    /**
     * The online value "chapin_time_v2" wins when it parses as an int. Otherwise the constant
     * "InterstititalIntervalTime" is used, and 30 when that constant is absent.
     */
    private int getOnlineInterTime() {
        int defIntervalTime = ConstantReader.getAdsContantValueInt("InterstititalIntervalTime", 30);
        int intervalTime = ConfigParser.getInt(OnlineConfig.getOnlineConfigParams(UserAppHelper.getApplication(), "chapin_time_v2"), defIntervalTime);
        return intervalTime;
    }

    /**
     * Blocks the ad while the lifetime or daily play time is still below the config's delays, or
     * when NumUtil reports the request cap is reached. A null config gives both delays as 0.
     */
    private boolean canConfigLimit(DAUAdzBaseConfig dauAdzBaseConfig) {
        float showDelay = 0;
        float showDayDelay = 0;
        if (dauAdzBaseConfig != null) {
            showDelay = (float) dauAdzBaseConfig.delayTime;
            showDayDelay = (float) dauAdzBaseConfig.dayDelayTime;
        }
        boolean isDelay = isShowDelay(showDelay);
        if (isDelay) {
            return false;
        }

        boolean isDayDelay = isShowDayDelay(showDayDelay);
        if (isDayDelay) {
            return false;
        }

        // NumUtil receives the config as is, so its handling of null decides the outcome for a
        // missing config.
        if (!NumUtil.getInstance().canBaseConfigReqMaxNum(dauAdzBaseConfig)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the interOtherItst of the interstitial config for the given select type. A missing
     * config or a value truncating to 0 falls back to the constant "OtherShowIntersTime", default
     * 30.
     */
    private int getPlayInterOtherTime(int type) {
        int interOtherTime = 0;
        DAUInterstitialConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getIntersConfig(1, type);
        if (dauAdzBaseConfig != null) {
            interOtherTime = (int) dauAdzBaseConfig.interOtherItst;
        }

        if (interOtherTime != 0) {
            return interOtherTime;
        }

        return ConstantReader.getAdsContantValueInt("OtherShowIntersTime", 30);
    }

    /**
     * The comparison is strict, so with the default delay of 0 a saved play time of exactly 0
     * still blocks the regular interstitial.
     */
    private boolean canShowDelayInter() {
        boolean ret = false;
        int showDelay = ConstantReader.getAdsContantValueInt("InterstititalDelayTime", 0);
        double savePlayTime = NumUtil.getInstance().getSavePlayTime();

        if (savePlayTime > showDelay) {
            ret = true;
        }

        return ret;
    }

    /**
     * The third banner needs its own config and limits, its spacing since its last close,
     * interOtherItst seconds since both interstitial stamps, banShowInterTime seconds since the
     * collapsible banner closed, and finally canInterShow.
     */
    public boolean canShowBanner3() {
        DAUBannerConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getBannerConfig(0, 2);
        if (dauAdzBaseConfig == null) {
            return false;
        }

        boolean canconfigLimit = canConfigLimit(dauAdzBaseConfig);
        if (!canconfigLimit) {
            return false;
        }

        long passBannerCloseTime = System.currentTimeMillis() - mBanner3CloseTime;
        int secondFromCloseTime = (int) (passBannerCloseTime / 1000);
        // Fractional spacing is truncated, so a spaceTime of 4.9 waits 4 s.
        int bannerSpaceTime = (int) dauAdzBaseConfig.spaceTime;
        if (secondFromCloseTime < bannerSpaceTime) {
            return false;
        }

        long sinceLastInterShow = System.currentTimeMillis() - mInterCloseTime;
        int secondFromInterShow = (int) (sinceLastInterShow / 1000);

        long gamePlayInterShow = System.currentTimeMillis() - mGamePlayInterCloseTime;
        int secondFromGamePlayInterShow = (int) (gamePlayInterShow / 1000);

        // The same interOtherItst value spaces the banner from the regular interstitial and from
        // the game-play interstitial.
        int interOtherTime = (int) dauAdzBaseConfig.interOtherItst;
        if (secondFromInterShow < interOtherTime) {
            return false;
        }

        if (secondFromGamePlayInterShow < interOtherTime) {
            return false;
        }

        long passCollaspCloseTime = System.currentTimeMillis() - mCollaspBannerCloseTime;
        int secondFromCollaspPassCloseTime = (int) (passCollaspCloseTime / 1000);
        int interBannerCollaspShowTime = (int) dauAdzBaseConfig.banShowInterTime;
        if (secondFromCollaspPassCloseTime < interBannerCollaspShowTime) {
            return false;
        }

        // Requiring canInterShow applies the regular interstitial's play-time delay and spacing to
        // this banner as well.
        boolean canInterShow = canInterShow();
        if (!canInterShow) {
            return false;
        }
        return true;
    }


    /**
     * Like canShowBanner3 but with the select type 1 config, and without the collapsible-banner
     * wait or the canInterShow step.
     */
    public boolean canShowCollaspBanner() {
        DAUBannerConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getBannerConfig(0, 1);
        if (dauAdzBaseConfig == null) {
            return false;
        }

        boolean canconfigLimit = canConfigLimit(dauAdzBaseConfig);
        if (!canconfigLimit) {
            return false;
        }

        long passBannerCloseTime = System.currentTimeMillis() - mCollaspBannerCloseTime;
        int secondFromCloseTime = (int) (passBannerCloseTime / 1000);
        int bannerSpaceTime = (int) dauAdzBaseConfig.spaceTime;
        if (secondFromCloseTime < bannerSpaceTime) {
            return false;
        }

        long sinceLastInterShow = System.currentTimeMillis() - mInterCloseTime;
        int secondFromInterShow = (int) (sinceLastInterShow / 1000);

        long gamePlayInterShow = System.currentTimeMillis() - mGamePlayInterCloseTime;
        int secondFromGamePlayInterShow = (int) (gamePlayInterShow / 1000);

        int interOtherTime = (int) dauAdzBaseConfig.interOtherItst;
        if (secondFromInterShow < interOtherTime) {
            return false;
        }

        if (secondFromGamePlayInterShow < interOtherTime) {
            return false;
        }
        return true;
    }


    /**
     * Native and native-over ads are gated only by config presence and canConfigLimit, with no
     * timing checks.
     */
    public boolean canShowNative() {
        DAUNatGameAdConfig natAdConfig = DAUAdzManager.getInstance().getNatGameAdConfig(3);
        if (natAdConfig == null) {
            return false;
        }
        return canConfigLimit(natAdConfig);
    }

    public boolean canShowNativeOver() {
        DAUNativeOverConfig nativeOverConfig = DAUAdzManager.getInstance().getNativeOverConfig(3);
        if (nativeOverConfig == null) {
            return false;
        }
        return canConfigLimit(nativeOverConfig);
    }

    /**
     * Gates the regular interstitial: config limits, play time above "InterstititalDelayTime", its
     * own spacing since mInterCloseTime, then the "other" spacing since the game-play interstitial
     * closed.
     */
    private boolean canInterShow() {
        DAUInterstitialConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getIntersConfig(1, 0);
        if (!canConfigLimit(dauAdzBaseConfig)) {
            return false;
        }
        boolean canShowDelayInter = canShowDelayInter();
        if (!canShowDelayInter) {
            return false;
        }

        long sinceLastInterShow = System.currentTimeMillis() - mInterCloseTime;
        int secondFromInterShow = (int) (sinceLastInterShow / 1000);

        int interSpaceTime = getInterSpaceTime();
        if (secondFromInterShow < interSpaceTime) {
            return false;
        }

        long gamePlayInterShow = System.currentTimeMillis() - mGamePlayInterCloseTime;
        int secondFromGamePlayInterShow = (int) (gamePlayInterShow / 1000);

        int playInterOtherTime = getPlayInterOtherTime(0);
        if (secondFromGamePlayInterShow < playInterOtherTime) {
            return false;
        }

        return true;
    }

    /**
     * Mirrors canInterShow for the game-play interstitial: the "other" time is measured from the
     * regular close and its own spacing from mGamePlayInterCloseTime. This spacing has no online
     * fallback, so 0 means no wait.
     */
    private boolean canGamePlayInterShow() {
        // 时间间隔 返回 false 其余 true
        DAUInterstitialConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getIntersConfig(1, 3);
        if (!canConfigLimit(dauAdzBaseConfig)) {
            return false;
        }

        long sinceLastInterShow = System.currentTimeMillis() - mInterCloseTime;
        int secondFromInterShow = (int) (sinceLastInterShow / 1000);
        int playInterOtherTime = getPlayInterOtherTime(3);
        if (secondFromInterShow < playInterOtherTime) {
            return false;
        }


        long gamePlayInterShow = System.currentTimeMillis() - mGamePlayInterCloseTime;
        int secondFromGamePlayInterShow = (int) (gamePlayInterShow / 1000);

        int interSpaceTime = (int) getInterConfigSpace(1, 3);
        if (secondFromGamePlayInterShow < interSpaceTime) {
            return false;
        }

        return true;
    }

    /**
     * A null config is rejected here before canConfigLimit, unlike canInterShow.
     */
    private boolean canInter4Show() {
        DAUInterstitialConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getIntersConfig(1, 2);
        if (dauAdzBaseConfig == null || !canConfigLimit(dauAdzBaseConfig)) {
            return false;
        }

        long spaceIntersTime = System.currentTimeMillis() - mInterCloseTime;
        int secondFromCloseTime = (int) (spaceIntersTime / 1000);
        long inter4SpaceTime = System.currentTimeMillis() - mInter4CloseTime;
        int secondFromInter4SpaceTime = (int) (inter4SpaceTime / 1000);
        int inter4ConfigSpace = getInter4ConfigSpace(dauAdzBaseConfig);

        // -1 means no interval range matched the current show count, which blocks this
        // interstitial.
        if (inter4ConfigSpace == -1) {
            return false;
        }
        long gamePlayInterShow = System.currentTimeMillis() - mGamePlayInterCloseTime;
        int secondFromGamePlayInterShow = (int) (gamePlayInterShow / 1000);
        int playInterOtherTime = getPlayInterOtherTime(2);
        DAULogger.LogDByDebug(String.format(Locale.ENGLISH, "canInter4Show 插屏1、3展示间隔：%d，插屏4关闭间隔时间：%d, 插屏5展示间隔：%d", secondFromCloseTime, secondFromInter4SpaceTime, secondFromGamePlayInterShow));
        DAULogger.LogDByDebug(String.format(Locale.ENGLISH, "canInter4Show 插屏展示间隔配置时间:%d ", playInterOtherTime));

        // Example: other time 30, spacing 60, regular close 40 s ago, game-play close 100 s ago
        // and own close 50 s ago gives false, because 50 < 60.
        if (secondFromCloseTime >= playInterOtherTime &&
                secondFromGamePlayInterShow >= playInterOtherTime &&
                secondFromInter4SpaceTime >= inter4ConfigSpace) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A missing video config yields 0, so the spacing checks in the canShow...Video methods then
     * pass.
     */
    private double getVideoConfigSpace(int sdkAdzType, int selectType) {
        DAUAdzBaseConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getVideoConfig(sdkAdzType, selectType);
        if (dauAdzBaseConfig == null) {
            return 0;
        }
        return dauAdzBaseConfig.spaceTime;
    }

    /**
     * Ids above 10000 lose their last two digits, for example 65701 becomes 657. Ids of exactly
     * 10000 or less are returned unchanged.
     */
    public int getRealPlatId(int adPlatId) {
        int realPlatId = adPlatId > 10000 ? adPlatId / 100 : adPlatId;
        return realPlatId;
    }

    public boolean canShowNormalBanner() {
        DAUBannerConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getBannerConfig(0, 0);
        if (dauAdzBaseConfig == null) {
            return false;
        }

        boolean canconfigLimit = canConfigLimit(dauAdzBaseConfig);
        if (!canconfigLimit) {
            return false;
        }

        return true;
    }

    /**
     * The rewarded, insert and custom video checks share this pattern and differ only in select
     * type (0, 1, 2) and in which close stamp they measure from.
     */
    public boolean canShowVideo(Context context) {
        DAUAdzBaseConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getVideoConfig(4, 0);
        if (!canConfigLimit(dauAdzBaseConfig)) {
            return false;
        }

        long sinceLastVideoShow = System.currentTimeMillis() - mVideoCloseTime;
        int secondFromVideoShow = (int) (sinceLastVideoShow / 1000);

        int videoSpaceTime = (int) getVideoConfigSpace(4, 0);
        if (secondFromVideoShow < videoSpaceTime) {
            return false;
        }

        return true;
    }

    public boolean canShowInsertVideo(Context context) {
        DAUAdzBaseConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getVideoConfig(4, 1);
        if (!canConfigLimit(dauAdzBaseConfig)) {
            return false;
        }

        long sinceLastVideoShow = System.currentTimeMillis() - mInsertVideoCloseTime;
        int secondFromVideoShow = (int) (sinceLastVideoShow / 1000);

        int videoSpaceTime = (int) getVideoConfigSpace(4, 1);
        if (secondFromVideoShow < videoSpaceTime) {
            return false;
        }

        return true;
    }

    public boolean canShowCustomVideo(Context context) {
        // 单位为S
        DAUAdzBaseConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getVideoConfig(4, 2);
        if (!canConfigLimit(dauAdzBaseConfig)) {
            return false;
        }

        long sinceLastVideoShow = System.currentTimeMillis() - mCustomVideoCloseTime;
        int secondFromVideoShow = (int) (sinceLastVideoShow / 1000);

        int videoSpaceTime = (int) getVideoConfigSpace(4, 2);
        if (secondFromVideoShow < videoSpaceTime) {
            return false;
        }

        return true;
    }

    /**
     * A failing or non-numeric live time leaves totalTime at 0, so any positive delay then blocks.
     * Example: delay 2 gives 120; a live time of "90" is still delayed.
     */
    private boolean isShowDelay(float delay) {
        String liveTime = "0";
        try {
            liveTime = OnlineTimeAgent.getInstance().getLiveTime();
        } catch (Exception e) {

        }
        int totalTime = 0;
        try {
            totalTime = Integer.parseInt(liveTime);
        } catch (Exception e) {

        }
        float showTime = delay * 60;
        return totalTime < showTime;
    }

    /**
     * Same scaling by 60, but against NumUtil's saved play time instead of the live time.
     */
    private boolean isShowDayDelay(float dayDelay) {
        double savePlayTime = NumUtil.getInstance().getSavePlayTime();
        float showTime = dayDelay * 60;
        return savePlayTime < showTime;
    }

    /**
     * "VIDEO" is tested first, so a code containing both words maps to 4. Empty or null returns
     * defType.
     */
    public int getIntVideoAdzType(String adzCode, int defType) {
        if (TextUtils.isEmpty(adzCode)) {
            return defType;
        }
        if (adzCode.contains("VIDEO")) { //视频
            return 4;
        } else if (adzCode.contains("INTERSTITAL")) { //插屏内容
            return 1;
        }
        return defType;
    }

    /**
     * The id is normalised through AppUtil, not this class's getRealPlatId, and then matched
     * against a fixed list of ten ids.
     */
    public boolean isMaxId(int ecpmPlat) {
        int realPlatId = AppUtil.getRealPlatId(ecpmPlat);
        if (realPlatId == 657
                || realPlatId == 658
                || realPlatId == 659
                || realPlatId == 760
                || realPlatId == 805
                || realPlatId == 786
                || realPlatId == 859
                || realPlatId == 145
                || realPlatId == 243
                || realPlatId == 242
        ) {
            return true;
        }
        return false;
    }

    /**
     * True for exactly seven creative ids. Any other value, including 0 or a negative one, returns
     * false.
     */
    public boolean canReportCreativeId(int creativeId) {
        boolean canReport = creativeId == 2
                || 3 == creativeId
                || 4 == creativeId
                || 13 == creativeId
                || 16 == creativeId
                || 22 == creativeId
                || 24 == creativeId;
        return canReport;
    }

    /**
     * A currency with no filter entry is reported. A max price is applied only when it is
     * positive. Invalid prices match on the double's string form, so an entry must read "1.0", not
     * "1", to block a price of 1.
     */
    public static boolean canReportPurchase(double price, String currencyCode, HashMap<String, PriceFilterConfig> priceFilterConfigHashMap) {
        PriceFilterConfig priceFilterConfig = priceFilterConfigHashMap.get(currencyCode);
        if (priceFilterConfig != null) {
            // MaxPrice filter
            double maxPrice = priceFilterConfig.getMaxPrice();
            if (maxPrice > 0) {
                if (price > maxPrice) {
                    return false;
                }
            }
            // invalidprice filter
            List<String> invalidPrice = priceFilterConfig.getInvalidPrice();
            if (invalidPrice != null) {
                if (invalidPrice.contains("" + price)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collapses any code containing "INTERSTITAL8" or "VIDEO8" to that bare code, for example
     * "INTERSTITAL8_x" becomes "INTERSTITAL8". Null or empty gives "".
     */
    public String getSceneAdzCode(String adzCode) {
        if (TextUtils.isEmpty(adzCode)) {
            return "";
        }
        if (adzCode.contains("INTERSTITAL8")) {
            adzCode = "INTERSTITAL8";
        } else if (adzCode.contains("VIDEO8")) {
            adzCode = "VIDEO8";
        }
        return adzCode;
    }

    /**
     * A percentage from 1 to 100 becomes a fraction, so 80 gives 0.8. Zero, negative, above 100 or
     * unparsable values give 1.
     */
    public static double getAdmobBannerScale() {
        double out = 1;
        String scaleStr = OnlineConfig.getOnlineConfigParams("admob_banner_scale");
        int scale = ConfigParser.getInt(scaleStr, 0);
        if (scale == 100) {
            out = scale / 100.0;
        } else if (scale > 0 && scale <= 100) {
            out = scale / 100.0;
        }
        return out;
    }

    /**
     * A dp margin of 0 to 30 is converted to pixels. Any value outside that range, or one that
     * does not parse, gives 0.
     */
    public static int getAdmobBannerBottomMargin() {
        int margin = 0;
        String scaleStr = OnlineConfig.getOnlineConfigParams("admob_banner_bottom_margin");
        int marginDP = ConfigParser.getInt(scaleStr, 0);
        if (marginDP >= 0 && marginDP <= 30) {
            margin = marginDP;
        }
        if (margin != 0) {
            margin = DisplayUtil.dpToPx(UserAppHelper.getApplication(), margin);
        }
        return margin;
    }

    /**
     * The name is lower-cased and the first key it contains decides the result. If several keys
     * match, the map's iteration order picks the winner. With no match the result is "".
     */
    public static String getAdzPlatByName(String name) {
        String adzPlat = "";
        name = name.toLowerCase();
        for (String key : AdPlatInfoConstant.adzPlatMap.keySet()) {
            if (name.contains(key)) {
                adzPlat = AdPlatInfoConstant.adzPlatMap.get(key);
                return adzPlat;
            }
        }
        return adzPlat;
    }

    private static void log(String msg) {
    }

    /**
     * These setters only stamp the current time. The matching can... checks measure their spacing
     * from these stamps.
     */
    public void setVideoClose() {
        mVideoCloseTime = System.currentTimeMillis();
    }

    public void setInsertVideoClose() {
        mInsertVideoCloseTime = System.currentTimeMillis();
    }

    public void setCustomVideoClose() {
        mCustomVideoCloseTime = System.currentTimeMillis();
    }

    public void setCollaspBannerClose() {
        mCollaspBannerCloseTime = System.currentTimeMillis();
    }

    public void setBanner3Close() {
        mBanner3CloseTime = System.currentTimeMillis();
    }

    /**
     * Scene "1" takes precedence over adzCode. "INTERSTITAL4" stamps only its own field. Every
     * other interstitial stamps mInterCloseTime, which also delays banners and hot splashes.
     */
    public void setIntersClose(String adzCode, String scene) {
        //scene 1 timeInters
        if (GAME_TIME_INTER_TYPE.equals(scene)) {
            mGamePlayInterCloseTime = System.currentTimeMillis();
        } else if (TextUtils.equals("INTERSTITAL4", adzCode)) {
            mInter4CloseTime = System.currentTimeMillis();
        } else {
            mInterCloseTime = System.currentTimeMillis();
        }
    }

    /**
     * Only the pause time is stored, and resume() leaves all state unchanged.
     */
    public void pause() {
        mPlayInterPauseTime = System.currentTimeMillis();
    }

    public void resume() {
    }

    /**
     * Clamps to 2..10 and converts to milliseconds: 1 gives 2000, 5 gives 5000 and 15 gives 10000.
     */
    public int getShowOutTime(int gameAdOutTime) {
        // 控制在指定范围 , 单位为S
        int outTime = gameAdOutTime;
        if (gameAdOutTime < MIN_SHOW_OUT_TIME) {
            outTime = MIN_SHOW_OUT_TIME;
        } else if (gameAdOutTime > MAX_SHOW_OUT_TIME) {
            outTime = MAX_SHOW_OUT_TIME;
        }
        int showOutTime = outTime * 1000;
        return showOutTime;
    }

    /**
     * The throttle key is "plat_type_id", which must match the adId later passed to
     * recordAdReqInterReceiveMessage, or the throttle sees no history.
     */
    public boolean canReqInterAd(int realPlatId, int adzType, String adzId, int maxInterReqCount) {
        String adId = realPlatId + "_" + adzType + "_" + adzId;
        return canReqInterAd(adId, maxInterReqCount, adzType);
    }

    /**
     * [1664358659737_1]
     * time _ count
     */
    private boolean canReqInterAd(@NonNull String adId, int maxInterReqCount, int adType) {
        // 0 使用配置 , 不控制加载
        if (maxInterReqCount <= 0) {
            // A non-positive limit turns throttling off and clears any stored history for this ad.
            reqInterMessages.remove(adId);
            return true;
        }
        // 999 blocks requests outright, whatever the history.
        if (maxInterReqCount == 999) {
            return false;
        }

        long requestID = 0;
        int reqCount = 0;
        String messageStr = reqInterMessages.get(adId);
        // A missing or malformed record leaves requestID at 0, which allows the request.
        if (!TextUtils.isEmpty(messageStr) && messageStr.split("_").length >= 2) {
            String[] contents = messageStr.split("_");
            requestID = ConfigParser.getLong(contents[0], 0L);
            reqCount = ConfigParser.getInt(contents[1], 0);
        }
        boolean canReqInter;
        // 表示从来没有拉取过
        if (requestID == 0) {
            canReqInter = true;
        } else {
            // 99 selects adaptive backoff. A zero failure count in the last record allows an
            // immediate request.
            if (maxInterReqCount == 99 && reqCount == 0) {
                // 没有失败记录
                canReqInter = true;
            } else {
                // Backoff uses a 60 s base for ad type 4 or 1 and 30 s otherwise. With a 60 s
                // base, one failure waits 60 s and two wait 120 s; three or more wait 1800 s. Any
                // other limit is used directly as seconds.
                if (maxInterReqCount == 99) {
                    int curAdsTime = 30;
                    if (adType == 4 || adType == 1) {
                        curAdsTime = 60;
                    }
                    if (reqCount <= 2) {
                        maxInterReqCount = curAdsTime * reqCount;
                    } else {
                        maxInterReqCount = 1800;
                    }

                }
                // requestID is the time of the last recorded response, and the elapsed time must
                // strictly exceed the wait. Example: limit 20 with a response 20 000 ms ago still
                // refuses.
                canReqInter = System.currentTimeMillis() - requestID > (maxInterReqCount * 1000);
            }
        }

        return canReqInter;
    }

    /**
     * Scales a price up by dividing by the kept share: 2.0 at 20 gives 2.0 / 0.8 = 2.5.
     * Percentages outside 1..99 return the input unchanged.
     */
    public double getReceiveBidPrice(double showEcpm, int ecpmPercentage) {
        if (ecpmPercentage <= 0 || ecpmPercentage >= 100) {
            return showEcpm;
        }
        double realShowEcpm = showEcpm / (1 - ecpmPercentage * 1.0 / 100);
        return realShowEcpm;

    }

    /**
     * The inverse scaling, multiplying by the kept share: 2.0 at 20 gives 1.6. Percentages outside
     * 1..99 return the input unchanged.
     */
    public double getAdRealPrice(double adRealPrice, int realReportShowPercentage) {
        if (realReportShowPercentage <= 0 || realReportShowPercentage >= 100) {
            return adRealPrice;
        }

        double curRealPrice = adRealPrice * (1 - realReportShowPercentage * 1.0d / 100);
        return curRealPrice;
    }

    /**
     * Call this before the can...Load methods so that a latch earned in an earlier session takes
     * effect. Until then the flags stay false and the game condition is checked.
     */
    public void initAllIntersReqStatus() {
        mCanIntersReq = AdsSpRecordUtil.getIntersLoadStatus();
        mCanInters4Req = AdsSpRecordUtil.getInters4LoadStatus();
        mCanGameIntersReq = AdsSpRecordUtil.getGameIntersLoadStatus();
    }

    /**
     * The store is written only when the value changes. The can...Load methods only ever pass true
     * here, so the shown code never clears a latch.
     */
    private void setIntersReqStatus(boolean isSuccess){
        if(mCanIntersReq==isSuccess){
            return;
        }
        mCanIntersReq = isSuccess;
        AdsSpRecordUtil.setIntersLoadStatus(isSuccess);
    }

    private void setInters4ReqStatus(boolean isSuccess){
        if(mCanInters4Req==isSuccess){
            return;
        }
        mCanInters4Req = isSuccess;
        AdsSpRecordUtil.setInters4LoadStatus(isSuccess);
    }

    private void setGameIntersReqStatus(boolean isSuccess){
        if(mCanGameIntersReq==isSuccess){
            return;
        }
        mCanGameIntersReq = isSuccess;
        AdsSpRecordUtil.setGameIntersLoadStatus(isSuccess);
    }

    /**
     * 插屏是否可请求
     * 1、success true,一定可以请求
     * 2、解析配置
     *        有值才判断 否则默认的这个插屏一定可以请求
     **/
    public boolean canIntersLoad() {
        log(" 插屏是否可请求 " + mCanIntersReq);
        // A latched flag returns true without reading the config. A missing or empty config also
        // allows the load, but does not latch, so the check runs again on the next call.
        if (mCanIntersReq) {
            return true;
        }
        List<HashMap<String, Object>> intersModeConfig = DAUAdzManager.getInstance().getIntersModeConfig();
        if (intersModeConfig == null || intersModeConfig.isEmpty()) {
            log("无配置参数 直接请求");
            return true;
        }
        // A met condition is latched in memory and persisted, so later calls return true at once.
        boolean canLoad = isGameConditionMet(intersModeConfig);
        if(canLoad){
            setIntersReqStatus(true);
        }
        return canLoad;
    }

    /**
     * Same flow as canIntersLoad, with the interstitial-4 rule list and flag.
     */
    public boolean canInters4Load() {
        log(" 插屏4是否可请求 " + mCanInters4Req);
        if (mCanInters4Req) {
            return true;
        }
        List<HashMap<String, Object>> modeConfigList = DAUAdzManager.getInstance().getInters4ModeConfig();
        if (modeConfigList == null || modeConfigList.isEmpty()) {
            log("无配置参数 直接请求");
            return true;
        }
       boolean canLoad = isGameConditionMet(modeConfigList);
       if(canLoad){
           setInters4ReqStatus(true);
       }
       return canLoad;
    }

    /**
     * Same flow as canIntersLoad, with the game interstitial rule list and flag.
     */
    public boolean canGameIntersLoad() {
        log(" Game插屏是否可请求 " + mCanGameIntersReq);
        if (mCanGameIntersReq) {
            return true;
        }
        List<HashMap<String, Object>> modeConfigList = DAUAdzManager.getInstance().getGameIntersModeConfig();
        if (modeConfigList == null || modeConfigList.isEmpty()) {
            log("无配置参数 直接请求");
            return true;
        }
        boolean canLoad = isGameConditionMet(modeConfigList);
        if(canLoad){
            setGameIntersReqStatus(true);
        }
        return canLoad;
    }

    /**
     * 公共判断
     */
    private boolean isGameConditionMet(List<HashMap<String, Object>> mModeConfig){
        // Missing report params default to "undefine" and -1, which block loading. The local names
        // are trimmed, but the config names are compared exactly as stored.
        HashMap<String, Object> commonParam = AdEventReporter.getInstance().getCommonParams();
        String gameName = ConfigParser.getString(commonParam.get("game_name"), "undefine");
        String modeName = ConfigParser.getString(commonParam.get("mode_name"), "undefine");
        int modelLevel = ConfigParser.getInt(commonParam.get("mode_level"), -1);
        gameName = gameName.strip();
        modeName = modeName.strip();
        log(" gameName " + gameName + " modeName " + modeName + " modelLevel " + modelLevel);
        //本地参数为undefine,则不请求
        if ("undefine".equals(gameName) || ("undefine".equals(modeName)) || modelLevel <= -1) {
            return false;
        }
        //进入此处，说明本地参数已初始化，判断是否可以请求
        log(" 服务器配置 " + mModeConfig);
        // Entries with fewer than four keys are skipped. The first entry whose game and mode match
        // and whose non-negative level is at most the current level allows the load. Example: a
        // threshold of 3 passes at level 5 but not at level 2.
        for (HashMap<String, Object> map : mModeConfig) {
            if (map != null && map.size() >= 4) {
                String mGameName = ConfigParser.getString(map.get("gameName"), "undefine");
                String mModeName = ConfigParser.getString(map.get("modeName"), "undefine");
                if (gameName.equals(mGameName) && modeName.equals(mModeName)) {
                    int modelLevelCfg = ConfigParser.getInt(map.get("modelLevel"), -1);
                    if (modelLevelCfg > -1 && modelLevel >= modelLevelCfg) {
                        log(" 达到请求关卡开始请求");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean canShowIntertitial(Context context, String adzCode, String scene) {


        // Rewarded and custom video closes both block interstitials for "video_inter_space_time"
        // seconds, default 30. The insert-video stamp is not consulted here.
        long sinceLastVideoShow = System.currentTimeMillis() - mVideoCloseTime;
        int secondFromVideoShow = (int) (sinceLastVideoShow / 1000);

        long sinceCustomVideoShow = System.currentTimeMillis() - mCustomVideoCloseTime;
        int secondFromCustomVideoShow = (int) (sinceCustomVideoShow / 1000);

        // 视频广告与插屏广告互斥
        int videoSpaceTime = ConfigParser.getInt(OnlineConfig.getOnlineConfigParams(UserAppHelper.getApplication(), "video_inter_space_time"), 30);
        if (secondFromVideoShow < videoSpaceTime) {
            return false;
        }
        if (secondFromCustomVideoShow < videoSpaceTime) {
            //自定义视频广告与插屏广告互斥
            return false;
        }

        // 插屏间隔时间功能内部有判断

        if (GAME_TIME_INTER_TYPE.equals(scene)) {
            //1 中途插屏
            // 是否可展示插屏
            boolean mInterReadyFlag = canGamePlayInterShow();
            if (!mInterReadyFlag) {
                return false;
            }
            return true;
        } else if (TextUtils.equals("INTERSTITAL4", adzCode)) {
            // "INTERSTITAL4" is checked only after scene "1", matching the order in
            // setIntersClose.
            boolean canShow = canInter4Show();
            if (!canShow) {
                return false;
            }
            return true;
        } else {
            boolean key = canInterShow();
            if (!key) {
                return false;
            }
        }
        return true;
    }

    /**
     * The plat id is normalised with getRealPlatId before it is compared with the two ids.
     */
    public boolean isApiAdsPlat(int adPlatId) {
        int realPlatId = getRealPlatId(adPlatId);
        return realPlatId == 998
                || realPlatId == 528;
    }

    /**
     * 存储插屏接受错误信息
     * time_Count
     */
    public void recordAdReqInterReceiveMessage(@NonNull String adId, boolean success, int adzType) {
        // 0 使用配置 , 不控制加载
        if (adzType <= 0) {
            // A non-positive adzType clears the record instead of storing one.
            reqInterMessages.remove(adId);
            return;
        }
        // The timestamp is refreshed on every response. Success resets the failure count and
        // failure adds one, so "T_2" followed by a failure becomes "now_3". A missing record
        // starts at "now_0" or "now_1".
        String messageStr = reqInterMessages.get(adId);
        if (!TextUtils.isEmpty(messageStr) && messageStr.split("_").length >= 2) {
            String[] contents = messageStr.split("_");
            int errorCount = ConfigParser.getInt(contents[1], 0);
            if (success) {
                errorCount = 0;
            } else {
                errorCount += 1;
            }

            String msg = System.currentTimeMillis() + "_" + errorCount;
            reqInterMessages.put(adId, msg);
        } else {
            String msg = System.currentTimeMillis() + "_" + (success ? 0 : 1);
            reqInterMessages.put(adId, msg);
        }
    }

    /**
     * Unlisted codes return -1. A null adzCode makes the string switch throw a
     * NullPointerException.
     */
    public int getAdzCodeNum(String adzCode) {
        int num = -1;
        switch (adzCode) {
            case "VIDEO":
                num = ReportConstant.ADZ_CODE_NUM_VIDEO;
                break;
            case "VIDEO3":
                num = ReportConstant.ADZ_CODE_NUM_VIDEO3;
                break;
            case "INTERSTITAL":
                num = ReportConstant.ADZ_CODE_NUM_INTERSTITAL;
                break;
            case "INTERSTITAL5":
                num = ReportConstant.ADZ_CODE_NUM_INTERSTITAL5;
                break;
            case "SPLASH2":
                num = ReportConstant.ADZ_CODE_NUM_SPLASH2;
                break;
        }

        return num;
    }

    /**
     * dauAdzBaseConfig and its customParams must be non-null because maxbid_report is read from
     * them. The bean returned is built from adzType and adType.
     */
    public MaxPriceBean getMaxPriceBean(Object maxAdView, DAUAdzBaseConfig dauAdzBaseConfig, boolean isBanner, int adType, int adzType, double price) {
        MaxPriceBean maxPriceBean = new MaxPriceBean(adzType, adType);
        maxPriceBean.getMaxPriceSuccessPlat();
        ConfigParser.getLong(dauAdzBaseConfig.customParams.get("maxbid_report"), 1L);
        return maxPriceBean;
    }

    /**
     * Scene-8 codes and codes with neither "INTERSTITAL" nor "VIDEO" are left alone. For the seven
     * listed adz types, "scene" is set to AdsShowManager's expected code.
     */
    public void updateSceneAdzCode(HashMap<String, Object> extraParams, int adzType, String sceneAdzCode) {
        if (extraParams == null || TextUtils.isEmpty(sceneAdzCode)) {
            return;
        }
        if (sceneAdzCode.contains("INTERSTITAL8") || sceneAdzCode.contains("VIDEO8")) {
            return;
        }
        if (!(sceneAdzCode.contains("INTERSTITAL") || sceneAdzCode.contains("VIDEO"))) {
            return;
        }

        if (adzType == 3
                || adzType == 4
                || adzType == 13
                || adzType == 16
                || adzType == 22
                || adzType == 24
                || adzType == 26) {
            String expectSceneAdCode = AdsShowManager.getInstance().getExpectAdzCode(sceneAdzCode);
            extraParams.put("scene", expectSceneAdCode);
        }
    }

    /**
     * -1 when the interstitial-4 config is absent, matching the no-range result of the overload.
     */
    public int getInter4ConfigSpace() {
        DAUInterstitialConfig dauAdzBaseConfig = DAUAdzManager.getInstance().getIntersConfig(1, 2);
        if (dauAdzBaseConfig == null) {
            return -1;
        }
        return getInter4ConfigSpace(dauAdzBaseConfig);
    }

    /**
     * Picks a show count by "int4_dependent_parameters" and returns the intervalTime of the first
     * range where from < count <= to. A missing list or no match gives -1, which canInter4Show
     * treats as a block.
     */
    public int getInter4ConfigSpace(DAUAdzBaseConfig dauAdzBaseConfig) {
        List<ItstShowIntervalRange> showIntervalRange = dauAdzBaseConfig.itstShowIntervalRanges;
        int adShowCount = -1;
        if (showIntervalRange == null || showIntervalRange.isEmpty()) {
            return adShowCount;
        }
        // 1 1号插屏+4号插屏  2 视频 其余 1号插屏
        int dependentParam = ConfigParser.getInt(dauAdzBaseConfig.customParams.get("int4_dependent_parameters"), 0);
        if (dependentParam == 1) {
            adShowCount = AdsSpRecordUtil.getInt1AndInt4ShowCount();
        } else if (dependentParam == 2) {
            adShowCount = AdsSpRecordUtil.getVideo1ShowCount();
        } else {
            adShowCount = AdsSpRecordUtil.getInt1ShowCount();
        }

        for (ItstShowIntervalRange itstShowIntervalRange : showIntervalRange) {
            if (itstShowIntervalRange == null) {
                continue;
            }
            int from = ConfigParser.getInt(itstShowIntervalRange.getEcpmEpFrom(), -1);
            int to = ConfigParser.getInt(itstShowIntervalRange.getEcpmEpto(), -1);
            // A missing upper bound makes the range open-ended by setting it just above the count.
            // At Integer.MAX_VALUE the count itself is used so that adding one cannot overflow.
            if (to == -1) {
                // ecpmTo
                if (adShowCount != Integer.MAX_VALUE) {
                    to = adShowCount + 1;
                } else {
                    to = adShowCount;
                }
            }
            // Example: with ranges (0,3]→60 and (3,open]→30, a count of 2 gives 60, a count of 5
            // gives 30, and a count of 0 matches neither, giving -1.
            if (from < adShowCount && adShowCount <= to) {
                int intervalTime = ConfigParser.getInt(itstShowIntervalRange.getIntervalTime(), -1);
                return intervalTime;
            }
        }

        return -1;
    }
}
