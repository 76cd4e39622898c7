/*
 * Resolves file paths inside a directory, creating the directory first, and writes byte ranges
 * into a RandomAccessFile. getFileLength checks the final file first and then its ".temp" sibling,
 * so while only the temp file exists its length is reported instead.
 */
package app.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils2 {

    /**
     * Seeks to skipLength and writes the first writeLength bytes of data. Any Throwable is caught
     * and reported to the caller as an IOException.
     */
    public static void writeBytes(RandomAccessFile voiceRandomFile, byte[] data, int skipLength,
                                  int writeLength, String path) throws IOException {
        try {
            voiceRandomFile.seek(skipLength);
            voiceRandomFile.write(data, 0, writeLength);
        }  catch (Throwable t){
            if (t instanceof IOException) {
                throw (IOException) t;
            }
            throw new IOException(t);
        }

    }


    public static File getTempFile(String path, String fileName) {
        File fileDir = new File(path);
        // A plain file sitting at the directory path is deleted so that mkdirs can create the
        // directory in its place.
        if (fileDir.isFile()) {
            fileDir.delete();
        }
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // For path "/data/x" and name "a.mp3" this yields /data/x/a.mp3.temp.
        fileName = fileName + ".temp";
        return new File(fileDir, fileName);

    }

    public static File getFile(String path, String fileName) {
        File fileDir = new File(path);
        if (fileDir.isFile()) {
            fileDir.delete();
        }
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return new File(fileDir, fileName);
    }

    public static long getFileLength(String path, String fileName) {
        File file = getFile(path, fileName);
        if (file.exists()) {
            return file.length();
        } else {
            File fileTemp = getTempFile(path, fileName);
            if (fileTemp.exists()) {
                return fileTemp.length();
            }
        }
        // Returns zero when neither the file nor its temp sibling exists.
        return 0;

    }

}
