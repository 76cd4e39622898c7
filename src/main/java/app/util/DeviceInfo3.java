/*
 * Static device queries: total RAM, cached after the first successful read, and the OS version as
 * API level plus release name.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public abstract class DeviceInfo3 {

    // Cached total memory, 0 until first read
    public static long cachedTotalMemory;

    public static long getTotalMemory(Context context) {
        // Zero means not read yet, so a device reporting 0 total memory is queried again on every
        // call.
        if (0 != cachedTotalMemory) {
            return cachedTotalMemory;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService("activity")).getMemoryInfo(memoryInfo);
        cachedTotalMemory = memoryInfo.totalMem;
        return cachedTotalMemory;
    }

    public static String getOsVersion() {
        // Joins the API level and the release string with a single comma and no spaces.
        return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }
}
