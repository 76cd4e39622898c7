/*
 * Returns the ChannelUtil singleton's channel; the Context argument is not used.
 */
package app.util;

import android.content.Context;

public class AppChannelUtil {
    public static String getAppChannel(Context context) {
        return ChannelUtil.getInstance().getChannel();
    }
}
