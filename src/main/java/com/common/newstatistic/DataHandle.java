/*
 * Buffers analytics events in a local database and uploads them in batches over HTTP, with one
 * DataHandle per application context. An event passed to sendOrSave goes first to the send thread;
 * in normal mode that thread hands it to the save thread. The save thread inserts the event, then
 * either asks the send thread to flush at once or schedules a delayed flush. The send thread reads
 * batches from the database, adds device fields, posts them through RemoteService and deletes the
 * posted rows unless the post fails with a service-unavailable or I/O error. Before each post the
 * request body, its UUID and its last row id are persisted through a per-type BaseDataHandler, so
 * an unconfirmed request is resent unchanged on a later flush, even after a restart.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.util.AppLogger;
import app.util.JsonDateConverter;
import app.util.TestEventReporter;

import com.common.newstatistic.utils.DefaultRemoteService;
import com.common.newstatistic.utils.RemoteService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataHandle {

    /**
     * Cache of instances keyed by application context, guarded by synchronizing on the map itself.
     */
    private static final Map<Context, DataHandle> sInstances = new HashMap<Context,DataHandle>();
    private static final Map<Context, DataHandle> sInstances3 = new HashMap<Context,DataHandle>();

    /* package */ static DataHandle getInstance(Context context) {
        // Callers are resolved to the application context first, so different contexts of one app
        // share one instance, its two worker threads and its database. The lock makes the
        // check-then-put atomic, so concurrent callers cannot create two instances.
        synchronized (sInstances) {
            Context appContext = context.getApplicationContext();
            DataHandle ret;
            if (!sInstances.containsKey(appContext)) {
                ret = new DataHandle(appContext);
                sInstances.put(appContext, ret);
            } else {
                ret = sInstances.get(appContext);
            }
            return ret;
        }
    }

    /* package */ void sendOrSave(JSONObject message, String token) { //异步保存数据
        // Nothing is posted here: in normal mode the send thread forwards the event to saveData,
        // and in other modes it is dropped.
        sendWorker.saveAsync(message, token);
    }

    /* package */ void saveData(JSONObject message, String token) { //保存数据
        // Queues the insert on the save thread and returns at once; the insert then triggers
        // either an immediate flush or one after the send interval.
        saveWorker.enqueueData(message, token);
    }

    /* package */ void sendImmediate(JSONObject message, String token) { //立即发送数据
        // Posts this single event on its own from the send thread without storing it; if the post
        // fails, the event is only logged and not kept.
        sendWorker.sendImmediate(message, token);
    }

    /**
     * 通知立刻异步刷新离线数据.
     *
     * @param token the app key.
     */
    /* package */ void flush(String token) {
        // The flush happens only after any inserts still queued for this token, see flushData.
        saveWorker.flushData(token);
    }

    /**
     * Gets the reason when a failed request could not be persisted; the upload path uses it to
     * report a SaveFail test event.
     */
    public interface ErrorCallback {
        void onError(String message);
    }

    /**
     * Owns a HandlerThread that runs all database inserts one after another; the queue order makes
     * sure an insert is written before any flush request posted after it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private class SaveWorker {
        /**
         * Without a token the handler's token stays null, so the log prefix is [EVENT].
         */
        SaveWorker() {
            HandlerThread thread = new HandlerThread("NData.sdk.saveMessageWorker", 1);
            thread.start();
            handler = new SaveHandler(thread.getLooper());
        }

        /**
         * A null token gives the same thread name as the no-argument constructor; otherwise the
         * token is added to the name and stored on the handler, where it picks the log prefix.
         */
        SaveWorker(String token) {
            String threadName = "NData.sdk.saveMessageWorker" + (token != null ? token + "." : "");
            HandlerThread thread = new HandlerThread(threadName, 1);
            thread.start();
            handler = new SaveHandler(thread.getLooper());
            ((SaveHandler)handler).token = token;
        }

        // Worker thread to save data to database
        private class SaveHandler extends Handler {
            SaveHandler(Looper looper) {
                super(looper);
            }

            /**
             * Handles three codes, and the token always travels in msg.obj: 0 inserts one
             * serialized event, 1 cancels sending and wipes stored events for a token, and 2 asks
             * the send thread to flush. Other codes are ignored.
             */
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) { // MESSAGE_SAVE_EVENTS_DATA
                    try {
                        // The event arrives as a JSON string in the Bundle; if the string is
                        // missing, the message ends silently.
                        String dataString = msg.getData().getString("dataString");
                        if (null == dataString) return;
                        JSONObject data = new JSONObject(dataString);
                        int rowId;
                        // The send thread queries and deletes under the same monitor, because the
                        // database object is shared between both threads.
                        synchronized (database) {
                            rowId = database.insert(data, DatabaseAdapter.Table.EVENTS, (String) msg.obj);
                        }
                        if (AppLogger.debugEnabled) {
                            if (rowId < 0) {
                                AppLogger.logWarning("NDStatistic.DataHandle", getLogPrefix() + "Save data to database failed.");
                            } else {
                                AppLogger.logInfo("NDStatistic.DataHandle", getLogPrefix() + "Data enqueued():\n" + data.toString(4));
                            }
                        }
                        // Runs even when the insert failed; a negative rowId just schedules a
                        // delayed flush.
                        sendIfFull((String) msg.obj, rowId);
                    } catch (Exception e) {
                        if (AppLogger.debugEnabled) {
                            AppLogger.logWarning("NDStatistic.DataHandle", getLogPrefix() + "handleData error: " + e.getMessage());
                        }
                        e.printStackTrace();
                    }
                } else if (msg.what == 1) { // 清空上报队列
                    // Timed sends are cancelled on the send thread, and inserts or flushes still
                    // queued here for this token are dropped, before the stored rows are cleared.
                    // This order keeps the dropped inserts from landing after the wipe.
                    String token = (String) msg.obj;
                    sendWorker.cancelSend(token);
                    synchronized (handler) {
                        handler.removeMessages(MESSAGE_FLUSH_DATA, token);
                        handler.removeMessages(MESSAGE_SAVE_EVENTS_DATA, token);
                    }
                    synchronized (database) {
                        database.clear(DatabaseAdapter.Table.EVENTS, (String) msg.obj);
                    }
                } else if (msg.what == 2) { // 通知立刻异步刷新离线数据
                    // Arrives only after every insert queued before it has run, because flushData
                    // posts it behind them.
                    sendWorker.flushNow((String) msg.obj);
                }
            }

            /**
             * Set once by the token constructor and read only to choose the log prefix.
             */
            public String token;

            String getLogPrefix() {
                String type = getDataType();
                if (type.equals("ads")) {
                    return "[ADS] ";
                } else if (type.equals("apm")) {
                    return "[APM]";
                } else {
                    return "[EVENT] ";
                }
            }

            /**
             * Any token other than ads or apm, including null, counts as event.
             */
            String getDataType() {
                if ("ads".equals(token)) {
                    return "ads";
                } else if ("apm".equals(token)) {
                    return "apm";
                } else {
                    return "event";
                }
            }
        }

        // Flushes at once when the batch size is reached, otherwise schedules a flush
        private void sendIfFull(String token, int rowId) {
            // Compares rowId with the configured batch size (default 20). With a batch size of 20,
            // rowId 20 flushes now, while rowId 7 schedules a flush after the send interval
            // (default 60000 ms).
            if (rowId >= getBatchSize(token)) {
                sendWorker.flushNow(token);
            } else {
                // scheduleFlush ignores the call while a flush is pending or running, so a stream
                // of inserts does not keep pushing the flush back.
                sendWorker.scheduleFlush(token, getSendInterval(token));
            }
        }

        // Storing events data
        void enqueueData(JSONObject message, String token) {
            // The JSON is turned into a string now, so later changes the caller makes to the same
            // JSONObject do not reach the stored event.
            Message m = Message.obtain();
            m.what = MESSAGE_SAVE_EVENTS_DATA;
            m.obj = token;
            Bundle data = new Bundle();
            data.putString("dataString", message.toString());//序列化放到到队列中去
            m.setData(data);
            if (null != handler) {
                handler.sendMessage(m);
            }
        }

        void flushData(String token) {
            // If inserts for this token are still queued, the flush request goes behind them so it
            // sees their rows; otherwise the send thread is asked directly. Android's hasMessages
            // and removeMessages match msg.obj by identity, not by equals.
            if (handler.hasMessages(MESSAGE_SAVE_EVENTS_DATA, token)) {
                Message m = Message.obtain();
                m.what = MESSAGE_FLUSH_DATA;
                m.obj = token;
                handler.sendMessage(m);
            } else {
                sendWorker.flushNow(token);
            }
        }

        /**
         * Final and assigned in both constructors, so it is set before any method of the worker
         * runs.
         */
        private final Handler handler;
    }

    /**
     * Owns the upload thread: every network post and batch read runs on it in queue order, while
     * flushNow, scheduleFlush, cancelSend, sendImmediate and saveAsync may be called from other
     * threads.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private class SendWorker {
        /**
         * Device info is copied once here, so screen size and model in uploads come from this
         * snapshot, while network type is read for each request. deviceInfo must already be set,
         * which the DataHandle constructors ensure.
         */
        SendWorker() {
            HandlerThread thread = new HandlerThread("NData.sdk.sendMessageWorker", 1);
            thread.start();
            handler = new SendHandler(thread.getLooper());
            remoteService = createRemoteService();
            commonProperties = new JSONObject(deviceInfo.getDeviceInfo());
        }

        /**
         * Also records the token as the data type, which picks the log prefix, the failure-state
         * holder and the _data_source value.
         */
        SendWorker(String token) {
            this.dataType = token;
            String name = token == null ? "" : token + ".";
            HandlerThread thread = new HandlerThread("NData.sdk.sendMessageWorker" + name, 1);
            thread.start();
            handler = new SendHandler(thread.getLooper());
            remoteService = createRemoteService();
            commonProperties = new JSONObject(deviceInfo.getDeviceInfo());
        }

        private class SendHandler extends Handler {
            SendHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                // The config lookup runs for every message code, so without a config even a cancel
                // message is dropped.
                String token = (String) msg.obj;
                NDConfig config = getConfig(token);
                if (config == null) {
                    AppLogger.logWarning("NDStatistic.DataHandle", getLogPrefix() + "Could found config object for token. Canceling...");
                    return;
                }

                // IN is a marker that stays queued while flushToken runs, so flushNow and
                // scheduleFlush see it and do not queue another flush. Posting IN and removing
                // stray OUT messages happen together under the lock, so a concurrent scheduleFlush
                // cannot slip an OUT in between.
                if (msg.what == MESSAGE_SEND_DATA_OUT) {
                    synchronized(lock) {
                        Message m = Message.obtain();
                        m.what = MESSAGE_SEND_DATA_IN;
                        m.obj = token;
                        handler.sendMessage(m);
                        removeMessages(MESSAGE_SEND_DATA_OUT, token);
                    }
                    // Unchecked exceptions are logged so that the reschedule below still runs and
                    // periodic flushing continues.
                    try {
                        flushToken(config);
                    } catch (RuntimeException e) {
                        AppLogger.logWarning("NDStatistic.DataHandle", getLogPrefix() + "Send data to server failed due to unexpected exception: " + e.getMessage());
                        e.printStackTrace();
                    }
                    synchronized(lock) {
                        // The marker is removed before it can ever be dispatched, since this
                        // thread is busy until here; then the next periodic flush is queued after
                        // the send interval.
                        removeMessages(MESSAGE_SEND_DATA_IN, token);
                        scheduleFlush(token, getSendInterval(token));
                    }
                } else if (msg.what == MESSAGE_CANCEL_DATA_SENDING){
                    synchronized(lock) {
                        removeMessages(MESSAGE_SEND_DATA_OUT, token);
                    }
                } else if (msg.what == MESSAGE_SEND_OLD_DATA) {
                    try {
                        flushEvents("", config);
                    } catch (RuntimeException e) {
                        AppLogger.logWarning("NDStatistic.DataHandle", getLogPrefix() + "Send old data failed due to unexpected exception: " + e.getMessage());
                        e.printStackTrace();
                    }

                } else if (msg.what == MESSAGE_SEND_DATA_AT_ONCE) {
                    try {
                        String dataString = msg.getData().getString("dataString");
                        if (null == dataString) return;
                        JSONObject data = new JSONObject(dataString);
                        uploadEvent(config, data);
                    } catch (Exception e) {
                        AppLogger.logError("NDStatistic.DataHandle", getLogPrefix() + "Exception occurred when sending message to Server: " + e.getMessage());
                    }
                } else if (msg.what == MESSAGE_SEND_DATA_ASYNC_FULL) {
                    try {
                        String dataString = msg.getData().getString("dataString");
                        if (null == dataString) return;
                        JSONObject data = new JSONObject(dataString);
                        saveIfEnabled(config, data);
                    } catch (Exception e) {
                        AppLogger.logError("NDStatistic.DataHandle", getLogPrefix() + "Exception occurred when sending message to Server: " + e.getMessage());
                        if (config.shouldThrowOnError()) { //开发调试模式下,直接抛出异常
                            throw new NDDebugException(e);
                        } else if (!config.isDebugOnly()) {
                            String dataString = msg.getData().getString("dataString");
                            if (null == dataString) return;
                            JSONObject data;
                            try {
                                data = new JSONObject(dataString);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                data = null;
                            }
                            saveData(data, token);
                        }
                    }
                }
            }
        }

        /**
         * Stores the event under config.appKey rather than under the message token.
         */
        private void saveIfEnabled(NDConfig config, JSONObject message)
                throws IOException, RemoteService.ServiceUnavailableException, JSONException{
            if (config.isNormalMode()) {
                saveData(message, config.appKey);
            }
        }

        /**
         * Limits the flush to rows stored under the config's app key.
         */
        private void flushToken(NDConfig config) {
            flushEvents(config.appKey, config);
        }

        /**
         * Posts a one-element batch without UUID, serial or super properties, with the version
         * flag off. The response must be JSON with a code field, or a JSONException is thrown; the
         * code itself is only logged. An empty app key returns without posting.
         */
        private void uploadEvent(NDConfig config, JSONObject rawEvent) throws IOException, RemoteService.ServiceUnavailableException, JSONException {
            if (TextUtils.isEmpty(config.appKey)) {
                return;
            }
            JSONArray eventArray = new JSONArray();
            eventArray.put(rawEvent);
            JSONObject dataObj = new JSONObject();
            dataObj.put("data", eventArray);
            addDeviceInfo(dataObj);
            String rawMessage = dataObj.toString();
            String response = remoteService.post(config.getServerUrl(), rawMessage, false, config.getSslSocketFactory(), "event");
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if (AppLogger.debugEnabled) {
                AppLogger.logInfo("NDStatistic.DataHandle", getLogPrefix() + "ret code: " + code + ", upload message:\n" + dataObj.toString(4));
            }
        }
        /**
         * get throws JSONException if the snapshot lacks any of the three keys; _dev_type and
         * _os_type are always 1.
         */
        private void addDeviceInfo(JSONObject dataObj) throws JSONException{
            dataObj.put("_scr_width", commonProperties.get("_scr_width"));
            dataObj.put("_scr_height", commonProperties.get("_scr_height"));
            dataObj.put("_dev_model", commonProperties.get("_dev_model"));
            dataObj.put("_dev_type", 1);
            dataObj.put("_os_type", 1);
            dataObj.put("_network_type", deviceInfo.getNetworkType());
        }

        /**
         * Queues a delayed OUT only if the token has neither a pending OUT nor the running-flush
         * marker IN, so the earliest schedule wins. For example, a flush scheduled at 0 ms with
         * 60000 ms delay still runs at 60000 ms, because a second call at 30000 ms does nothing.
         * The lock is needed because both threads call this.
         */
        void scheduleFlush(String token, long delay) {
            synchronized(lock) {
                Handler h = handler;
                if (null == h) {
                    return;
                }

                if (!h.hasMessages(MESSAGE_SEND_DATA_OUT, token) && !h.hasMessages(MESSAGE_SEND_DATA_IN, token)) {
                    Message m = Message.obtain();
                    m.what = MESSAGE_SEND_DATA_OUT;
                    m.obj = token;
                    try {
                        handler.sendMessageDelayed(m, delay);
                    } catch (IllegalStateException e) {
                        AppLogger.logWarning("NDStatistic.DataHandle", getLogPrefix() + "The app might be quiting: " + e.getMessage());
                    }
                }
            }
        }

        /**
         * Picks the failure-state singleton by data type, so ads, apm and event uploads each keep
         * their retry state in their own preference file.
         */
        BaseDataHandler getDataHandler(Context context) {
            if (getDataType().equals("ads")) {
                return AdsDataHandler.getAdsInstance(context);
            } else if (getDataType().equals("apm")) {
                return ApmDataHandler.getApmInstance(context);
            } else {
                return BaseDataHandler.getInstance(context);
            }
        }

        /**
         * Only the running-flush marker blocks this. If a timed OUT is still pending, an immediate
         * OUT is queued anyway, and when it runs it removes the timed one.
         */
        void flushNow(String token) {
            synchronized(lock) {
                Handler h = handler;
                if (null == h) {
                    return;
                }

                if (!h.hasMessages(MESSAGE_SEND_DATA_IN, token)) {
                    Message m = Message.obtain();
                    m.what = MESSAGE_SEND_DATA_OUT;
                    m.obj = token;
                    handler.sendMessage(m);
                }
            }
        }

        /**
         * A null or empty token sends nothing.
         */
        void cancelSend(String token) {
            if (!TextUtils.isEmpty(token)) {
                Message m = Message.obtain();
                m.what = MESSAGE_CANCEL_DATA_SENDING;
                m.obj = token;
                handler.sendMessageAtFrontOfQueue(m);
            }
        }

        /**
         * A null message is ignored; the event is turned into a string before queueing.
         */
        void sendImmediate(JSONObject message, String token) {
            if (message == null) return;
            Message m = Message.obtain();
            m.what = MESSAGE_SEND_DATA_AT_ONCE;
            m.obj = token;
            Bundle data = new Bundle();
            data.putString("dataString", message.toString());//序列化放到到队列中去
            m.setData(data);

            handler.sendMessage(m);
        }

        /**
         * A null message is ignored. Routing through the send thread means the mode check in
         * saveIfEnabled happens when the message is handled.
         */
        void saveAsync(JSONObject message, String token) {
            if (message == null) return;
            Message m = Message.obtain();
            m.what = MESSAGE_SEND_DATA_ASYNC_FULL;
            m.obj = token;
            Bundle data = new Bundle();
            data.putString("dataString", message.toString());//序列化放到到队列中去
            m.setData(data);
            handler.sendMessage(m);
        }

        String getLogPrefix() {
            String type = getDataType();
            if (type.equals("ads")) {
                return "[ADS] ";
            } else if (type.equals("apm")) {
                return "[APM]";
            } else {
                return "[EVENT] ";
            }
        }

        /**
         * A null or unknown dataType counts as event.
         */
        String getDataType() {
            if ("ads".equals(dataType)) {
                return "ads";
            } else if ("apm".equals(dataType)) {
                return "apm";
            } else {
                return "event";
            }
        }

        // Sending events stored in the local database
        private void flushEvents(String token, NDConfig config) {
            if (config == null) {
                AppLogger.logWarning("NDStatistic.DataHandle", getLogPrefix() + "Could found config object for sendToken. Canceling...");
                return;
            }
            // An empty app key or a config that is not initialized ends the flush before the
            // database is touched, so stored rows stay for a later flush.
            if (TextUtils.isEmpty(config.appKey)) return; // dont send empty data
            if (!config.isInitialized()) return;
            // No connection or a network type that is not allowed ends the flush with the rows
            // kept; if either check throws, the flush goes on as if allowed.
            try {
                if (!deviceInfo.isNetworkConnected()) {
                    return;
                }
                if (!config.isNetworkAllowed(deviceInfo.getNetworkType())) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int left;
            // Each pass sends one batch, and the loop repeats while the delete reports rows left.
            // A kept batch sets left to 0, which ends the loop until the next scheduled flush.
            do {
                String[] eventsData = null;
                // The bulk size is read again on each pass, so a change applies from the next
                // batch.
                int maxPackageSize = StatisticsAgent.getInstance().resolveBulkSize();
                if (AppLogger.debugEnabled) {
                    AppLogger.logInfo("NDStatistic.DataHandle", String.format(Locale.CHINA, getLogPrefix() + "PKG MAX SIZE == " + maxPackageSize));
                }
                synchronized (database) {
                    // Index 0 holds the last row id and index 1 a JSON array string; null means
                    // nothing is left to send and ends the flush.
                    eventsData = database.queryBatch(DatabaseAdapter.Table.EVENTS, token, maxPackageSize);
                }
                if (null == eventsData) return;

                String lastId = eventsData[0];
                String rawMessage = eventsData[1];

                String legacyData = rawMessage;
                JSONArray dataArray = null;
                JSONObject dataObj = null;

                // A request that failed before is sent again ahead of new data
                String dbId = getDataHandler(appContext).dbId;
                boolean lastSendDataFail = dbId != null;
                if (!lastSendDataFail) {
                    getDataHandler(appContext).dbId = lastId;
                    if (AppLogger.debugEnabled) {
                        AppLogger.logInfo("NDStatistic.DataHandle", String.format(Locale.CHINA, getLogPrefix() + "Update Local Request Local DB_LAST_ID Flag == " + lastId));
                    }
                } else {
                    if (AppLogger.debugEnabled) {
                        AppLogger.logInfo("NDStatistic.DataHandle", String.format(Locale.CHINA, getLogPrefix() + "Get Last Fail Request DB_LAST_ID == " + dbId));
                    }
                }
                boolean deleteEvents = false;
                String error = null;
                try {
                    // The retry reuses the stored body exactly, with the same _uuid and serial,
                    // and adds retry set to 1.
                    if (lastSendDataFail) {
                        String uuidLocal = getDataHandler(appContext).uuid;
                        String postData = getDataHandler(appContext).postData;
                        if (AppLogger.debugEnabled) {
                            AppLogger.logInfo("NDStatistic.DataHandle", String.format(Locale.CHINA, getLogPrefix() + "Get Last Fail Request Local UUID == " + uuidLocal));
                        }
                        dataObj = new JSONObject(postData);
                        dataObj.put("retry", 1);
                        if (AppLogger.debugEnabled) {
                            AppLogger.logInfo("NDStatistic.DataHandle", getLogPrefix() + "Before send to Server. Get last Fail Post, upload message:\n" + dataObj.toString(4));
                        }
                    } else {
                        //业务数据与stats数据转换
                        try {
                            dataArray = new JSONArray(legacyData);
                        } catch (JSONException e) {
                            AppLogger.logWarning("NDStatistic.DataHandle", getLogPrefix() + "The filter data is invalid: " + legacyData);
                            throw e;
                        }
                        dataObj = new JSONObject();
                        try {
                            dataObj.put("data", dataArray);
                            addDeviceInfo(dataObj);
                            // A new UUID is made for each new request and kept next to the body;
                            // cacheFailure checks that the body contains it.
                            String uuid = UUID.randomUUID().toString();
                            dataObj.put("_uuid", uuid);
                            // serial switches between 0 and 1 after each deleted batch, see
                            // toggleSerialFlag.
                            dataObj.put("serial", getDataHandler(appContext).serialFlag);
                            dataObj.put("_data_source", getDataType());
                            getDataHandler(appContext).uuid = uuid;
                            if (AppLogger.debugEnabled) {
                                AppLogger.logInfo("NDStatistic.DataHandle", String.format(Locale.CHINA, getLogPrefix() + "Update Local Request Local UUID == " + uuid));
                            }
                            JSONObject superProperties = StatisticsAgent.getInstance().getSuperProperties();
                            if (superProperties != null) {
                                // Super properties are merged into the request object through
                                // JsonDateConverter.
                                JsonDateConverter.copyWithFormattedDates(superProperties, dataObj);
                            }
                        } catch (JSONException e) {
                            if (AppLogger.debugEnabled) {
                                AppLogger.logWarning("NDStatistic.DataHandle", getLogPrefix() + "Invalid data: " + dataObj.toString());
                            }
                            throw e;
                        }
                        // The body is captured before needsVersion and stripInternalFields run, so
                        // a retry still has _data_ver and works out the same version flag again.
                        getDataHandler(appContext).postData = dataObj.toString();
                        if (AppLogger.debugEnabled) {
                            AppLogger.logInfo("NDStatistic.DataHandle", String.format(Locale.CHINA, getLogPrefix() + "Update Local Request Post Data"));
                        }
                        // Persists dbId, uuid and body before posting, so a crash or a failed post
                        // leaves the request to be resent, even after restart. If any part is
                        // missing, the callback reports a SaveFail test event instead.
                        getDataHandler(appContext).cacheFailure(new ErrorCallback() {
                            @Override
                            public void onError(String message) {
                                JSONObject logMessage = new JSONObject();
                                try {
                                    logMessage.put("errorMsg", message);
                                    TestEventReporter.reportTestEvent("SaveFail", logMessage);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // Must run before stripInternalFields, which removes the _data_ver field this
                    // check reads.
                    boolean verRequired = needsVersion(dataObj);
                    stripInternalFields(dataObj, config.isDataEnabled());
                    legacyData = dataObj.toString();

                    // From here on the batch is deleted unless the server could not be reached
                    deleteEvents = true;
                    // The response must be JSON with a code field; otherwise the JSONException
                    // branch deletes the batch even though the post went out.
                    String response = remoteService.post(config.getServerUrl(), legacyData, verRequired, config.getSslSocketFactory(), getDataType());
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if (AppLogger.debugEnabled) {
                        AppLogger.logInfo("NDStatistic.DataHandle", getLogPrefix() + "ret code: " + code + ", upload message:\n" + dataObj.toString(4));
                    }
                } catch (final RemoteService.ServiceUnavailableException e) {
                    // The rows and the persisted request are kept, so the next flush resends the
                    // same body.
                    deleteEvents = false;
                    error = "Cannot post message to " + config.getServerUrl();
                } catch (final MalformedURLException e) {
                    error = "Cannot interpret " + config.getServerUrl() + " as a URL. The data will be deleted.";
                } catch (final IOException e) {
                    deleteEvents = false;
                    error = "Cannot post message to server,because 【 " + e.getMessage() + "】";
                } catch (final JSONException e) {
                    deleteEvents = true;
                    error = "Cannot post message due to JSONException, the data will be deleted";
                } finally {
                    if (!TextUtils.isEmpty(error) && AppLogger.debugEnabled) {
                        AppLogger.logError("NDStatistic.DataHandle", getLogPrefix() + error);
                    }
                    // For example, suppose a request for rows up to id 57 failed earlier and the
                    // new query now reads up to 80. The stored body is resent, so deleteUpTo gets
                    // 57, and rows 58 to 80 are sent on the next pass.
                    if (deleteEvents) {
                        if (lastSendDataFail) {
                            if (AppLogger.debugEnabled) {
                                AppLogger.logInfo("NDStatistic.DataHandle", String.format(Locale.CHINA, getLogPrefix() + "Request Success，Empty DB Use Last Fail Request DBID == " + dbId));
                            }
                            lastId = dbId;
                        }
                        synchronized(database) {
                            left = database.deleteUpTo(lastId, DatabaseAdapter.Table.EVENTS, token);
                        }
                        // The persisted request is cleared and serial is switched only after its
                        // rows are deleted, so the next pass builds a fresh request.
                        resetRequestState();
                        if (AppLogger.debugEnabled) {
                            AppLogger.logInfo("NDStatistic.DataHandle", String.format(Locale.CHINA, getLogPrefix() + "Events flushed. [left = %d]", left));
                        }
                    } else {
                        // Leaves the loop; the retry state stays for the next flush.
                        left = 0;
                    }
                }
            } while (left > 0);
        }

        /**
         * Removes _data_ver from every event. When data is enabled, it also drops an event's
         * properties._app_ver if that value equals the request's top-level _app_ver. A missing
         * properties object or a missing top-level _app_ver throws JSONException, which ends the
         * loop and leaves the remaining events as they are.
         */
        private void stripInternalFields(JSONObject dataObj, boolean isDataEnabled) {
            JSONArray dataArray = null;
            JSONObject metaObj;
            String metaValue;
            try {
                dataArray = dataObj.getJSONArray("data");
                if (null != dataArray && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject eventObj = (JSONObject) dataArray.get(i);
                        if (eventObj.has("_data_ver")) {
                            eventObj.remove("_data_ver");
                        }
                        if (isDataEnabled) {
                            metaObj = eventObj.getJSONObject("properties");
                            if (metaObj.has("_app_ver")) {
                                metaValue = (String) metaObj.get("_app_ver");
                                if (metaValue.equals(dataObj.getString("_app_ver"))) {
                                    metaObj.remove("_app_ver");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Only event data can turn the flag off, and only the first event is checked: the result
         * is false when that event lacks _data_ver. Ads, apm, an empty array or a parse error all
         * give true.
         */
        private boolean needsVersion(JSONObject dataObj) {
            JSONArray dataArray = null;
            if (getDataType().equals("event")) {
                try {
                    dataArray = dataObj.getJSONArray("data");
                    if (null != dataArray && dataArray.length() > 0) {
                        dataObj = (JSONObject) dataArray.get(0);
                        if (!dataObj.has("_data_ver")) { //校验版本号,如果没有版本号强制为老版本数据
                            return false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        /**
         * Called only after a batch has been deleted.
         */
        private void resetRequestState() {
            getDataHandler(appContext).clearFailure();
            getDataHandler(appContext).toggleSerialFlag();
        }

        /**
         * Each worker has its own service, made through the overridable createRemoteService.
         */
        private final RemoteService remoteService;
        /**
         * Not final, so scheduleFlush and flushNow copy it and check it for null before use.
         */
        private Handler handler;
        /**
         * A null value selects event behavior everywhere getDataType is used.
         */
        public String dataType;
        private final JSONObject commonProperties;
        /**
         * Guards the check-and-post of OUT and IN messages between calling threads and the send
         * thread.
         */
        private final Object lock = new Object();
        private Map<String, Boolean> tokenMap = new HashMap<String, Boolean>();
    }

    /**
     * Holds and persists the one unconfirmed request for a data type (dbId, uuid and body)
     * together with the serial flag. The subclasses differ only in the preference file they use.
     */
    public static class BaseDataHandler {
        /**
         * Each subclass declares its own instance field, so the three singletons are separate.
         */
        private static volatile BaseDataHandler instance = null;
        protected Context context;
        protected String serialFlag;
        protected String dbId;
        protected String postData;
        protected SharedPreferences prefs;
        protected String uuid;

        private BaseDataHandler() {
        }

        /**
         * Preferences are opened on first use with the file name chosen by the subclass; apply
         * writes in the background.
         */
        private void saveString(String key, String value) {
            if (prefs == null) {
                prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
            }
            prefs.edit().putString(key, value).apply();
        }

        private String loadString(String key) {
            String value = null;
            if (prefs == null) {
                prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
            }
            value = prefs.getString(key, null);
            return value;
        }

        /**
         * Uses double-checked locking on a volatile field. The first caller's context is kept and
         * later contexts are ignored, and persisted state is loaded only here, once.
         */
        public static BaseDataHandler getInstance(Context context) {
            if (null == instance) {
                synchronized (BaseDataHandler.class) {
                    if (null == instance) {
                        instance = new BaseDataHandler();
                        instance.context = context;
                        instance.loadFailure();
                    }
                }
            }
            return instance;
        }

        public void toggleSerialFlag() {
            // loadFailure sets serialFlag before the instance is returned, so it is not null here;
            // any value other than 1 becomes 1.
            if (serialFlag.equals("1")) {
                serialFlag = "0";
            } else {
                serialFlag = "1";
            }
            saveString("NDRequestLocalSerialKey", serialFlag);
        }

        protected String getPrefsName() {
            return "NSStatistics_DataHandler_RequestFail";
        }

        /**
         * Stores dbId, uuid and body joined by ###Separator### as one preference value. Nothing is
         * written if any part is empty or if the body does not contain the uuid, which catches a
         * body and uuid from different requests; in both cases the callback gets the reason.
         */
        public void cacheFailure(ErrorCallback callback) {
            if (TextUtils.isEmpty(dbId) || TextUtils.isEmpty(uuid) || TextUtils.isEmpty(postData)) {
                if (callback != null) {
                    callback.onError("=" + dbId + "=" + uuid);
                }
                return;
            }
            if (postData.contains(uuid)) {
                String value = dbId + "###Separator###" + uuid + "###Separator###" + postData;
                saveString("NDRequestFailDataKey", value);
            } else {
                if (callback != null) {
                    callback.onError("UUID NOT CONTAIN IN POSTDATA");
                }
            }
        }

        /**
         * Putting null removes the key, so a later loadFailure finds nothing to retry.
         */
        public void clearFailure() {
            dbId = null;
            uuid = null;
            postData = null;
            saveString("NDRequestFailDataKey", null);
        }

        /**
         * A stored value is used only if it splits into at least three pieces whose first three
         * are non-empty; otherwise the fields stay null and no retry happens. A missing serial
         * flag starts at 0.
         */
        protected void loadFailure() {
            String failureData = loadString("NDRequestFailDataKey");
            if (!TextUtils.isEmpty(failureData)) {
                String[] values = failureData.split("###Separator###");
                if (values.length >= 3) {
                    String dbId = values[0];
                    String uuid = values[1];
                    String postData = values[2];
                    if (!TextUtils.isEmpty(dbId) && !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(postData)) {
                        this.dbId = dbId;
                        this.uuid = uuid;
                        this.postData = postData;
                    }
                }
            }
            String serialFlag = loadString("NDRequestLocalSerialKey");
            if (!TextUtils.isEmpty(serialFlag)) {
                this.serialFlag = serialFlag;
            } else {
                this.serialFlag = "0";
            }
        }
    }

    /**
     * Same retry state as the base class, kept in its own preference file for apm uploads.
     */
    public static class ApmDataHandler extends BaseDataHandler {

        private static volatile ApmDataHandler instance = null;

        private ApmDataHandler() {
            super();
        }

        /**
         * Same lazy double-checked creation as BaseDataHandler.getInstance, with its own lock and
         * field.
         */
        public static ApmDataHandler getApmInstance(Context context) {
            if (null == instance) {
                synchronized (ApmDataHandler.class) {
                    if (null == instance) {
                        instance = new ApmDataHandler();
                        instance.context = context;
                        instance.loadFailure();
                    }
                }
            }
            return instance;
        }

        @Override
        protected String getPrefsName() {
            return "NSStatistics_DataHandler_Apm_RequestFail";
        }
    }

    /**
     * Same retry state as the base class, kept in its own preference file for ads uploads.
     */
    public static class AdsDataHandler extends BaseDataHandler {

        private static volatile AdsDataHandler instance = null;

        private AdsDataHandler() {
            super();
        }

        public static AdsDataHandler getAdsInstance(Context context) {
            if (null == instance) {
                synchronized (AdsDataHandler.class) {
                    if (null == instance) {
                        instance = new AdsDataHandler();
                        instance.context = context;
                        instance.loadFailure();
                    }
                }
            }
            return instance;
        }

        @Override
        protected String getPrefsName() {
            return "NSStatistics_DataHandler_Ads_RequestFail";
        }
    }

    /* package */ DataHandle(Context context) {
        // Order matters here. deviceInfo and the database must be set before SendWorker is built,
        // because its constructor reads device info. sendWorker is built before saveWorker because
        // the save thread calls into it.
        this.appContext = context.getApplicationContext();
        StatisticEnvironment.getInstance(appContext);
        deviceInfo = DeviceInfoCollector.getInstance(appContext);
        database = createDatabase(appContext);
        sendWorker = new SendWorker();
        saveWorker = new SaveWorker();
    }

    /* package */ DataHandle(Context context, String token) {
        // Same order as the single-argument constructor, but with the event database and thread
        // names that include the token.
        this.appContext = context.getApplicationContext();
        StatisticEnvironment.getInstance(appContext);
        deviceInfo = DeviceInfoCollector.getInstance(appContext);

        database = createEventDatabase(appContext);
        sendWorker = new SendWorker(token);
        saveWorker = new SaveWorker(token);
    }

    /* package */ DataHandle(Context context, String token, String tag) {
        // Same as the token constructor, but uses the ads database.
        this.appContext = context.getApplicationContext();
        StatisticEnvironment.getInstance(appContext);
        deviceInfo = DeviceInfoCollector.getInstance(appContext);

        database = createAdsDatabase(appContext);
        sendWorker = new SendWorker(token);
        saveWorker = new SaveWorker(token);
    }

    /**
     * Without a config the interval falls back to 60000 ms (1 * 60 * 1000); the value is the delay
     * passed to scheduleFlush.
     */
    protected int getSendInterval(String token) {
        NDConfig config = getConfig(token);
        return config == null ? 1 * 60 * 1000 : config.getTimeout();
    }

    /**
     * Without a config the batch size falls back to 20 rows, the threshold sendIfFull compares
     * with.
     */
    protected int getBatchSize(String token) {
        NDConfig config = getConfig(token);
        return config == null ? 20 : config.getMaxRecords();
    }

    /**
     * A null result makes callers use defaults here, or drop the message in SendHandler.
     */
    protected NDConfig getConfig(String token) {
        return NDConfig.getConfigOrNull(appContext, token);
    }

    /**
     * Runs inside the DataHandle constructor, so an override in a subclass cannot rely on that
     * subclass's own fields being set yet.
     */
    protected RemoteService createRemoteService() {
        return getRemoteService();
    }

    /**
     * The channel the send workers post with; subclasses hand in their own.
     */
    protected RemoteService getRemoteService() {
        // Returns a new object on each call, so each worker gets a separate one.
        return new DefaultRemoteService();
    }

    /**
     * Used by the no-token constructor; the other two constructors pick the event or ads database.
     */
    protected DatabaseAdapter createDatabase(Context context) {
        return DatabaseAdapter.getInstance(context);
    }

    protected DatabaseAdapter createEventDatabase(Context context) {
        return DatabaseAdapter.getEventInstance(context);
    }

    protected DatabaseAdapter createAdsDatabase(Context context) {
        return DatabaseAdapter.getAdsInstance(context);
    }

    private final Context appContext;
    /**
     * Shared by both threads; every insert, query, delete and clear synchronizes on it.
     */
    private final DatabaseAdapter database;
    private final SendWorker sendWorker;
    private final DeviceInfoCollector deviceInfo;
    private final SaveWorker saveWorker;

    /**
     * Codes for the send thread's queue. IN is never handled; it only marks a flush in progress.
     */
    private static final int MESSAGE_SEND_DATA_OUT = 0;
    private static final int MESSAGE_SEND_DATA_IN = 1;
    private static final int MESSAGE_SEND_OLD_DATA = 2;
    private static final int MESSAGE_CANCEL_DATA_SENDING = 3;
    private static final int MESSAGE_SEND_DATA_AT_ONCE = 4; //直接发送数据
    private static final int MESSAGE_SEND_DATA_ASYNC_FULL = 5;

    /**
     * Codes for the save thread. They reuse the values 0 and 2 from the send codes without
     * conflict because each handler sees only its own queue. SaveHandler compares against the
     * literals 0, 1 and 2, where 1 clears a token's data.
     */
    private static final int MESSAGE_SAVE_EVENTS_DATA = 0;
    private static final int MESSAGE_FLUSH_DATA = 2;
}
