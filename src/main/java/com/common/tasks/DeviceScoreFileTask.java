/*
 * Writes the device score once into deviceScore.txt in the app's files directory, and only when
 * IS_ENABLE_SCORE_FILE is on. A shared-preferences flag, not the file itself, marks the write as
 * done. The flag is set only after the bytes are written, so a failed write is retried on the next
 * run.
 */
package com.common.tasks;

import app.util.DeviceScoreUtil;
import app.util.PriorityTask;

import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.safedk.android.internal.partials.AppLovinFilesBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * 设备评分写入文件
 */
public class DeviceScoreFileTask extends PriorityTask {

    private static final String TAG = "DeviceScoreFileTask";

    private static final String FILE_NAME = "deviceScore.txt";
    private static final String KEY_SP_DEVICE_SCORE = "key_device_score";

    @Override
    public void run() {
        if (!ConstantReader.getAdsContantValueBool("IS_ENABLE_SCORE_FILE", false)) {
            return;
        }

        // While this flag is true, a deleted file is not rewritten.
        if (SharedPreferencesUtil.getInstance().getBoolean(KEY_SP_DEVICE_SCORE, false)) {
            Logger.LogD(TAG, "deviceScore file exists");
            return;
        }

        File scoreFile = new File(UserApp.curApp().getFilesDir(), FILE_NAME);

        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream outputStream = AppLovinFilesBridge.fileOutputStreamCtor(scoreFile)) {
            int deviceScore= DeviceScoreUtil.loadDeviceScore(UserApp.curApp(),false);
            // The score is written as decimal text; for example, 87 becomes the two bytes of the
            // characters 8 and 7.
            outputStream.write(String.valueOf(deviceScore).getBytes());
            SharedPreferencesUtil.getInstance().setBoolean(KEY_SP_DEVICE_SCORE, true);
            Logger.LogD(TAG, String.format(Locale.ENGLISH, "deviceScore file write success, score:%d",deviceScore));
        } catch (Exception e) {
            // Any exception from opening, scoring or writing is only logged, and the flag stays
            // false.
            Logger.LogD(TAG, String.format(Locale.ENGLISH, "deviceScore file write fail : %s", e.getMessage()));
        }
    }
}
