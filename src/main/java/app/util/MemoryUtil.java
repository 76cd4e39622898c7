/*
 * Logs device and process memory figures and formats byte counts. isLowMemory asks ActivityManager
 * for the system totals and the low-memory flag and logs them. It then calls logProcessMemory for
 * this process's PSS and dirty-page breakdown, and finally returns the system flag.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.common.common.utils.Logger;

import java.math.BigDecimal;

@SuppressWarnings("unused")
public class MemoryUtil {
    private static void log(String info) {
        Logger.LogD("MemoryUtil", info);
    }


    private static void logProcessMemory(ActivityManager am) {
        int pid = android.os.Process.myPid();
        // Only this process's id is queried, so just the first entry is read, and the length check
        // guards an empty result.
        Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[]{pid});

        if (memInfo.length > 0) {
            // Debug.MemoryInfo gives kilobytes, which is why every figure goes through
            // formatKilobytes.
            log("-PSS memoryInfo,totalPss: " + formatKilobytes(memInfo[0].getTotalPss()));
            int dalvikPss = memInfo[0].dalvikPss;
            int dalvikPrivateDirty = memInfo[0].dalvikPrivateDirty;
            int dalvikSharedDirty = memInfo[0].dalvikSharedDirty;
            log(" dalvikPss: " + formatKilobytes(dalvikPss));
            log(" privateDirty: " + formatKilobytes(dalvikPrivateDirty));
            log(" sharedDirty: " + formatKilobytes(dalvikSharedDirty));
            log("\n");
            int nativePss = memInfo[0].nativePss;
            int nativePrivateDirty = memInfo[0].nativePrivateDirty;
            int nativeSharedDirty = memInfo[0].nativeSharedDirty;
            log(" nativePss: " + formatKilobytes(nativePss));
            log(" privateDirty: " + formatKilobytes(nativePrivateDirty));
            log(" sharedDirty: " + formatKilobytes(nativeSharedDirty));

            int otherPss = memInfo[0].otherPss;
            int otherPrivateDirty = memInfo[0].otherPrivateDirty;
            int otherSharedDirty = memInfo[0].otherSharedDirty;
            log(" otherPss: " + formatKilobytes(otherPss));
            log(" privateDirty: " + formatKilobytes(otherPrivateDirty));
            log(" sharedDirty: " + formatKilobytes(otherSharedDirty));

        }

    }

    public static String formatBytes(double bytes) {
        // Divides by 1024 step by step and formats at the first unit whose next step falls below
        // 1. For example, 512 gives "512.0Byte" unrounded, 1536 gives "1.50KB", and anything from
        // 1024 TB up stays in TB.
        final double KB = 1024;

        double KBVal = bytes / KB;
        if (KBVal < 1) {
            return bytes + "Byte";
        }

        double MBVal = KBVal / KB;
        if (MBVal < 1) {
            // Double.toString gives BigDecimal the shortest decimal form, so HALF_UP rounds that
            // form: 1.005 becomes 1.01 rather than 1.00.
            return new BigDecimal(Double.toString(KBVal)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double GBVal = MBVal / KB;
        if (GBVal < 1) {
            return new BigDecimal(Double.toString(MBVal)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double TBVal = GBVal / KB;
        if (TBVal < 1) {
            return new BigDecimal(Double.toString(GBVal)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }

        return new BigDecimal(Double.toString(TBVal)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public static String formatKilobytes(double kilobytes) {
        // For example, 2048 KB becomes 2097152 bytes and formats as "2.00MB".
        return formatBytes(kilobytes * 1024);
    }

    public static boolean isLowMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //MemoryInfo
        ActivityManager.MemoryInfo mMemoryInfo = new ActivityManager.MemoryInfo();
        //get the mem state
        am.getMemoryInfo(mMemoryInfo);
        //get total memory
        log("系统总内存:" + formatBytes(mMemoryInfo.totalMem));
        //get the avail mem
        log("系统剩余内存:" + formatBytes(mMemoryInfo.availMem));
        //is or not low memory
        log("系统剩余内存低于 " + formatBytes(mMemoryInfo.threshold) + " 时视为低内存运行");
        log("系统是否处于低内存运行：" + mMemoryInfo.lowMemory);
        logProcessMemory(am);
        // The result is the system's own flag, not derived from the figures logged above.
        return mMemoryInfo.lowMemory;
    }
}
