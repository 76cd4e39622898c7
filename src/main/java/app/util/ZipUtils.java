/*
 * Packs a file or directory tree into a zip and unpacks zips from a path or from app assets. Both
 * unpack routes run validatePaths, then createExtractDir to make <output>/<archive name without
 * extension>, then extractEntries, which checks each entry's canonical path stays inside that
 * folder. Packing failures are logged and yield null; unpacking failures surface as
 * UnZipException.
 */
package app.util;

import android.text.TextUtils;

import com.common.common.UserApp;
import com.common.common.utils.Logger;
import com.common.common.zipfile.UnZipException;
import com.safedk.android.internal.partials.AppLovinFilesBridge;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * 压缩文件目录（文件夹）
     *
     * @param zipPath  源路径
     * @param savePath 目标路径
     */
    public static String zipFile(String zipPath, String savePath) throws UnZipException {
        // Returns savePath on success; on any IOException, such as FileNotFoundException for a
        // missing source, the streams are already closed, the partial archive is deleted and null
        // is returned.
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(savePath)) {
            throw new UnZipException("Source or output path Empty");
        }
        File sourceFile = new File(zipPath);
        try (FileOutputStream os = AppLovinFilesBridge.fileOutputStreamCtor(savePath);ZipOutputStream zipOut = new ZipOutputStream(os)) {
            // Entry names start from the source's own name, so zipping /data/logs stores
            // logs/a.txt rather than a.txt.
            addEntry(sourceFile, sourceFile.getName(), zipOut);
            return savePath;
        } catch (IOException e) {
            Logger.LogD("ZipUtils", "zipFile: failed to write archive: " + e.getMessage());
            new File(savePath).delete();
            return null;
        }
    }

    /**
     * 文件夹压缩
     */
    private static void addEntry(File zip, String path, ZipOutputStream zipOut) throws IOException {
        // Hidden files and directories are left out together with their whole subtrees.
        if (zip.isHidden()) {
            return;
        }
        // Directories add no entry of their own, so empty directories vanish from the archive; a
        // null listing, as for an unreadable directory, is skipped silently.
        if (zip.isDirectory()) {
            File[] zipFiles = zip.listFiles();
            if (zipFiles == null) return;
            for (File file : zipFiles) {
                addEntry(file, path + File.separator + file.getName(), zipOut);
            }
        } else {
            byte[] buff = new byte[1024];
            try (FileInputStream is = new FileInputStream(zip)) {
                // The entry opens only after the input stream succeeds, so an unreadable file
                // throws before any empty entry is written.
                zipOut.putNextEntry(new ZipEntry(path));
                int len;
                while ((len = is.read(buff)) >= 0) {
                    zipOut.write(buff, 0, len);
                }
            }
        }
    }

    /**
     * Drops the last dot and what follows: video.zip gives video and a.b.zip gives a.b, while
     * noext, .zip and file. throw because the dot is missing, first or last.
     */
    static String stripExtension(String fileName) throws UnZipException {
        int lastIndex = fileName.lastIndexOf(".");
        //文件名正文不能为空
        if (lastIndex <= 0 || lastIndex >= fileName.length() - 1) {
            throw new UnZipException("FileName without extension");
        }
        return fileName.substring(0, lastIndex);
    }

    /**
     * 准备解压目录，返回文件夹
     *
     * @return 解压文件层名目录
     */
    static File createExtractDir(String zipPath, String savePath) throws UnZipException {
        // For zipPath /x/pack.zip and savePath /out the folder is /out/pack; an existing folder is
        // reused as is.
        File unZipFile = new File(zipPath);
        String fileName = stripExtension(unZipFile.getName());
        String parentPath = savePath + File.separator + fileName;
        File parent = new File(parentPath);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return parent;
    }

    /**
     * zip解压方法
     *
     * @param zipPath  zip路径
     * @param savePath 解压路径
     * @return 解压后文件夹路径
     */
    public static String unzipFile(String zipPath, String savePath) throws UnZipException {
        validatePaths(zipPath, savePath);

        File parent = createExtractDir(zipPath, savePath);

        try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipPath))) {
            // The canonical form, free of links and dot segments, is what extractEntries compares
            // against and what success returns.
            return extractEntries(zipIn, parent.getCanonicalPath());
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnZipException("Failed to read or write file");
        }
    }

    static void validatePaths(String zipPath, String savePath) throws UnZipException {
        if (TextUtils.isEmpty(zipPath)) {
            throw new UnZipException("Source path Empty");
        }
        if (TextUtils.isEmpty(savePath) || !new File(savePath).isDirectory()) {
            throw new UnZipException("Output path Empty or not directory");
        }
    }

    static String extractEntries(ZipInputStream zipIn, String safeDirPath) throws UnZipException, IOException {
        ZipEntry ze = zipIn.getNextEntry();
        while (ze != null) {
            File newFile = new File(safeDirPath + File.separator, ze.getName());
            String newFileCanonicalPath = newFile.getCanonicalPath();
            // The trailing separator stops near-matches: with /out/pack, ../pack2/x resolves to
            // /out/pack2/x and is rejected, as is ../evil.txt; an entry resolving to /out/pack
            // itself also fails.
            if (!newFileCanonicalPath.startsWith(safeDirPath + File.separator)) {
                Logger.LogD("ZipUtils", "doOtherFileUnPack: file canonicalPath is outside of the target directory");
                throw new UnZipException("Entry is outside of the target directory");
            }

            // An existing directory is accepted; a failed mkdirs aborts extraction, leaving
            // earlier entries on disk.
            if (ze.isDirectory()) {
                // Handle directories
                if (!newFile.exists()) {
                    if (!newFile.mkdirs()) {
                        Logger.LogD("ZipUtils", "doUnPack: can't create/delete dir");
                        throw new UnZipException("doUnPack: can't create/delete dir");
                    }
                }
            } else {
                // Handle file entries
                File parentFile = newFile.getParentFile();
                // Parents are created here because archives may list files without, or before,
                // their directory entries.
                if (parentFile != null) {
                    if (!parentFile.exists()) {
                        if (!parentFile.mkdirs()) {
                            Logger.LogD("ZipUtils", "doUnPack: can't create parent directory");
                            throw new UnZipException("Cannot create parent directory");
                        }
                    }
                    // Validate the parent directory path
                    if (!parentFile.isDirectory()) {
                        Logger.LogD("ZipUtils", "doUnPack: parent path is not a directory");
                        throw new UnZipException("Parent path is not a directory");
                    }
                }

                // Extract the entry
                try (BufferedOutputStream bos = new BufferedOutputStream(AppLovinFilesBridge.fileOutputStreamCtor(newFile))) {
                    byte[] buffer = new byte[4096];
                    int read;
                    // read returns -1 at the end of the current entry, not the archive, so this
                    // copies exactly one entry.
                    while ((read = zipIn.read(buffer)) != -1) {
                        bos.write(buffer, 0, read);
                    }
                }
            }
            // Closing the entry skips any unread data so getNextEntry starts at the next header.
            zipIn.closeEntry();
            ze = zipIn.getNextEntry();
        }
        return safeDirPath;
    }

    /**
     * 从asset解压指定zip包
     *
     * @param zipAssetsPath    assets包路径
     * @param assetsUnZipPath  解压路径
     * @return 解压后文件夹路径
     */
    public static String unzipFromAssets(String zipAssetsPath, String assetsUnZipPath) throws UnZipException {
        // Validation sees the raw path; the folder name comes from its last component, which the
        // prefix strip below leaves unchanged.
        validatePaths(zipAssetsPath, assetsUnZipPath);

        File parent = createExtractDir(zipAssetsPath, assetsUnZipPath);
        // Removes every @assets/ occurrence, so @assets/data/pack.zip opens asset data/pack.zip
        // and extracts into <output>/pack.
        zipAssetsPath = zipAssetsPath.replace("@assets/", "");

        try (ZipInputStream zipIn = new ZipInputStream(UserApp.curApp().getResources().getAssets().open(zipAssetsPath))) {
            return extractEntries(zipIn, parent.getCanonicalPath());
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnZipException("Failed to read or write file");
        }
    }
}
