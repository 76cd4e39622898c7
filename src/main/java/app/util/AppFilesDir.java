/*
 * Returns the absolute path of the files directory that belongs to the current UserApp.
 */
package app.util;

import com.common.common.UserApp;

import java.io.File;

public class AppFilesDir {
    /**
     * 获取 Application Files 文件路径
     * @return 文件路径
     */
    public static String getFilesDirPath() {
        UserApp app = UserApp.curApp();
        File filesDir = app.getFilesDir();
        return filesDir.getAbsolutePath();
    }
}
