/*
 * Caches connectivity state in static fields that are refreshed from the capabilities of the
 * active network. isNetworkAvailable refreshes at most once per second, and isVpnConnected
 * refreshes only when the last check is more than ten seconds old. Both share lastCheckTime, so a
 * check by one method can delay a refresh for the other.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkStateChecker2 {
    /**
     * Fetched lazily with double-checked locking; volatile makes the published reference visible
     * to other threads.
     */
    private static volatile ConnectivityManager connectivityManager;
    private static boolean hasInternet;
    private static boolean isVpn;
    private static long lastCheckTime;

    public static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null) {
            synchronized (NetworkStateChecker2.class) {
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                }
            }
        }
        return connectivityManager;
    }

    public static boolean isNetworkAvailable(Context context) {
        long currentTime = System.currentTimeMillis();

        // 1秒内直接返回缓存结果
        if (currentTime - lastCheckTime < 1000) {
            return hasInternet;
        }

        lastCheckTime = currentTime;
        refreshNetworkState(context);
        return hasInternet;
    }

    public static boolean isVpnConnected(Context context) {
        long currentTime = System.currentTimeMillis();

        // Suppose the last check was at t=0. A call at t=10000 returns the cached flag, and a call
        // at t=10001 refreshes.
        if (currentTime - lastCheckTime > 10000) {
            refreshNetworkState(context);
        }

        return isVpn;
    }

    private static void refreshNetworkState(Context context) {
        try {
            ConnectivityManager cm = getConnectivityManager(context);
            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);

            // Internet counts only when the network is validated, not merely connected. Null
            // capabilities, as when there is no active network, clear both flags.
            if (caps != null) {
                hasInternet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                isVpn = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            } else {
                hasInternet = false;
                isVpn = false;
            }
        } catch (Exception e) {
            // On failure the previous flags are kept, but lastCheckTime is still updated below, so
            // they are reused until the next window.
            LogUtil.logException(e);
        }

        lastCheckTime = System.currentTimeMillis();
    }
}
