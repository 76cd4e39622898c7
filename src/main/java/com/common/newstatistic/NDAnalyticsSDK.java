/*
 * Per-app-key analytics front end. The public track methods wrap their arguments in a TrackEvent,
 * and dispatchEvent validates it, stamps the time and merges super properties, event properties
 * and any pending timer duration into one JSON record. It then hands the record to one of three
 * DataHandle senders chosen by event category. getInstance keeps one instance per application
 * context and app key in a static map, and its anonymous subclass makes every sender take interval
 * and batch size from the given LimitProvider and transport from the given RemoteService. The
 * enabled flag and super properties live in preferences named per app key, while the
 * install-referrer and token stores share one preferences file across all instances.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.AppLogger;
import app.util.BooleanPreference;
import app.util.DateFormats;
import app.util.EventValidator;
import app.util.FirebaseTokenStorage;
import app.util.InstallReferrerStore;
import app.util.JsonDateConverter;
import app.util.StringUtils;
import app.util.SuperPropertiesStore;

import com.common.newstatistic.utils.RemoteService;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

class NDAnalyticsSDK {
    private static final SharedPrefsAsyncLoader storeFactory;
    /**
     * Reversed at class load to give the base preferences name; per-instance files append "_" plus
     * the app key.
     */
    private static final String prefsBaseName = StringUtils.reverseString("scitsitatsdn.tsebodew.moc");
    /**
     * The outer key is the application context and the inner key is the app key; access is guarded
     * by synchronizing on this map.
     */
    private static final Map<Context, Map<String, NDAnalyticsSDK>> instancesByContext;
    /**
     * Shared by every instance; the first constructor to run sets it and later ones reuse it.
     */
    private static Future<SharedPreferences> prefsFuture;
    private static FirebaseTokenStorage tokenStorage;
    private static InstallReferrerStore installReferrerStore;
    private final boolean initialized;
    private final SuperPropertiesStore profileStore;
    private final BooleanPreference enabledStore;
    /**
     * Sender for every category other than ADS and APM, including the default NDS.
     */
    private final DataHandle eventQueue;
    private final DataHandle adsSender;
    /**
     * Null when the subclass built by getInstance saw auto-track off at construction; flushApm
     * checks for that.
     */
    private final DataHandle apmSender;
    /**
     * Pending timers keyed by event name, guarded by synchronizing on the map; dispatchEvent
     * consumes an entry when an event with that name is tracked.
     */
    private final Map<String, ElapsedTimeFormatter> eventTimers;
    private DeviceInfoCollector deviceInfo;
    private NDConfig config;

    NDAnalyticsSDK(final NDConfig config) {
        initialized = true;
        this.config = config;

        if (null == prefsFuture) {
            prefsFuture = storeFactory.loadPreferences(config.appContext, NDAnalyticsSDK.prefsBaseName);
            tokenStorage = new FirebaseTokenStorage(prefsFuture);
            installReferrerStore = new InstallReferrerStore(prefsFuture);
        }

        final Future<SharedPreferences> eventsPrefs = storeFactory
                .loadPreferences(config.appContext, NDAnalyticsSDK.prefsBaseName + "_" + config.appKey);
        profileStore = new SuperPropertiesStore(eventsPrefs);
        enabledStore = new BooleanPreference(eventsPrefs);
        deviceInfo = DeviceInfoCollector.getInstance(config.appContext);
        // These factory calls run inside the constructor, so an overriding subclass decides which
        // senders this instance gets. An override that reads the config, like the one in
        // getInstance, sees its state only at this moment.
        eventQueue = createDefaultSender(config.appContext);
        adsSender = createAdsSender(config.appContext);
        apmSender = createApmSender(config.appContext);
        eventTimers = new HashMap<>();

        // DEBUG and DEBUG_ONLY modes turn on debug logging process-wide through AppLogger.
        if (!config.isNormalMode()) {
            NDAnalyticsSDK.setLogEnabled(true);
        }

        config.isStrictMode();

        if (AppLogger.debugEnabled) {
            AppLogger.logInfo("NDStatistic.NDAnalyticsSDK",
                    String.format(Locale.CHINA,
                            "New Data SDK Initialized with Version : %s, Launch Mode: %s", "2.4.4.1", config
                                    .getMode().name()));
        }
    }

    public static NDAnalyticsSDK getInstance(final NDConfig appContext, final RemoteService remoteService,
                                             final LimitProvider limitProvider) {
        // A null config gives null after a warning, not an instance.
        if (null == appContext) {
            AppLogger.logWarning("NDStatistic.NDAnalyticsSDK",
                    "Cannot initial SDK instance with null config instance.");
            return null;
        }
        final Map<Context, Map<String, NDAnalyticsSDK>> allInstances = NDAnalyticsSDK.instancesByContext;
        synchronized (allInstances) {
            Map<String, NDAnalyticsSDK> instances = allInstances.get(appContext.appContext);
            // A newly seen application context gets its instance map and starts the quit service
            // once; further app keys under that context reuse both.
            if (null == instances) {
                instances = new HashMap<>();
                allInstances.put(appContext.appContext, instances);
                final NDQuitSafelyService service = NDQuitSafelyService.getInstance(appContext.appContext);
                service.start();
            }

            NDAnalyticsSDK sdk = instances.get(appContext.appKey);
            if (null == sdk) {
                // Anonymous subclass binding remoteService and limitProvider into its senders. An
                // instance already cached for this key keeps the providers it was built with, even
                // if this call passes different ones.
                sdk = new NDAnalyticsSDK(appContext) {
                    @Override
                    protected DataHandle createAdsSender(Context context) {
                        // Every URL gets the same interval and batch size, fetched from
                        // limitProvider each time the sender asks.
                        return new DataHandle(context, "ads") {
                            @Override
                            protected int getSendInterval(final String url) {
                                return limitProvider.getDefaultSendInterval();
                            }

                            @Override
                            protected int getBatchSize(final String url) {
                                return limitProvider.getDefaultBatchSize();
                            }

                            @Override
                            protected RemoteService getRemoteService() {
                                return remoteService;
                            }
                        };
                    }

                    @Override
                    protected DataHandle createDefaultSender(final Context context) {
                        return new DataHandle(context) {
                            @Override
                            protected int getSendInterval(final String url) {
                                return limitProvider.getDefaultSendInterval();
                            }

                            @Override
                            protected int getBatchSize(final String url) {
                                return limitProvider.getDefaultBatchSize();
                            }

                            @Override
                            protected RemoteService getRemoteService() {
                                return remoteService;
                            }
                        };
                    }

                    @Override
                    protected DataHandle createApmSender(final Context context) {
                        DataHandle apm = null;
                        // Built only when auto-track is on at this point; otherwise apmSender
                        // stays null.
                        if (appContext.isAutoTrackEnabled()) {
                            apm = new DataHandle(context, "apm", "apm") {
                                @Override
                                protected int getSendInterval(final String url) {
                                    return limitProvider.getDefaultSendInterval();
                                }

                                @Override
                                protected int getBatchSize(final String url) {
                                    return limitProvider.getDefaultBatchSize();
                                }

                                @Override
                                protected RemoteService getRemoteService() {
                                    return remoteService;
                                }
                            };
                        }
                        return apm;
                    }
                };

                instances.put(appContext.appKey, sdk);
            }

            return sdk;
        }
    }

    /**
     * Process-wide switch that affects logging for every instance, not just one.
     */
    public static void setLogEnabled(final boolean logEnabled) {
        AppLogger.setDebugEnabled(logEnabled);
    }

    /**
     * Validation order: an empty type drops the event. A bad track name only logs a warning and
     * the event still goes out. Failing property checks drop the event, or throw when
     * config.shouldThrowOnError is true.
     */
    private void dispatchEvent(final TrackEvent event) {
        if (TextUtils.isEmpty(event.eventType)) {
            final String message = "EventType could not be empty";
            AppLogger.logDebug("NDStatistic.NDAnalyticsSDK", message);
            return;
        }

        if (event.eventType.equals("track") && EventValidator.isInvalidEventName(event.eventName)) {
            if (AppLogger.debugEnabled) {
                final String message = "Event name[" + event.eventName + "] is invalid. "
                        + "Event name must be string that starts with English letter, and "
                        + "contains letter, number, and '_'. The max length of the event name is 50.";
                AppLogger.logWarning("NDStatistic.NDAnalyticsSDK", message);
            }
        }

        // flushNow stays false unless set, so properties are checked for every event built by the
        // track methods.
        if (!event.flushNow && !EventValidator.isValidProperties(event.properties)) {
            final String message = "The data will not be tracked due to properties checking failure: " + event
                    .properties.toString();
            AppLogger.logWarning("NDStatistic.NDAnalyticsSDK", message);
            if (config.shouldThrowOnError()) {
                throw new NDDebugException("Invalid properties. Please refer to SDK debug log for detail reasons.");
            }
            return;
        }

        try {
            String eventTimeString = event.eventTime;
            String calibratedTimeString = null;

            // With no explicit time, the current time is formatted in the config's time zone. A
            // nonzero elapsed time from StatisticsAgent is formatted the same way as an extra
            // calibration timestamp, so events timed by trackEventAt carry none.
            if (eventTimeString == null) {
                final DateFormat dateFormat = DateFormats.getDateFormat();
                dateFormat.setTimeZone(config.getTimeZone());
                final Date now = new Date();
                eventTimeString = dateFormat.format(now);
                final StatisticsAgent agent = StatisticsAgent.getInstance();
                final long elapsedTime = agent.getElapsedTime();
                if (elapsedTime != 0L) {
                    final Date calibratedTime = new Date(elapsedTime);
                    calibratedTimeString = dateFormat.format(calibratedTime);
                }
            }

            final JSONObject databusObject = new JSONObject();
            databusObject.put("_event_time", eventTimeString);
            if (calibratedTimeString != null) {
                databusObject.put("_calibration_time", calibratedTimeString);
            }

            if (event.eventType.equals("track")) {
                // A null name is written as JSON null, so the key is still present.
                databusObject.put("_event_name", event.eventName != null ? event.eventName : JSONObject.NULL);
            }
            // Only ADS and APM categories add _event_type; NDS and other custom categories leave
            // it out.
            if (event.eventCategory.equals("ADS")) {
                databusObject.put("_event_type", "ADS");
            } else if (event.eventCategory.equals("APM")) {
                databusObject.put("_event_type", "APM");
            }

            databusObject.put("_data_ver", "1.0");

            final JSONObject mergedProperties = new JSONObject();
            if (null != event.properties) {
                final Iterator<String> keys = event.properties.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    // Keys holding null or JSON null are left out of the record.
                    if (!event.properties.isNull(key)) {
                        mergedProperties.put(key, event.properties.get(key));
                    }
                }
            }

            final JSONObject sendProperties = new JSONObject();

            // Super properties apply only to track events and are copied before the event's own
            // properties.
            if (event.eventType.equals("track")) {
                final JSONObject superProperties = getSuperProperties();
                JsonDateConverter.copyWithFormattedDates(superProperties, sendProperties);
            }

            JsonDateConverter.copyWithFormattedDates(mergedProperties, sendProperties);

            if (event.eventType.equals("track")) {
                ElapsedTimeFormatter timerFormatter = null;
                String timerEventName = event.eventName;
                // Getting and removing under one lock means a timer feeds at most one event, even
                // when two threads track the same name.
                synchronized (eventTimers) {
                    timerFormatter = eventTimers.get(timerEventName);
                    eventTimers.remove(timerEventName);
                }

                if (null != timerFormatter) {
                    try {
                        final String durationString = timerFormatter.format();
                        // The formatted text is parsed as a double and truncated, e.g. "12.7"
                        // becomes 12; zero or negative results add no _duration. Non-numeric text
                        // throws past the JSONException catch to the outer catch, which drops the
                        // event.
                        final Long duration = Double.valueOf(durationString).longValue();
                        if (duration > 0L) {
                            sendProperties.put("_duration", duration);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            DataHandle targetHandle = eventQueue;
            if (event.eventCategory.equals("ADS")) {
                targetHandle = adsSender;
            } else if (event.eventCategory.equals("APM")) {
                targetHandle = apmSender;
            }

            databusObject.put("properties", sendProperties);
            // In normal mode, realtime events (the default, or flushNow false) go to saveData and
            // events tracked with flushNow true go to sendImmediate. Debug and debug-only modes
            // use sendOrSave for all events.
            if (!config.isDebugOnly() && !config.isDebugMode()) {
                if (event.realtime) {
                    targetHandle.saveData(databusObject, getAppKey());
                } else {
                    targetHandle.sendImmediate(databusObject, getAppKey());
                }
            } else {
                targetHandle.sendOrSave(databusObject, getAppKey());
            }
        } catch (final Exception e) {
            final String message = "Exception occurred in track data: " + event.eventType + ": " + event.properties;
            AppLogger.logWarning("NDStatistic.NDAnalyticsSDK", message);
            e.printStackTrace();
            if (config.shouldThrowOnError()) {
                throw new NDDebugException(e);
            }
        }
    }

    /**
     * The visitor runs while the instance map lock is held, so getInstance calls on other threads
     * wait until the walk ends.
     */
    static void forEachInstance(final SdkVisitor visitor) {
        synchronized (NDAnalyticsSDK.instancesByContext) {
            final Map outer = NDAnalyticsSDK.instancesByContext;

            for (final Object o : outer.values()) {
                final Map inner = (Map) o;
                for (final Object value : inner.values()) {
                    final NDAnalyticsSDK sdk = (NDAnalyticsSDK) value;
                    visitor.visit(sdk);
                }
            }
        }
    }

    /**
     * Default factories used when the class is built directly; the subclass from getInstance
     * overrides all three.
     */
    protected DataHandle createAdsSender(final Context appContext) {
        return DataHandle.getInstance(appContext);
    }

    protected DataHandle createDefaultSender(final Context appContext) {
        return DataHandle.getInstance(appContext);
    }

    protected DataHandle createApmSender(final Context appContext) {
        return DataHandle.getInstance(appContext);
    }

    public void trackEvent(String eventName, JSONObject properties, boolean flushNow) {
        if (isDisabled()) {
            return;
        }
        final TrackEvent trackEvent = new TrackEvent(eventName, properties);
        // flushNow is inverted into realtime, which dispatchEvent uses in normal mode to choose
        // sendImmediate over saveData.
        trackEvent.realtime = !flushNow;
        dispatchEvent(trackEvent);
    }

    public void trackInstallReferrer(final String referrer) {
        // Only the first referrer is stored and tracked; later calls do nothing while a value
        // exists. The store is shared by all instances, and the value is saved even when this
        // instance is disabled, though track then sends nothing.
        if (installReferrerStore.getValue() == null) {
            installReferrerStore.setValue(referrer);
            trackInstall(referrer);
        }
    }

    public void trackEventWithType(String eventType, String eventName, JSONObject properties, boolean flushNow) {
        if (isDisabled()) {
            return;
        }
        final TrackEvent trackEvent = new TrackEvent(eventType, eventName, properties);
        trackEvent.realtime = !flushNow;
        dispatchEvent(trackEvent);
    }

    public String getAppKey() {
        return config.appKey;
    }

    public void flush() {
        if (isDisabled()) {
            return;
        }
        // Flushes only the default sender; ads and APM records need flushAds and flushApm.
        eventQueue.flush(getAppKey());
    }

    void trackInstall(final String referrer) {
        final JSONObject props = new JSONObject();
        try {
            props.put("referrer", referrer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through track, so its disabled check applies here too.
        track("install_reference", props);
    }

    boolean isDisabled() {
        return !isEnabled();
    }

    public void track(String eventName, JSONObject properties) {
        if (isDisabled()) {
            return;
        }
        dispatchEvent(new TrackEvent(eventName, properties));
    }

    public void flushApm() {
        if (isDisabled()) {
            return;
        }
        if (apmSender != null) {
            apmSender.flush(getAppKey());
        }
    }

    public void trackEventAt(String eventName, JSONObject properties, Date eventTime, boolean flushNow) {
        if (isDisabled()) {
            return;
        }
        final TrackEvent trackEvent = new TrackEvent(eventName, properties);
        trackEvent.realtime = !flushNow;
        // A null time leaves eventTime unset, so dispatchEvent stamps the current time instead.
        if (eventTime != null) {
            final DateFormat dateFormat = DateFormats.getDateFormat();
            dateFormat.setTimeZone(config.getTimeZone());
            final String eventTimeString = dateFormat.format(eventTime);
            trackEvent.setTimeAndDuration(eventTimeString, 0.0);
        }
        dispatchEvent(trackEvent);
    }

    public void clearProfile() {
        if (isDisabled()) {
            return;
        }
        // Uses the same lock as getSuperProperties, so a reader sees either the old object or the
        // new empty one.
        synchronized (profileStore) {
            profileStore.setValue(new JSONObject());
        }
    }

    public void flushAds() {
        if (isDisabled()) {
            return;
        }
        adsSender.flush(getAppKey());
    }

    public JSONObject getSuperProperties() {
        synchronized (profileStore) {
            return profileStore.getValue();
        }
    }

    public boolean isEnabled() {
        // Read from this app key's preferences on every call; the track and flush methods check it
        // before doing anything.
        return enabledStore.getValue();
    }

    static {
        // Static initializers run in source order, so prefsBaseName is already set and both of
        // these exist before any constructor runs.
        storeFactory = new SharedPrefsAsyncLoader();
        instancesByContext = new HashMap<>();
    }

    interface SdkVisitor {
        void visit(NDAnalyticsSDK sdk);
    }

    public enum NDdataNetworkType {
        NETWORKTYPE_DEFAULT,
        NETWORKTYPE_WIFI,
        NETWORKTYPE_ALL
    }

    /**
     * Gives send interval and batch size to every sender built by getInstance and is asked on each
     * use.
     */
    public interface LimitProvider {
        int getDefaultSendInterval();

        int getDefaultBatchSize();
    }

    private class EventData {
        String eventName;
        String eventType;
        String eventCategory;
        String eventTime;
        double duration;
        JSONObject properties;
        /**
         * By default, realtime true sends through saveData in normal mode, flushNow false keeps
         * property validation on, and a null eventTime means now.
         */
        boolean realtime = true;
        boolean flushNow;

        void setTimeAndDuration(final String time, final double duration) {
            eventTime = time;
            this.duration = duration;
        }
    }

    private class TrackEvent extends EventData {
        /**
         * Category NDS routes to the default sender.
         */
        TrackEvent(final String eventName, final JSONObject properties) {
            eventType = "track";
            eventCategory = "NDS";
            this.eventName = eventName;
            this.properties = properties;
        }

        /**
         * The category comes from the caller: ADS or APM pick those senders and set _event_type,
         * and anything else uses the default sender.
         */
        TrackEvent(final String eventCustomStr, final String eventName, final JSONObject properties) {
            eventType = "track";
            eventCategory = eventCustomStr;
            this.eventName = eventName;
            this.properties = properties;
        }
    }
}
