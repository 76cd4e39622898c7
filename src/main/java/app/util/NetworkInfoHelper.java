/*
 * Reports the active network's kind as a short string and delegates connectivity checks to
 * NetworkStateChecker.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkInfoHelper {

    public static List<String> stringList = new ArrayList<>();
    public static String networkName = "";

    public static final Object lock = new Object();

    private static List<Object> objectList = new ArrayList<>();
    public static boolean enabled = true;

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = NetworkStateChecker2.getConnectivityManager(context);
        // Every path returns a non-null string: "" for no connectivity manager, no active network,
        // an unhandled network type, or a mobile network without extra info.
        if(cm == null) return "";

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null)
        {
            return "";
        }

        String resultNetwork = "";

        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // A mobile network reports its lower-cased extra info instead of a fixed label; for
            // example, "ABC" becomes "abc".
            String netSubType = info.getExtraInfo();
            if (netSubType != null) {
                netSubType = netSubType.toLowerCase();
            }
            resultNetwork = netSubType;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            resultNetwork = "wifi";
        }

        return resultNetwork != null ? resultNetwork : "";
    }

    /**
     * 네트워크 연결 상태 체크
     */
    @Deprecated
    @TargetApi(23)
    public static boolean isNetworkAvailable(Context context) {
        // The result comes entirely from NetworkStateChecker's capability check; context is passed
        // through unchanged.
        return NetworkStateChecker.getInstance().hasActiveNetworkCapabilities(context);
    }
}
