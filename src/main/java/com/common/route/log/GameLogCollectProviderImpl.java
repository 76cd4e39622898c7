package com.common.route.log;

import android.content.Context;

import app.util.ConfigParser;
import app.util.OssUploadHelper;
import app.util.UserAppHelper;

import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.game.UserGameHelper;
import com.common.route.oss.OSSProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Collects the app's logs (files/logs) for a feedback: when the game asks, they are zipped into
 * the archive the feedback names (gameLog/&lt;log file name&gt;.zip, at most size KB of logs when a
 * size is given) and uploaded; the game hears when the upload went through, and when the feedback
 * that carries the archive was taken, after which the local archive is deleted.
 */
public class GameLogCollectProviderImpl implements GameLogCollectProvider {

    private static final String TAG = "COM-GameLogCollect";
    private static final String FOLDER = "gameLog";

    private static File archive(Context context, String name) {
        return new File(new File(context.getCacheDir(), FOLDER), name + ".zip");
    }

    @Override
    public void gameLogPathStatic(String cpFeedBackId, String size) {
        final Context context = UserAppHelper.getApplication();
        final String name = DevicesUtils.getLogFileName();
        final File zip = archive(context, name);
        long limit = ConfigParser.parseInt(size, 0) * 1024L;
        File[] logs = new File(context.getFilesDir(), "logs").listFiles();
        try {
            zip.getParentFile().mkdirs();
            long written = 0;
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                for (int i = 0; logs != null && i < logs.length; i++) {
                    if (!logs[i].isFile() || (limit > 0 && written + logs[i].length() > limit)) {
                        continue;
                    }
                    out.putNextEntry(new ZipEntry(logs[i].getName()));
                    try (FileInputStream in = new FileInputStream(logs[i])) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    out.closeEntry();
                    written += logs[i].length();
                }
            }
        } catch (IOException e) {
            Logger.LogD(TAG, "logs not collected: " + e.getMessage());
            return;
        }
        OssUploadHelper.uploadFile("feedback", FOLDER, name + ".zip", zip.getAbsolutePath(), true, new OSSProvider.OnUploadListener() {
            @Override
            public void onSuccess() {
                gameLogUploadSusCallback();
            }

            @Override
            public void onFailed(Exception exp) {
                Logger.LogD(TAG, "logs not uploaded: " + exp.getMessage());
            }
        });
    }

    @Override
    public void gameLogUploadSusCallback() {
        UserGameHelper.gameLogUploadSusCallback();
    }

    @Override
    public void feedbackOverCallback(String cpFeedBackId) {
        archive(UserAppHelper.getApplication(), cpFeedBackId).delete();
        UserGameHelper.feedbackOverCallback(cpFeedBackId);
    }
}
