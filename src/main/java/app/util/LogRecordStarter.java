/*
 * Looks up a LogRecordProvider in the ProviderRegistry singleton and, if one is registered, starts
 * recording with the given context; otherwise it does nothing.
 */
package app.util;

import android.content.Context;

import com.common.route.log.LogRecordProvider;

public class LogRecordStarter {

    public static void startLogRecording(Context context) {
        LogRecordProvider provider = ProviderRegistry.getInstance().getProvider(LogRecordProvider.class);

        if (provider != null) {
            provider.startRecord(context);
        }
    }
}
