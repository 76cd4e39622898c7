/*
 * Static file helpers for the upload flow: zip writes an archive next to the source file, and
 * delete removes a file.
 */
package com.common.third.manager.oss;

import app.util.ZipUtils;

import com.common.common.utils.Logger;

import java.io.File;

public class ZipHelper {
    private static final String TAG = "ZipHelper";

    /**
     * 删除指定文件
     */
    public static void delete(String zipPath) {
        try {
            File zipFile = new File(zipPath);
            // The boolean result is ignored, so a missing file passes silently.
            zipFile.delete();
        } catch (Exception e) {
            Logger.LogD(TAG, "delete zip failed: " + e.getMessage());
        }
    }

    /**
     * 将指定文件压缩成zip
     *
     * @param baseName 文件名
     * @param srcPath  文件路径
     */
    public static String zip(String baseName, String srcPath) throws Exception {
        // Strips everything from the first dot onward, so "report.log.txt" gives "report.zip" and
        // "data" gives "data.zip".
        String zipName = baseName.replaceAll("\\..+$", "") + ".zip";
        File srcFile = new File(srcPath);
        return ZipUtils.zipFile(srcPath,
                srcFile.getParent() + File.separator + zipName);
    }
    
}
