package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the legacy preference store that kept one file per key under the app's files folder
 * (files/<store>/<key>), for values that neither preferences file holds.
 */
public class LegacyPrefsReader {

    public static String resolvePath(String store, String key) {
        return new File(new File(UserAppHelper.getApplication().getFilesDir(), store), key).getPath();
    }

    public static boolean hasValue(String path) {
        return new File(path).isFile();
    }

    public static int readInt(String path, int defaultValue) {
        try {
            return Integer.parseInt(read(path).trim());
        } catch (IOException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String readString(String path, String defaultValue) {
        try {
            return read(path);
        } catch (IOException e) {
            return defaultValue;
        }
    }

    public static boolean readBoolean(String path, boolean defaultValue) {
        try {
            return Boolean.parseBoolean(read(path).trim());
        } catch (IOException e) {
            return defaultValue;
        }
    }

    private static String read(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
