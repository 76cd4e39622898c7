/*
 * Exposes one shared facade over NDAnalyticsSDK that the app configures and then sends events
 * through. init marks the default config uninitialized and calls initSdk, which builds the sdk
 * once with a fixed time zone and a LimitProvider that supplies the send interval and batch size.
 * The track methods optionally add a "_duration" property and forward to the sdk. Any call made
 * before the sdk exists logs an error and drops the event. Package-level getters let other SDK
 * classes read the super properties, elapsed time and bulk size through providers set on this
 * agent.
 */
package com.common.newstatistic;

import android.content.Context;

import app.util.AppLogger;

import com.common.newstatistic.utils.RemoteService;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsAgent {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static StatisticsAgent _app;
    /**
     * Last batch size reported by the LimitProvider; null until getDefaultBatchSize runs for the
     * first time.
     */
    private Integer bulkSize;
    /**
     * Last send interval reported by the LimitProvider, in milliseconds; null until
     * getDefaultSendInterval runs for the first time.
     */
    private Integer interval;
    private boolean debugMode = false;
    private NDAnalyticsSDK sdk;
    private SuperPropertiesProvider superPropertiesProvider;
    private IntervalProvider intervalProvider;
    private BulkSizeProvider bulkSizeProvider;
    private ElapsedTimeSource elapsedSource;

    public static StatisticsAgent getInstance() {
        // The null check is repeated inside the class lock so that two threads which both see null
        // on first access do not each build an instance.
        if (_app == null) {
            synchronized (StatisticsAgent.class) {
                if (_app == null) {
                    _app = new StatisticsAgent();
                }
            }
        }
        return _app;
    }

    public void setIntervalProvider(IntervalProvider intervalProvider) {
        this.intervalProvider = intervalProvider;
    }

    public void setBulkSizeProvider(BulkSizeProvider bulkSizeProvider) {
        this.bulkSizeProvider = bulkSizeProvider;
    }

    public void setElapsedSource(ElapsedTimeSource elapsedSource) {
        this.elapsedSource = elapsedSource;
    }

    /**
     * Forwards the referrer to the sdk as an install referrer; before init the referrer is dropped
     * and an error is logged.
     */
    public void recordEvent(String referrer){
        if (sdk != null) {
            sdk.trackInstallReferrer(referrer);
        } else {
            AppLogger.logError("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }
    }

    /**
     * @param context context
     * @param superPropertiesProvider 提供super属性JSON
     * @param remoteService 通道
     */
    public void init(Context context, boolean debug, SuperPropertiesProvider superPropertiesProvider, RemoteService remoteService) {
        // Marks the default config uninitialized before setup; configure is the method that marks
        // it initialized again.
        NDConfig defaultConfig = NDConfig.getDefaultConfig(context);
        if (defaultConfig != null)
            defaultConfig.markUninitialized();

        initSdk(context, debug, superPropertiesProvider, remoteService);
    }

    /**
     * 注册SDK
     *
     * @param context Application context
     * @param superPropertiesProvider super属性
     * @param remoteService 通道
     */
    public void initSdk(Context context, boolean debug, SuperPropertiesProvider superPropertiesProvider, RemoteService remoteService) {
        // The provider is replaced on every call, even when the sdk already exists and the rest of
        // the setup is skipped.
        setSuperPropertiesProvider(superPropertiesProvider);
        // 重复初始化SDK需要屏蔽
        if (sdk == null) {
            NDConfig config = NDConfig.getDefaultConfig(context);
            // On a null config the method returns with sdk still null, so every later track call
            // logs the not-initialized error.
            if (config == null) {

                AppLogger.logError("NDStatistic.NDStatisticsAgent", "NDConfig initialized fail");
                return;
            }

            config.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            config.setMode(NDConfig.ModeEnum.NORMAL);
            config.setStrictMode(this.debugMode);
            // The debug argument controls auto-tracking, while strict mode comes from the
            // debugMode field.
            boolean enabled = debug;
            config.setAutoTrackEnabled(enabled);
            sdk = NDAnalyticsSDK.getInstance(config,remoteService ,new NDAnalyticsSDK.LimitProvider() {
                @Override
                public int getDefaultSendInterval() {
                    // The interval comes from intervalProvider when one is set, otherwise from the
                    // stored interval, otherwise 60 * 1000 = 60000 ms. For example, with no
                    // provider on the first call, 60000 is logged and stored, and later calls
                    // return 60000 without logging again.
                    int defaultInterval;
                    if (intervalProvider == null) {
                        if (interval == null) {
                            defaultInterval = 60 * 1000;
                        } else {
                            defaultInterval = interval;
                        }
                    } else {
                        defaultInterval = intervalProvider.getInterval();
                    }

                    // The null check runs first, so interval is unboxed for the comparison only
                    // when it is non-null; the log line and the store happen only when the value
                    // changes.
                    if (interval == null || interval != defaultInterval) {
                        if (AppLogger.debugEnabled)
                            AppLogger.logInfo("NDStatistic.NDStatisticsAgent",
                                    "Current Send Server Interval Time is == " + defaultInterval + "(ms)");
                        interval = defaultInterval;
                    }
                    return defaultInterval;
                }

                @Override
                public int getDefaultBatchSize() {
                    // Uses the stored size, or 20 when none is stored; bulkSize is assigned only
                    // below, so the first call stores 20 and every later call returns it.
                    int defaultBulkSize;
                    if (bulkSize == null) {
                        defaultBulkSize = 20;
                    } else {
                        defaultBulkSize = bulkSize;
                    }

                    if (bulkSize == null || bulkSize != defaultBulkSize) {
                        if (AppLogger.debugEnabled)
                            AppLogger.logInfo("NDStatistic.NDStatisticsAgent",
                                    "Current Send Server Bulk Size is == " + defaultBulkSize);
                        bulkSize = defaultBulkSize;
                    }
                    return defaultBulkSize;

                }
            });
            // Runs only on the call that actually creates the sdk.
            sdk.clearProfile();
        } else {
            AppLogger.logError("NDStatistic.NDStatisticsAgent", "已经初始化SDK，请勿重复调用");
        }
    }

    public void flush() {
        // Does nothing before init and logs nothing.
        if (sdk != null)
            sdk.flush();
    }

    /**
     * Writes "_duration" into the caller's own properties object before forwarding. For example,
     * with elapsedTime 1500 the object gains "_duration": 1500. A duration given with null
     * properties is dropped.
     */
    public void trackEvent(String eventType, String eventName, JSONObject properties, Long elapsedTime, boolean isCustom) {
        if (sdk != null) {
            if (properties != null && elapsedTime != null) {
                try {
                    properties.put("_duration", elapsedTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            sdk.trackEventWithType(eventType, eventName, properties, isCustom);
        } else {
            AppLogger.logError("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }
    }

    /**
     * Same duration handling as trackEvent, but sends through trackEvent on the sdk without an
     * event type.
     */
    public void trackInternal(String eventName, JSONObject properties, Long elapsedTime, boolean isCustom) {
        if (sdk != null) {
            if (properties != null && elapsedTime != null) {
                try {
                    properties.put("_duration", elapsedTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            sdk.trackEvent(eventName, properties, isCustom);
        } else {
            AppLogger.logError("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }
    }

    /**
     * Same duration handling as trackEvent; the given timestamp is passed to the sdk as the event
     * time.
     */
    public void trackWithDate(String eventName, JSONObject properties, Long elapsedTime, Date timestamp, boolean isCustom) {
        if (sdk != null) {
            if (properties != null && elapsedTime != null) {
                try {
                    properties.put("_duration", elapsedTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            sdk.trackEventAt(eventName, properties, timestamp, isCustom);
        } else {
            AppLogger.logError("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }
    }

    public void trackAds(String eventName, JSONObject properties) {
        // Ad events are sent with type "ADS", no duration, and not marked custom.
        trackEvent("ADS", eventName, properties, null, false);
    }

    public void trackApm(String eventName, JSONObject properties) {
        // Performance events are sent with type "APM", no duration, and not marked custom.
        trackEvent("APM", eventName, properties, null, false);
    }

    public void trackWithTime(String eventName, JSONObject properties, Date recordTime) {

        // recordTime becomes the event timestamp; no duration is attached.
        trackWithDate(eventName, properties, null, recordTime, false);
    }

    public void track(String eventName, JSONObject properties) {
        // Plain events carry no duration and are not marked custom.
        trackInternal(eventName, properties, null, false);
    }

    /**
     * Declares no methods.
     */
    public interface Placeholder {
    }

    public interface SuperPropertiesProvider {
        JSONObject getProperties();
    }

    public interface IntervalProvider {
        int getInterval();
    }

    public interface BulkSizeProvider {
        int getBulkSize();
    }

    public interface ElapsedTimeSource {
        long getElapsed();
    }

    /**
     * Asks the provider each time it is called, so the values can change between events; returns
     * null when no provider is set.
     */
    JSONObject getSuperProperties() {
        if (superPropertiesProvider != null)
            return superPropertiesProvider.getProperties();
        else
            return null;
    }

    void setSuperPropertiesProvider(SuperPropertiesProvider superPropertiesProvider) {
        this.superPropertiesProvider = superPropertiesProvider;
    }

    /**
     * Returns 0 when no elapsed source is set.
     */
    long getElapsedTime() {
        if (elapsedSource != null) {
            return elapsedSource.getElapsed();
        } else {
            return 0L;
        }
    }

    /**
     * Returns 200 when no provider is set, a default separate from the LimitProvider batch size of
     * 20.
     */
    int resolveBulkSize() {
        if (bulkSizeProvider != null) {
            return bulkSizeProvider.getBulkSize();
        } else {
            return 200;
        }
    }

    public void pause() {
        // Flushes the APM queue, not the whole queue that flush sends.
        if (sdk != null)
            sdk.flushApm();
    }

    public void resume() {
        // Flushes the ads queue; does nothing before init.
        if (sdk != null)
            sdk.flushAds();
    }

    /**
     * Marks the default config initialized, the counterpart of init; does nothing when the config
     * cannot be loaded.
     */
    public void configure(Context context) {
        NDConfig defaultConfig = NDConfig.getDefaultConfig(context);
        if (defaultConfig == null) {
            return;
        }

        defaultConfig.markInitialized();
    }
}
