package com.wedobest.dl;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Robolectric's ActivityManager with the memory figures of processes, which its own shadow leaves
 * to a system service that answers null: one Debug.MemoryInfo for each pid asked, filled as
 * Debug.getMemoryInfo fills this process's, as Android answers.
 */
@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Debug.getMemoryInfo(infos[i]);
        }
        return infos;
    }
}
