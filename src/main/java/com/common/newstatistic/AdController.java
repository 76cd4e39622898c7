package com.common.newstatistic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.util.AppLogger;

import com.common.newstatistic.utils.DefaultRemoteService;
import com.common.newstatistic.utils.RemoteService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload scheduler of the user-info reports. It keeps the latest report of each config name and
 * posts it on its own thread, now or one upload interval later; a post the server did not take is
 * tried again every interval, up to the maximum retry count, then dropped.
 */
public class AdController {
    private static AdController instance;
    private static final int MESSAGE_UPLOAD = 0;

    private final Context appContext;
    private final Handler handler;
    private final Map<String, String> pendingBodies = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();

    public AdController(Context context) {
        appContext = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("NData.sdk.userInfoWorker", 1);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MESSAGE_UPLOAD) {
                    upload((String) msg.obj);
                }
            }
        };
    }

    public static synchronized AdController getInstance(Context context) {
        if (instance == null) {
            instance = new AdController(context);
        }
        return instance;
    }

    /**
     * Replaces the report waiting under name. eventually posts it one upload interval later,
     * otherwise at once.
     */
    public void submit(JSONObject data, String name, boolean eventually) {
        synchronized (pendingBodies) {
            pendingBodies.put(name, data.toString());
            failures.put(name, 0);
        }
        if (eventually) {
            scheduleUpload(name);
        } else {
            handler.removeMessages(MESSAGE_UPLOAD, name);
            handler.sendMessage(handler.obtainMessage(MESSAGE_UPLOAD, name));
        }
    }

    /**
     * Posts the report waiting under name one upload interval from now, unless a post of it is
     * already queued.
     */
    public void scheduleUpload(String name) {
        if (!handler.hasMessages(MESSAGE_UPLOAD, name)) {
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_UPLOAD, name), getUploadInterval());
        }
    }

    protected boolean isAutoUpload() {
        return false;
    }

    protected void onUpload() {
    }

    protected int getMaxRetryCount() {
        return 5;
    }

    protected int getUploadInterval() {
        return 60 * 1000;
    }

    protected RemoteService getRemoteService() {
        return new DefaultRemoteService();
    }

    private void upload(String name) {
        String body;
        synchronized (pendingBodies) {
            body = pendingBodies.get(name);
        }
        if (body == null) {
            return;
        }
        boolean retry = false;
        try {
            NDConfig config = NDConfig.getDefaultConfig(appContext);
            String url = config != null ? config.getServerUrl() : null;
            String response = getRemoteService().post(url, body, false,
                    config != null ? config.getSslSocketFactory() : null, "user");
            if (AppLogger.debugEnabled) {
                AppLogger.logInfo("NDStatistic.AdController", "User info uploaded, response: " + response);
            }
        } catch (RemoteService.ServiceUnavailableException | IOException e) {
            AppLogger.logWarning("NDStatistic.AdController", "User info upload failed: " + e.getMessage());
            retry = true;
        } catch (JSONException e) {
            // The report cannot be read back: it is dropped.
            AppLogger.logWarning("NDStatistic.AdController", "User info upload failed on JSON: " + e.getMessage());
        }
        synchronized (pendingBodies) {
            // A newer report submitted meanwhile stays and is handled by its own message.
            if (!body.equals(pendingBodies.get(name))) {
                return;
            }
            if (retry) {
                int count = failures.containsKey(name) ? failures.get(name) + 1 : 1;
                if (count < getMaxRetryCount()) {
                    failures.put(name, count);
                    scheduleUpload(name);
                    return;
                }
            }
            pendingBodies.remove(name);
            failures.remove(name);
        }
    }
}
