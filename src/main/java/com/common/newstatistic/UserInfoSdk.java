/*
 * Keeps one UserInfoSdk per context and config name, and stores its login flag and cached user
 * info in SharedPreferences whose file name includes the config name. getInstance builds each
 * instance with an AdController scheduler that follows the given UploadPolicy and RemoteService.
 * sendUserInfo merges the cached info, the provider's properties and metadata into one payload and
 * hands it to the scheduler. Uploads and property changes are skipped when the stored login flag
 * is false.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppLogger;
import app.util.BooleanPreference;
import app.util.DateFormats;
import app.util.JsonDateConverter;
import app.util.PropertyValidator;
import app.util.StringUtils;
import app.util.SuperPropertiesStore;

import com.common.newstatistic.utils.RemoteService;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoSdk {
    /**
     * Registry keyed by context, then by config name; all access happens while holding the lock on
     * this map.
     */
    private static final Map<Context, Map<String, UserInfoSdk>> instances = new HashMap<>();
    private static final SharedPrefsAsyncLoader prefsManager = new SharedPrefsAsyncLoader();
    private final AdController scheduler;
    private final BooleanPreference prefsStore;
    private DeviceInfoCollector uploader;
    private NDUserInfoConfig config;
    /**
     * Shared across instances and loaded only once, by the first instance constructed.
     */
    private static Future<SharedPreferences> prefsFuture;

    private final SuperPropertiesStore cache;

    /**
     * Base preferences name, built by reversing the literal; each instance appends "_" plus its
     * config name.
     */
    private final static String storageKey = StringUtils.reverseString("ofniresudn.tsebodew.moc");

    private UserInfoSdk.UserPropertiesProvider propertiesProvider;

    /**
     * Returns null for a null config. A repeated call with the same context and name returns the
     * existing instance and ignores the new policy and remoteService.
     */
    public static UserInfoSdk getInstance(NDUserInfoConfig config, RemoteService remoteService, final UserInfoSdk.UploadPolicy policy) {

        if (config == null) {
            AppLogger.logWarning("NDStatistic.NDUserInfoSDK", "Cannot initial SDK instance with null config instance.");
            return null;
        }

        synchronized (instances) {
            Map<String, UserInfoSdk> sdks = instances.get(config.context);
            if (sdks == null) {
                sdks = new HashMap<>();
                instances.put(config.context, sdks);

                // Starts the quit service once for each new context, when that context's map is
                // first created.
                NDQuitSafelyService.getInstance(config.context).start();
            }

            UserInfoSdk instance = sdks.get(config.name);
            if (instance == null) {
                // The constructor calls createScheduler, so this override runs during
                // construction; it uses only the captured policy and remoteService, not instance
                // fields.
                instance = new UserInfoSdk(config) {
                    @Override
                    protected AdController createScheduler(Context context) {
                        return new AdController(context) {
                            @Override
                            protected int getMaxRetryCount() {
                                return policy.getMaxRetryCount();
                            }


                            @Override
                            protected RemoteService getRemoteService()
                            {
                                return remoteService;
                            }

                            @Override
                            protected void onUpload() {
                                policy.onUpload();
                            }

                            @Override
                            protected int getUploadInterval() {
                                return policy.getUploadInterval();
                            }

                            @Override
                            protected boolean isAutoUpload() {
                                return policy.isAutoUpload();
                            }
                        };
                    }
                };
                sdks.put(config.name, instance);
            }

            return instance;
        }
    }

    boolean isLoggedOut() {
        return !isLoggedIn();
    }

    /**
     * 初始化实例
     *
     * @param config Config instance.
     */
    UserInfoSdk(NDUserInfoConfig config) {
        this.config = config;
        if (prefsFuture == null) {
            prefsFuture = prefsManager.loadPreferences(config.context, storageKey);
        }
        // The per-name preferences back both the login flag and the user info cache, so both read
        // the same file.
        Future<SharedPreferences> eventsPrefs = prefsManager.loadPreferences(config.context, storageKey + "_" + config.name);
        prefsStore = new BooleanPreference(eventsPrefs);
        cache = new SuperPropertiesStore(eventsPrefs);
        uploader = DeviceInfoCollector.getInstance(config.context);
        // Created last, after config and the stores are set.
        scheduler = createScheduler(config.context);

        if (AppLogger.debugEnabled)
            AppLogger.logInfo("NDStatistic.NDUserInfoSDK", String.format(
                    Locale.CHINA,
                    "NDUserInfoSDK Initialized with Version : %s, Launch Mode: %s",
                    "2.4.4.1",
                    config.getMode().name()
            ));
    }

    public void setPropertiesProvider(
            UserInfoSdk.UserPropertiesProvider propertiesProvider) {
        // When logged out the provider is not stored, so it must be set again after login for
        // sendUserInfo to fill the payload.
        if (isLoggedOut()) {
            return;
        }

        this.propertiesProvider = propertiesProvider;
    }

    void fillMetadata(JSONObject provideJson) throws JSONException {
        // A new random UUID and the current time, formatted in the config's time zone, are
        // generated for each payload.
        String uuid = UUID.randomUUID().toString();

        // 注入mUser Time
        DateFormat dateFormat = DateFormats.create();
        dateFormat.setTimeZone(config.getTimeZone()); // Apply time zone
        String userTime = dateFormat.format(new Date()); // Get mUser Time

        provideJson.put("report_type", 1);
        provideJson.put("_uuid", uuid);
        provideJson.put("_user_time", userTime);
    }

    /**
     * 判断是否登录
     */
    public boolean isLoggedIn() {
        // The login state is the stored boolean preference.
        return prefsStore.get();
    }

    protected AdController createScheduler(Context context) {
        return AdController.getInstance(context);
    }

    public void autoUpload() {
        // 判断它是否实现了预先储存的条件
        if (scheduler.isAutoUpload()) {
            upload();
            AppLogger.logInfo("NDStatistic.NDUserInfoSDK", "Meet the conditions of 【 Auto Upload 】, Gonna upload Soon.");
            scheduler.onUpload();
        } else
            scheduler.scheduleUpload(config.name);
    }

    public String getUserInfoString() {
        // Returns an empty string when nothing is cached.
        synchronized (cache) {
            JSONObject current = cache.get();
            if (current != null) {
                return current.toString();
            }

            return "";
        }
    }

    public void upload() {
        if (isLoggedIn()) {
            // Passes eventually as false to the scheduler; does nothing when logged out.
            sendUserInfo(false);
        }
    }

    /**
     * 传递 UserInfo
     */
    void sendUserInfo(final boolean eventually) {
        // The cached info is copied first and then the provider's properties, but only if they
        // pass validation; the result goes under "properties", then metadata and the agent's
        // provider JSON are added at the top level. With no provider the payload stays empty, and
        // after an exception whatever was built so far is still submitted.
        final JSONObject properties = new JSONObject();
        JSONObject userinfo = getUserInfo();

        final JSONObject systemJson = new JSONObject();
        try {

            JsonDateConverter.copyWithFormattedDates(userinfo, properties);
            if (propertiesProvider != null) {
                JSONObject providedProperties = propertiesProvider.getProperties();
                if (providedProperties != null && PropertyValidator.isValid(providedProperties)) {
                    JsonDateConverter.copyWithFormattedDates(providedProperties, properties);
                }
                // 填充properties
                systemJson.put("properties", properties);

                // 填充基础的信息
                fillMetadata(systemJson);

                JSONObject provideJson = UserInfoAgent.getInstance().getProviderJson();

                if (provideJson != null) {
                    JsonDateConverter.copyWithFormattedDates(provideJson, systemJson);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduler.submit(systemJson, config.name, eventually);
    }

    public JSONObject getUserInfo() {
        // Reads under the cache lock that setSuperProperties also holds while it merges.
        synchronized (cache) {
            return cache.get();
        }
    }

    public void setSuperProperties(JSONObject superProperties) {
        // Ignored when logged out.
        if (isLoggedOut()) {
            return;
        }

        try {
            // Invalid input throws NDDebugException only in debug mode, and the catch below prints
            // it; outside debug mode invalid input is silently ignored.
            if (superProperties == null || !PropertyValidator.isValid(superProperties)) {
                if (config.isDebugMode()) {
                    throw new NDDebugException("Set super properties failed. Please " +
                            "refer to the SDK debug log for details.");
                }
            } else {
                // The read, merge and write happen under one lock, so a concurrent setter cannot
                // write in between and lose keys.
                synchronized (cache) {
                    JSONObject oldSuperProperties = cache.get();

                    JsonDateConverter.copyWithFormattedDates(superProperties, oldSuperProperties);

                    cache.set(oldSuperProperties);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上传策略的配置
    public interface UploadPolicy {

        // 重试上传最大次数
        int getMaxRetryCount();

        // UserInfo 上传时间间隔
        int getUploadInterval();

        // 上传动作回掉
        void onUpload();

        // 是否自动上传
        boolean isAutoUpload();
    }

    // 提供动态的UserInfo
    public interface UserPropertiesProvider {
        JSONObject getProperties();
    }
}
