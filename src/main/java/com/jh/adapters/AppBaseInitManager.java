package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.jh.utils.AdsCommonHelper;
import com.jh.utils.DAULogger;
import com.jh.utils.UmpDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the per-network SDK starters: initSDK takes the network ids ("first,second"), runs the
 * network's initPlatforSDK once, keeps the listeners that ask meanwhile and answers them when the
 * network reports success (OnInitSuccess) or failure (OnInitFaile). After a success every caller
 * is answered at once; after a failure the next initSDK starts a new attempt.
 */
public abstract class AppBaseInitManager extends DAUAdsApp {

    protected String TAG = "AppBaseInitManager ";

    protected String FIRSTID = "";

    protected String SECONDID = "";

    /**
     * The network's last init error text, set by the subclasses when the SDK reports one.
     */
    protected String initErrorMsg = "";

    private volatile boolean isInit = false;

    private boolean isIniting = false;

    private final List<OnInitListener> listeners = new ArrayList<>();

    /**
     * Starts the network's SDK with FIRSTID/SECONDID; ends in OnInitSuccess or OnInitFaile.
     */
    public abstract void initPlatforSDK(Context ctx);

    /**
     * The platform ids whose ads may not be shown inside this network's ads; none by default.
     */
    public int[] getProhibitedAdzPlatId() {
        return new int[0];
    }

    /**
     * Starts the SDK unless it is started or starting; listener (may be null) hears the outcome.
     */
    public void initSDK(Context ctx, String ids, OnInitListener listener) {
        boolean done;
        synchronized (listeners) {
            done = isInit;
            if (!done) {
                if (listener != null) {
                    listeners.add(listener);
                }
                if (isIniting) {
                    return;
                }
                isIniting = true;
                String[] idArr = (ids == null ? "" : ids).split(",");
                FIRSTID = idArr[0];
                SECONDID = idArr.length > 1 ? idArr[1] : "";
            }
        }
        if (done) {
            if (listener != null) {
                listener.onInitSucceed("");
            }
            return;
        }
        log("initSDK FIRSTID " + FIRSTID + " SECONDID " + SECONDID);
        initPlatforSDK(ctx);
    }

    public boolean isInit() {
        return isInit;
    }

    protected void OnInitSuccess(Object obj) {
        log("OnInitSuccess " + obj);
        List<OnInitListener> waiting;
        synchronized (listeners) {
            isInit = true;
            isIniting = false;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnInitListener listener : waiting) {
            listener.onInitSucceed(obj);
        }
    }

    protected void OnInitFaile(Object obj) {
        log("OnInitFaile " + obj);
        List<OnInitListener> waiting;
        synchronized (listeners) {
            isIniting = false;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnInitListener listener : waiting) {
            listener.onInitFail(obj);
        }
    }

    /**
     * Whether consent follows the user's own choice (the "1" GDPR mode, or a user in the EEA)
     * rather than being granted.
     */
    protected boolean isExecuteStableGDPR(Context ctx) {
        return TextUtils.equals("1", UmpDialogUtil.getInstance().getGDPRCustom())
                || AdsCommonHelper.getInstance().isLocationEea(ctx);
    }

    protected void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }

    /**
     * Hears the outcome of initSDK.
     */
    public interface OnInitListener {
        void onInitSucceed(Object obj);

        void onInitFail(Object obj);
    }
}
