/*
 * Sends info messages to Platform.get().log at level 4 with no throwable. Loading the class also
 * reads Logger.DEFAULT into a local.
 */
package app.util;

import com.maticoo.sdk.utils.request.network.logging.HttpLoggingInterceptor;

import maticoo.okhttp3.internal.platform.Platform;

public final class HttpLogger {

    static {
        HttpLoggingInterceptor.Logger logger=HttpLoggingInterceptor.Logger.DEFAULT;
    }

    public static void logInfo(String message) {
        Platform.get().log(4, message, null);
    }

}
