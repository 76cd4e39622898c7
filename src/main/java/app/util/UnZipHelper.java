/*
 * Lazily created singleton that unzips an archive on a cached thread pool and reports the outcome
 * through the callback. A path beginning with @assets/ is read from the app's assets and any other
 * path from the file system, both extracting into targetFolder. On success the callback gets the
 * file name and the extracted path. On an empty path or an UnZipException it gets the file name
 * and the original zip path.
 */
package app.util;

import android.text.TextUtils;

import com.common.common.zipfile.UnZipException;

public class UnZipHelper {

    private UnZipHelper() {}

    private static volatile UnZipHelper instance;

    public static UnZipHelper getInstance() {
        // Double-checked locking: volatile on instance makes the unlocked first read see a fully
        // built object, and the second check inside the lock stops two threads from each creating
        // one.
        if (instance == null) {

            synchronized (UnZipHelper.class) {
                if (instance == null) {

                    instance = new UnZipHelper();
                }
            }
        }
        return instance;
    }

    public void unzipAsync(final String zipPath, final String targetFolder, final String fileName, final UnZipCallback callback) {

        ThreadPools.executeCached(new NamedRunnable("UnZipHelper") {
            @Override
            public void execute() {
                try {
                    if (!TextUtils.isEmpty(zipPath)) {
                        String path;
                        if (zipPath.startsWith("@assets/")) {
                            path = ZipUtils.unzipFromAssets(zipPath, targetFolder);
                        } else {
                            path = ZipUtils.unzipFile(zipPath, targetFolder);
                        }
                        callback.onSuccess(fileName, path);
                    } else {

                        callback.onFailure(fileName, zipPath);
                    }
                } catch (UnZipException e) {
                    e.printStackTrace();
                    callback.onFailure(fileName, zipPath);
                }
            }
        });
    }

}
