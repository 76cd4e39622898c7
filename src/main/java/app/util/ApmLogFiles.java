/*
 * Lists the .log files in an APM folder under the app's internal files directory, and creates that
 * folder first if it is absent.
 */
package app.util;

import android.content.Context;

import java.io.File;

/**
 * 工具类：用于列出应用内部存储中 APM 日志文件。
 */
public abstract class ApmLogFiles {

    public static File[] listLogFiles(Context context) {

        String logPath = context.getFilesDir() + File.separator + "APM";
        File file = new File(logPath);
        if (!file.exists()) {
            file.mkdir();
        }

        if (file.exists() && file.isDirectory()) {
            // 返回所有 .log 扩展名的文件
            return file.listFiles((dir, name) -> name.endsWith(".log"));
        }

        // Reached only when the folder is still missing or is a plain file, for example after
        // mkdir failed.
        return null;
    }
}
