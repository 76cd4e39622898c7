package app.util;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.ConstantReader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Syncs the online parameters with the config server. Each round GETs
 * <server>/OnlineConfigServ/getParams?pkg=..&ver=..&hash=.. (the server comes from the build
 * constant "ONLINE_CONFIG_SERVER") and hands the JSON answer to ConfigResponseParser, which stores
 * it. OcTaskScheduler runs the rounds on its own thread: a failed round is retried after 5 s, a
 * good one is repeated after 30 min.
 */
class ConfigSyncer implements OcTaskScheduler.Task2 {
    private static final String PATH = "/OnlineConfigServ/getParams";

    private final Application application;
    private final ConfigStore configStore;
    private final OnlineConfigReporter reporter;
    private final ConfigResponseParser responseParser;
    private final OcTaskScheduler scheduler;
    private volatile boolean useCache = true;
    private volatile boolean started;
    private int attempts;

    ConfigSyncer(Application application, ConfigStore configStore, final OnlineConfigReporter reporter) {
        this.application = application;
        this.configStore = configStore;
        this.reporter = reporter;
        this.responseParser = new ConfigResponseParser(this, configStore, reporter);
        this.scheduler = new OcTaskScheduler(this);
        scheduler.setListener(new OcTaskScheduler.Listener() {
            @Override
            public void onRetry(int retry) {
                ConfigLog.logParams("在线参数同步重试:" + retry);
            }

            @Override
            public void onMaxRetry() {
                reporter.reportFailed();
                reporter.onLoadResult(0);
            }

            @Override
            public void onResult(TaskResult result) {
                reporter.reportLoadCount(attempts);
                attempts = 0;
                reporter.onLoadResult(1);
            }

            @Override
            public void onStart() {
                reporter.reportStart();
            }
        });
    }

    static String getServerUrl() {
        return ConstantReader.getAdsContantValueString("ONLINE_CONFIG_SERVER", "https://remotecfg.example:8601");
    }

    /**
     * Whether the saved result hash is sent, so that an unchanged config comes back as "same".
     * Returns the previous setting.
     */
    boolean applyCacheFlag(boolean useCache) {
        boolean previous = this.useCache;
        this.useCache = useCache;
        return previous;
    }

    /**
     * Starts a round now that asks for the full config (no hash).
     */
    void forceSync() {
        applyCacheFlag(false);
        refreshConfig();
    }

    /**
     * Starts a round now; later rounds follow the scheduler's timing.
     */
    synchronized void refreshConfig() {
        started = true;
        scheduler.stop();
        scheduler.start();
    }

    /**
     * The first read of any key starts the syncing.
     */
    void recordKeyAccess(String key) {
        if (!started) {
            synchronized (this) {
                if (!started) {
                    started = true;
                    scheduler.start();
                }
            }
        }
    }

    String buildRequestUrl() {
        Uri.Builder builder = Uri.parse(getServerUrl() + PATH).buildUpon()
                .appendQueryParameter("pkg", application.getPackageName())
                .appendQueryParameter("ver", SystemInfo.getInstance().getVersionName(application));
        String hash = configStore.getResultHashCode();
        if (useCache && !TextUtils.isEmpty(hash)) {
            builder.appendQueryParameter("hash", hash);
        }
        return builder.build().toString();
    }

    @Override
    public TaskResult run() throws Exception {
        attempts++;
        reporter.setRelationId(UUID.randomUUID().toString());
        String url = buildRequestUrl();
        ConfigLog.logParams("在线参数请求:" + url);
        String response = fetchContent(url);
        if (TextUtils.isEmpty(response)) {
            return new TaskResult(false, false);
        }
        TaskResult result = responseParser.parseResponse(application, response);
        if (result.success) {
            useCache = true;
        }
        return result;
    }

    /**
     * Blocking GET of url; the body as UTF-8 text, or null on any failure or non-200 answer.
     */
    String fetchContent(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                ConfigLog.logParams("请求失败, code:" + connection.getResponseCode() + ", url:" + url);
                return null;
            }
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            input.close();
            return output.toString("UTF-8");
        } catch (Exception e) {
            ConfigLog.logParams("请求异常:" + e + ", url:" + url);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
