package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.common.common.utils.Logger;

/**
 * Shows toasts from any thread: every toast is posted to the main looper. A boolean duration
 * means long when true; a context-less call uses the application.
 */
public class ToastHelper {

    private static final ToastHelper instance = new ToastHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ToastHelper getInstance() {
        return instance;
    }

    public void showToast(final Context context, final String msg, final int duration) {
        if (context == null || msg == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, duration).show();
            }
        });
    }

    public void showToast(Context context, String msg, boolean longDuration) {
        showToast(context, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public void showToast(String msg) {
        showToast(UserAppHelper.getApplication(), msg, Toast.LENGTH_SHORT);
    }

    public void showToastLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public void showToastLong(String msg) {
        showToast(UserAppHelper.getApplication(), msg, Toast.LENGTH_LONG);
    }

    public void showToastEx(Context context, String msg, boolean longDuration) {
        showToast(context, msg, longDuration);
    }

    public void showToastInThread(Context context, String msg, boolean longDuration) {
        showToast(context, msg, longDuration);
    }

    public void show(Context context, String msg, boolean longDuration) {
        showToast(context, msg, longDuration);
    }

    public void show(String msg) {
        showToast(msg);
    }

    public void showText(Context context, String msg) {
        showToast(context, msg);
    }

    /**
     * Logs the message; debug builds also show it as a toast.
     */
    public void showDebugMessage(String msg) {
        Logger.LogD("COM-ToastHelper", msg);
        if (UserAppHelper.isDebugBuild()) {
            showToast(msg);
        }
    }

    /**
     * A warning is logged and shown as a long toast.
     */
    public void logWarning(String msg) {
        Logger.LogE(msg);
        showToastLong(msg);
    }
}
