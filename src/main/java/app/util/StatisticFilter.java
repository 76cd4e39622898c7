package app.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Keeps the game context of the statistics (game, mode, level, difficulty, video name) and the
 * user's sampling ratio. The context is read from the properties of the events that pass through
 * the event reporters; every ad and crash event then carries it.
 */
public class StatisticFilter {
    private static final String USER_RATIO_KEY = "statistic_user_ratio";
    /**
     * Users whose ratio is at most this share (in percent) send the sampled ad events.
     */
    private static final int AD_REPORT_RATIO = 20;

    private static volatile StatisticFilter instance;

    private volatile String mainGameName;
    private volatile String gameName;
    private volatile String modeName;
    private volatile int modeLevel = -1;
    private volatile int difficulty = -1;
    private volatile String videoName;
    private int userRatio = -1;

    public static StatisticFilter getInstance() {
        if (instance == null) {
            synchronized (StatisticFilter.class) {
                if (instance == null) {
                    instance = new StatisticFilter();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the game context from an event's properties; keys that are absent keep their value.
     */
    public void filter(String eventName, Map<String, ?> params) {
        if (params == null) {
            return;
        }
        if (params.get("main_game_name") != null) {
            mainGameName = String.valueOf(params.get("main_game_name"));
        }
        if (params.get("game_name") != null) {
            gameName = String.valueOf(params.get("game_name"));
        }
        if (params.get("mode_name") != null) {
            modeName = String.valueOf(params.get("mode_name"));
        }
        if (params.get("mode_level") != null) {
            modeLevel = ConfigParser.toInt(params.get("mode_level"), modeLevel);
        }
        if (params.get("mode_difficulty") != null) {
            difficulty = ConfigParser.toInt(params.get("mode_difficulty"), difficulty);
        }
        if (params.get("video_name") != null) {
            videoName = String.valueOf(params.get("video_name"));
        }
    }

    /**
     * The known game context as event properties; unknown values are left out.
     */
    public HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (gameName != null) {
            params.put("game_name", gameName);
        }
        if (modeName != null) {
            params.put("mode_name", modeName);
        }
        if (modeLevel != -1) {
            params.put("mode_level", modeLevel);
        }
        return params;
    }

    public String getMainGameName() {
        return mainGameName;
    }

    public String getGameName() {
        return gameName;
    }

    public String getModeName() {
        return modeName;
    }

    /**
     * -1 while unknown.
     */
    public int getModeLevel() {
        return modeLevel;
    }

    /**
     * -1 while unknown.
     */
    public int getDifficulty() {
        return difficulty;
    }

    public int getModeDifficulty() {
        return getDifficulty();
    }

    public String getVideoName() {
        return videoName;
    }

    /**
     * A number from 1 to 100 drawn once per install and kept in the preferences.
     */
    public synchronized int getUserRatio() {
        if (userRatio == -1) {
            userRatio = UserAppHelper.getIntValue(USER_RATIO_KEY, 0);
            if (userRatio < 1 || userRatio > 100) {
                userRatio = new Random().nextInt(100) + 1;
                UserAppHelper.putIntValue(USER_RATIO_KEY, userRatio);
            }
        }
        return userRatio;
    }

    public boolean isAdReportSampled() {
        return getUserRatio() <= AD_REPORT_RATIO;
    }

    public boolean isReportEnabled() {
        return isAdReportSampled();
    }
}
