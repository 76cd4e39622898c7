package app.util;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.common.common.utils.Logger;

/**
 * Receives the system share chooser's callback and logs which app the user picked.
 */
public class ShareResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        Logger.LogD("COM-ShareHelper", "share target: " + (chosen == null ? "unknown" : chosen.getPackageName()));
    }
}
