/*
 * Uses reflection to replace the finisher collection inside android.app.QueuedWork with a proxy
 * built around the existing collection. Below API 26 (O) this is the ConcurrentLinkedQueue
 * sPendingWorkFinishers; from API 26 on it is the LinkedList sFinishers. Any Exception, such as a
 * missing field or a failed cast, is caught and its stack trace printed, so the call does not
 * throw it.
 */
package app.util;

import android.os.Build;

import com.common.common.anr.ConcurrentLinkedQueueProxy;
import com.common.common.anr.LinkedListProxy;
import com.common.common.utils.Logger;
import com.common.common.utils.ReflectUtils;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class QueuedWorkHook {

    public static void hookQueuedWorkAnr() {
        try {
            Logger.LogD("HookQueuedWorkANR", "hook start");
            ReflectUtils reflectUtils = ReflectUtils.on("android.app.QueuedWork");

            // The field name and collection type differ by platform version, so the branch must
            // match the running SDK or the cast fails.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                ConcurrentLinkedQueue<Runnable> activeWorks = (ConcurrentLinkedQueue<Runnable>) reflectUtils.field("sPendingWorkFinishers").get();
                reflectUtils.set("sPendingWorkFinishers", new ConcurrentLinkedQueueProxy<Runnable>(activeWorks));
            } else {
                LinkedList<Runnable> activeWorks = (LinkedList<Runnable>) reflectUtils.field("sFinishers").get();
                reflectUtils.set("sFinishers", new LinkedListProxy<>(activeWorks));
            }


            Logger.LogD("HookQueuedWorkANR", "hook finish");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
