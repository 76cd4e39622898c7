package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.common.common.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file into the system DCIM folder so it shows in the gallery: through MediaStore on
 * Android 10 and later, as a plain file plus a media scan before that. The copy runs on a worker
 * thread and the callback, called there, gets 1 on success and 0 on failure.
 */
public class FileCopyHelper {

    private static final String TAG = "COM-FileCopyHelper";

    private static volatile FileCopyHelper instance;

    public interface CopyFileCallback {
        void onCopyFileResult(int status);
    }

    public static FileCopyHelper getInstance() {
        if (instance == null) {
            synchronized (FileCopyHelper.class) {
                if (instance == null) {
                    instance = new FileCopyHelper();
                }
            }
        }
        return instance;
    }

    private FileCopyHelper() {
    }

    public void copyToDcim(final Context context, final String filePath, final CopyFileCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                try {
                    if (context != null && !TextUtils.isEmpty(filePath) && new File(filePath).isFile()) {
                        status = copy(context.getApplicationContext(), new File(filePath)) ? 1 : 0;
                    }
                } catch (Exception e) {
                    Logger.LogE(TAG, "copyToDcim failed: " + e.getMessage());
                }
                if (callback != null) {
                    callback.onCopyFileResult(status);
                }
            }
        }, "FileCopyHelper").start();
    }

    private boolean copy(Context context, File source) throws IOException {
        String mimeType = getMimeType(source.getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri collection = mimeType.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver resolver = context.getContentResolver();
            Uri target = resolver.insert(collection, values);
            if (target == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(target)) {
                if (out == null) {
                    resolver.delete(target, null, null);
                    return false;
                }
                copyStream(source, out);
            } catch (IOException e) {
                resolver.delete(target, null, null);
                throw e;
            }
            return true;
        }
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dcim.exists() && !dcim.mkdirs()) {
            return false;
        }
        File target = new File(dcim, source.getName());
        try (OutputStream out = new FileOutputStream(target)) {
            copyStream(source, out);
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mimeType}, null);
        return true;
    }

    private static void copyStream(File source, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
    }

    /**
     * The type from the file extension; image/jpeg when the extension is unknown.
     */
    private static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        }
        return type != null ? type : "image/jpeg";
    }
}
