/*
 * Tracks app launch history in key-value storage: launch counts per version and per launch day,
 * the previous launch time, the first play time, and two running counts of days on which the app
 * was launched. A lazily created singleton loads the per-version count and records the previous
 * launch time in its constructor; onAppLaunch then increments the counters.
 * getDaysSinceFirstLaunch sets the firstPlayTime field that count24hLaunchDays reads, so it must
 * run first, or the 24-hour count sees every launch as day 1. Static helpers read the play count
 * and first play time, and copy values over from PrefsStore when the oldVersion.txt asset exists.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.common.common.AppType;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 这个信息主要是记录app的启动信息，主要用于记录app的启动次数，是否是初次启动，以及，启动时使用的版本
 */
public class AppLaunchDay {
    /**
     * Seconds in 24 hours; count24hLaunchDays divides milliseconds by this and then by 1000 to get
     * whole days.
     */
    private final static int LAST_DAY = 86400;
    private final static String TAG = "COM-AppLuncherDay";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AppLaunchDay instance;
    /**
     * Stored keys for the last launch day seen and the running count of distinct launch days, with
     * separate 24h variants used by count24hLaunchDays.
     */
    private final static String DBT_CURRENT_LAUNCH_DAY = "DBT_CURRENT_LAUNCH_DAY";
    private final static String DBT_PLAIN_LAUNCH_DAY = "DBT_PLAIN_LAUNCH_DAY";
    private final static String DBT_CURRENT_LAUNCH_24h_DAY = "DBT_CURRENT_LAUNCH_24h_DAY";
    private final static String DBT_PLAIN_LAUNCH_24h_DAY = "DBT_PLAIN_LAUNCH_24h_DAY";
    /**
     * Time of the previous launch in milliseconds, or 0 when none was stored.
     */
    private long lastLaunchTime = 0L;
    private int launchCount = 0;

    /**
     * Game apps read PrefsStore and report 1 for an unset count without saving it. Other apps read
     * UserAppHelper storage, copy the PrefsStore value over when the oldVersion.txt asset exists,
     * and persist 1 if the count is still 0.
     */
    public static int getPlayTimes(Context context) {
        if (context == null) {
            return 0;
        }

        int playTimes;
        if (AppType.C_GAME_APP.name.equals(UserAppHelper.getAppTypeName())) {
            playTimes = PrefsStore.getInstance(context).getInt("user_playTimes", 0);
            if (playTimes == 0)
            {
                playTimes = 1;
            }
        } else {
            playTimes = UserAppHelper.getIntValue("user_playTimes", 0);
            if (playTimes == 0) {
                if (hasAssetFile("oldVersion.txt")) {
                    playTimes = PrefsStore.getInstance(context).getInt("user_playTimes", 0);
                    UserAppHelper.putIntValue("user_playTimes", playTimes);
                }
            }
            if (playTimes == 0) {
                UserAppHelper.putIntValue("user_playTimes", 1);
                playTimes = 1;
            }
        }
        return playTimes;
    }

    /**
     * Same lookup as getPlayTimes, but for the first play time in epoch seconds; a missing value
     * becomes the current time, which is persisted only for non-game apps.
     */
    public static int getFirstPlayTime(Context context) {
        if(context == null)
        {
            return 0;
        }

        int firstPlayTime;
        if (AppType.C_GAME_APP.name.equals(UserAppHelper.getAppTypeName())) {
            firstPlayTime = PrefsStore.getInstance(context).getInt("user_firstPlayTime", 0);
            if (firstPlayTime == 0) {
                firstPlayTime = (int) (System.currentTimeMillis() / 1000);

            }
        } else {
            firstPlayTime = UserAppHelper.getIntValue("user_firstPlayTime", 0);
            if (firstPlayTime == 0) {
                if (hasAssetFile("oldVersion.txt")) {
                    firstPlayTime = PrefsStore.getInstance(context).getInt("user_firstPlayTime", 0);
                    UserAppHelper.putIntValue("user_firstPlayTime", firstPlayTime);
                }
            }
            if (firstPlayTime == 0) {
                firstPlayTime = (int) (System.currentTimeMillis() / 1000);
                UserAppHelper.putIntValue("user_firstPlayTime", firstPlayTime);
            }
        }
        return firstPlayTime;
    }

    /**
     * Opens the asset and closes it at once; any exception, including a missing file, is logged
     * and yields false.
     */
    private static boolean hasAssetFile(String fileName) {
        AssetManager assetManager = UserAppHelper.getApplication().getAssets();
        try {
            InputStream inputStream = assetManager.open(fileName);
            inputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.LogD(TAG, fileName + "不存在");
        }
        return false;
    }

    /**
     * Set by recordLaunchCount; firstLaunchToday is only ever set to true, so once a day's first
     * launch is seen it stays true for this instance.
     */
    private int launchCountToday = 0;
    private boolean firstLaunchToday = false;

    private void recordLaunchCount(Context context) {
        // The key joins a fixed prefix with the launch day from OnlineConfigParams, so each launch
        // day keeps its own counter; a stored 0 means no earlier launch that day.
        String onlineparams = "UpdateUserLauncherCount_" + OnlineConfigParams.getLauncherDays(context);
        launchCountToday = UserAppHelper.getIntValue(onlineparams, 0);
        if (launchCountToday == 0) {
            firstLaunchToday = true;
        }
        launchCountToday++;
        UserAppHelper.putIntValue(onlineparams, launchCountToday);
    }

    /**
     * Creates the instance at most once; the constructor reads the version launch count and
     * records this launch time.
     */
    public static AppLaunchDay getInstance() {
        if (instance == null) {
            synchronized (AppLaunchDay.class) {
                if (instance == null)
                    instance = new AppLaunchDay();
            }
        }
        return instance;
    }

    /**
     * Null until first read from preferences, then cached in memory for later calls.
     */
    private Integer currentLaunchDay;
    private Integer plainLaunchDay;

    /**
     * First play time in milliseconds, written by getDaysSinceFirstLaunch; it stays 0 until that
     * runs.
     */
    private long firstPlayTime;
    private Integer currentDay;
    private Integer plainDayCount;

    public int count24hLaunchDays(int thisLaunchDay) {
        if (!initCurrentLaunchDay(thisLaunchDay)) {
            return 0;
        }

        int dayCount = 1;

        if (firstPlayTime != 0) {
            // Counts whole 24-hour periods since first play, plus one; for example, 30 hours ago
            // gives 108,000,000 / 86400 = 1250, then / 1000 = 1, then + 1 = day 2.
            dayCount = (int) ((System.currentTimeMillis() - firstPlayTime) / LAST_DAY / 1000) + 1;

            if (dayCount <= 0) {
                dayCount = 1;
            }
        }

        // On first use the stored day is seeded with the current dayCount, so the current period
        // adds nothing.
        if (currentDay == null) {
            currentDay = SharedPreferencesUtil.getInstance().getInt(DBT_CURRENT_LAUNCH_24h_DAY, -1);
            if (currentDay == -1) {
                SharedPreferencesUtil.getInstance().setInt(DBT_CURRENT_LAUNCH_24h_DAY, dayCount);
                currentDay = dayCount;
            }
        }

        if (plainDayCount == null) {
            plainDayCount = SharedPreferencesUtil.getInstance().getInt(DBT_PLAIN_LAUNCH_24h_DAY, -1);
            if (plainDayCount == -1) {
                SharedPreferencesUtil.getInstance().setInt(DBT_PLAIN_LAUNCH_24h_DAY, 1);
                plainDayCount = 1;
            }
        }

        // A jump of several days still adds only one, so plainDayCount counts 24-hour periods that
        // had a launch, not elapsed days; for example, stored 2 and now 5 turns a count of 3 into
        // 4.
        if (dayCount > currentDay) {//有天数增长，才是有记录上的天数增长
            currentDay = dayCount;
            SharedPreferencesUtil.getInstance().setInt(DBT_CURRENT_LAUNCH_24h_DAY, currentDay);
            plainDayCount++;
            SharedPreferencesUtil.getInstance().setInt(DBT_PLAIN_LAUNCH_24h_DAY, plainDayCount);
        }

        return plainDayCount;
    }

    /**
     * Kept only in memory, so a new process checks again.
     */
    private boolean enabled = true;//标记是否统计启动天数，首次记录时启动天数不为1则关闭

    /**
     * When no day is stored, only a call with day 1 seeds storage; any other day turns counting
     * off for this instance. Once a value is stored, it returns true for as long as counting is
     * enabled.
     */
    public boolean initCurrentLaunchDay(int thisLaunchDay) {
        if (!enabled) {
            return false;
        }

        if (currentLaunchDay == null) {
            currentLaunchDay = SharedPreferencesUtil.getInstance().getInt(DBT_CURRENT_LAUNCH_DAY, -1);
            if (currentLaunchDay == -1) {
                if (thisLaunchDay != 1) {
                    enabled = false;
                    return false;
                }
                SharedPreferencesUtil.getInstance().setInt(DBT_CURRENT_LAUNCH_DAY, thisLaunchDay);
                currentLaunchDay = thisLaunchDay;
            }
        }
        return true;
    }

    public long getLastLaunchTime() {
        return lastLaunchTime;
    }

    /**
     * Same scheme as count24hLaunchDays, but the caller's launch day number drives the comparison.
     */
    public int countLaunchDays(int thisLaunchDay) {
        if (!initCurrentLaunchDay(thisLaunchDay)) {
            return 0;
        }

        if (plainLaunchDay == null) {
            plainLaunchDay = SharedPreferencesUtil.getInstance().getInt(DBT_PLAIN_LAUNCH_DAY, -1);
            if (plainLaunchDay == -1) {
                SharedPreferencesUtil.getInstance().setInt(DBT_PLAIN_LAUNCH_DAY, 1);
                plainLaunchDay = 1;
            }
        }

        if (thisLaunchDay > currentLaunchDay) {//有天数增长，才是有记录上的天数增长
            currentLaunchDay = thisLaunchDay;
            SharedPreferencesUtil.getInstance().setInt(DBT_CURRENT_LAUNCH_DAY, currentLaunchDay);
            plainLaunchDay++;
            SharedPreferencesUtil.getInstance().setInt(DBT_PLAIN_LAUNCH_DAY, plainLaunchDay);
        }

        return plainLaunchDay;
    }

    //读取上次启动时间，并记录本次启动时间
    public void recordLastLaunchTime() {
        // The old value is kept before overwriting, so getLastLaunchTime returns the previous
        // launch (0 on first run); the stored time is replaced only by a later time, so a clock
        // set back keeps the newer value.
        lastLaunchTime = SharedPreferencesUtil.getInstance().getLong("AppLastLaunchTime", 0);
        long curTime = System.currentTimeMillis();
        if (curTime > lastLaunchTime) {
            SharedPreferencesUtil.getInstance().setLong("AppLastLaunchTime", curTime);
        }
        Logger.LogD(TAG, "appLastLaunchTime.>" + lastLaunchTime + "<..curTime.." + ">" + curTime);
    }

    public int getLaunchCount() {
        return launchCount;
    }

    /**
     * True only when both OpenTimeTracker checks pass for the application context.
     */
    public boolean isPrivacyAccepted() {
        boolean installVersionMatch = OpenTimeTracker.getInstance().isInstallVersionMatch(UserAppHelper.getApplication());
        boolean firstLaunch = OpenTimeTracker.getInstance().isFirstLaunch(UserAppHelper.getApplication());
        return installVersionMatch && firstLaunch;
    }


    /**
     * 首次安装当日记为1天
     */
    public int getDaysSinceFirstLaunch(Context context) {
        // A null context falls back to the application; 0 is returned only if that is also null or
        // the stored time is negative.
        if (context == null) {
            context = UserAppHelper.getApplication();
        }

        if (context == null) {
            return 0;
        }

        String key = "user_firstPlayTime";
        // Stored values are epoch seconds and are converted to milliseconds here; the game-app
        // branch reads only PrefsStore and can leave 0, which takes the day-1 path below.
        firstPlayTime = 0;
        if (AppType.C_GAME_APP.name.equals(UserAppHelper.getAppTypeName())) {
            firstPlayTime = PrefsStore.getInstance(context).getInt(key, 0); // 秒值
            firstPlayTime = firstPlayTime * 1000; // 毫秒值
        } else {
            firstPlayTime = UserAppHelper.getIntValue(key, 0);
            if (firstPlayTime == 0) {
                if (hasAssetFile("oldVersion.txt")) {
                    firstPlayTime = PrefsStore.getInstance(context).getInt(key, 0);
                    UserAppHelper.putIntValue(key, (int) firstPlayTime);
                }
            }
            if (firstPlayTime == 0) {
                firstPlayTime = System.currentTimeMillis() / 1000;
                UserAppHelper.putIntValue(key, (int) firstPlayTime);
            }

            firstPlayTime = firstPlayTime * 1000; // 毫秒值
        }

        if (0 == firstPlayTime) {
            if (Logger.showLog) {
                String curTimeStr = DisplayUtil.formatDate(System.currentTimeMillis(), DateFormats.getDateFormat(), TimeZone.getTimeZone("Asia/Shanghai"));
                UserAppHelper.logInfo(TAG, String.format(Locale.ENGLISH, "首次运行，记录时间:%s", curTimeStr));
            }
            // 首次安装算1天
            return 1;
        }

        if (0 < firstPlayTime) {
            long curTime = System.currentTimeMillis();
            if (Logger.showLog) {
                TimeZone shanghaiTz = TimeZone.getTimeZone("Asia/Shanghai");
                SimpleDateFormat dateFormat = DateFormats.getDateFormat();
                String fstTimeStr = DisplayUtil.formatDate(firstPlayTime, dateFormat, shanghaiTz);
                String nowTimeStr = DisplayUtil.formatDate(curTime, dateFormat, shanghaiTz);
                UserAppHelper.logInfo(TAG, String.format(Locale.ENGLISH, "获取启动日期，首次运行时间:%s, 当前时间:%s", fstTimeStr, nowTimeStr));
            }

            // Adds one to the DisplayUtil.compareLong result for the two millisecond times, so the
            // first install day reports 1.
            return DisplayUtil.compareLong(firstPlayTime, curTime) + 1;
        }

        return 0; // 异常
    }

    /**
     * Reads the launch count for the current formatted version without incrementing it, then
     * records this launch time.
     */
    private AppLaunchDay() {
        launchCount = UserAppHelper.getIntValue("UpdateUserLauncherCount_" + UserAppHelper.getFormattedVersion(UserAppHelper.getApplication()), 0);
        recordLastLaunchTime();
    }

    //记录当前版本及当前启动日的启动次数
    public void onAppLaunch(Context cxt) {
        // Increments and saves the per-version counter, then the per-launch-day counter; the
        // constructor reads the same per-version key.
        String systemInfo = UserAppHelper.getFormattedVersion(cxt);
        String key = "UpdateUserLauncherCount_" + systemInfo;
        launchCount = UserAppHelper.getIntValue(key, 0);
        launchCount++;
        UserAppHelper.putIntValue(key, launchCount);
        recordLaunchCount(cxt);
        if (Logger.showLog) {
            UserAppHelper.logInfo(TAG, systemInfo + "版本启动" + launchCount + "次, 当前启动" + launchCountToday + "次");
        }
    }

    /**
     * Returns the per-version count only when OnlineConfigParams says this is not the install
     * version; otherwise it returns 0.
     */
    public int getLaunchCountIfNotInstalled() {
        if (!OnlineConfigParams.isInstallVersion(UserAppHelper.getApplication())) {
            return launchCount;
        } else {
            return 0;
        }
    }

    public boolean isFirstLaunchToday() {
        return firstLaunchToday;
    }
}
