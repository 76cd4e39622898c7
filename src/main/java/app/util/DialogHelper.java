package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows plain message and confirm dialogs from any thread: each dialog is built and shown on the
 * main looper. The context must be an Activity.
 */
public class DialogHelper {

    private static final DialogHelper instance = new DialogHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DialogHelper getInstance() {
        return instance;
    }

    /**
     * A message with one OK button that closes it.
     */
    public void showMessage(Context context, String msg, String title) {
        show(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null));
    }

    /**
     * A message with one button named button_txt; the back key (cancel) goes to backListener.
     */
    public void showMessage2(Context context, String msg, String title, String button_txt, DialogInterface.OnClickListener clickListener, final DialogInterface.OnClickListener backListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(button_txt, clickListener);
        if (backListener != null) {
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    backListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
        }
        show(builder);
    }

    /**
     * A question with a confirm button named btn (ok) and the system cancel button (cancel).
     */
    public void showConfirmDialog(Context context, String title, String msg, String btn, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        show(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btn, ok)
                .setNegativeButton(android.R.string.cancel, cancel));
    }

    private void show(final AlertDialog.Builder builder) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                builder.show();
            }
        });
    }
}
