/*
 * Keeps static reporting flags that init sets: whether reporting is allowed, and whether this run
 * was picked by a one-in-N random sample drawn once per init. Call init first, because reportEvent
 * and logMessage do nothing while reporter is null.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Random;

/**
 * 自定义WorkManager
 * 按采样率决定是否命中采样
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CmWorkManager {

    /**
     * 是否被允许上报
     */
    public static boolean enabled;
    /**
     * 是否命中采样率
     */
    public static boolean sampleHit;
    /**
     * 上次命中采样率的时间
     */
    public static long lastSampleTime;

    /**
     * Null until init; each method that forwards to it checks for null first.
     */
    private static EventReporter reporter;

    /**
     * 初始化
     */
    public static void init(boolean canEnqueue, String samplingRate, EventReporter reporter) {
        CmWorkManager.enabled = canEnqueue;
        // Stored before the log call below so that the initialization message can reach the
        // reporter.
        CmWorkManager.reporter = reporter;

        logMessage("初始化CMWorkManager, samplingRate:" + samplingRate);

        // This local shadows the static sampleHit, which is written only after lastSampleTime is
        // set.
        boolean sampleHit = shouldSample(samplingRate);
        if (sampleHit) {
            lastSampleTime = System.currentTimeMillis();
            logMessage("命中采样率");
        }
        CmWorkManager.sampleHit = sampleHit;
    }

    public static void reportEvent(HashMap<String, Object> values) {
        if (reporter != null) {
            reporter.report(values);
        }
    }

    public static void logMessage(String message) {
        if (reporter != null) {
            reporter.log("cmwm-", message);
        }
    }

    private static boolean shouldSample(String samplingRate) {
        int samplingRateValue = parseSamplingRate(samplingRate, 0);
        if (samplingRateValue > 0) {
            // A rate of N gives a one-in-N chance; for example, "4" draws from 0 to 3 and hits
            // only on 0.
            return new Random().nextInt(samplingRateValue) == 0;
        } else {
            // A zero, negative, empty or unparsable rate never samples.
            return false;
        }
    }

    private static int parseSamplingRate(String samplingRate, int defaultRate) {
        int res = defaultRate;
        if (!TextUtils.isEmpty(samplingRate)) {
            try {
                // Rounds up, so "2.3" gives 3; any parse failure leaves defaultRate in place.
                res = Double.valueOf(Math.ceil(Double.parseDouble(samplingRate))).intValue();
            } catch (Exception e) {
            }
        }
        return res;
    }

}
