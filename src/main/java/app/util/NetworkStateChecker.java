/*
 * Lazily created singleton that answers connectivity questions. isNetworkAvailable checks the
 * transports of the active network directly, while the API 23 check and the VPN check delegate to
 * NetworkStateChecker2.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** 网络状态检测（单例）。 */
public class NetworkStateChecker {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NetworkStateChecker instance;
    private static Object lock = new Object();

    public static NetworkStateChecker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NetworkStateChecker();
                }
            }
        }
        return instance;
    }

    @TargetApi(23)
    public boolean isNetworkAvailableApi23(Context context) {

        return NetworkStateChecker2.isNetworkAvailable(context);
    }

    public boolean isNetworkAvailable(Context context) {
        return hasActiveNetworkCapabilities(context);
    }

    @TargetApi(23)
    public boolean hasActiveNetworkCapabilities(Context context) {
        boolean hasCaps = false;
        try {
            ConnectivityManager connectivityManager = NetworkStateChecker2.getConnectivityManager(context);
            NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // Wi-Fi, cellular, VPN or Ethernet on the active network count as connected; null
            // capabilities or any exception give false.
            if (caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                hasCaps = true;
            }
        } catch (Exception e) {
        }
        return hasCaps;
    }

    public boolean isVpnConnected(Context context) {
        return NetworkStateChecker2.isVpnConnected(context);
    }
}
