/*
 * Background task that downloads one announcement image with an HTTP GET and saves it as imageName
 * plus ".png" in the app's external files directory. It reports back through the callback on the
 * Activity's UI thread. Success goes through SuccessNotifier, which reads callback and imageName
 * straight from this task, while a non-200 response or an IOException reports failure code "-1"
 * with the id. The finally block closes both streams whether or not the copy finished.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.Logger;
import com.safedk.android.internal.partials.AppLovinFilesBridge;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadTask extends NamedRunnable {
    /**
     * callback and imageName are read directly by SuccessNotifier, so they stay package-visible
     * rather than private.
     */
    final NetCallback2<String> callback;
    final Context context;
    final String path;

    final String imageName;

    final long startTime;

    final String id;

    /**
     * str names the runnable for NamedRunnable, str2 is the full image URL, str3 is the file name
     * without extension, and j is the start time used to log elapsed milliseconds.
     */
    ImageDownloadTask(String str, String str2, Context context, String str3, long j, NetCallback2<String> netCallback,String id) {
        super(str);
        this.path = str2;
        this.context = context;
        this.imageName = str3;
        this.startTime = j;
        this.callback = netCallback;
        this.id = id;
    }

    @Override
    public void execute() {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        HttpURLConnection httpURLConnection = null;

        try {
            // 创建URL对象
            URL url = new URL(path);
            // 打开URL连接
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(5 * 1000); // 设置连接超时时间
            httpURLConnection.setRequestMethod("GET"); // 设置请求方法

            // 获取输入流
            inputStream = AppLovinNetworkBridge.urlConnectionGetInputStream(httpURLConnection);

            // 检查响应码
            if (AppLovinNetworkBridge.httpUrlConnectionGetResponseCode(httpURLConnection) == HttpURLConnection.HTTP_OK) {
                // 创建文件输出流
                File file = new File(context.getExternalFilesDir(null), imageName + ".png");
                // The output file is opened only after a 200 response, so a non-200 answer creates
                // no file.
                fileOutputStream = AppLovinFilesBridge.fileOutputStreamCtor(file);

                // Copies in 1 KB chunks until read returns -1, writing only len bytes each time
                // because a read may fill the buffer only partly.
                byte[] buffer = new byte[1024];
                int len;
                // 读取输入流并写入文件
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }

                // The logged gap is measured from the start of loadAnnouncementImage, so it
                // includes the cache lookup as well as the download.
                Logger.LogD("COM-AnnouncementProvider", "gap:" + (System.currentTimeMillis() - startTime));
                ((Activity) context).runOnUiThread(new SuccessNotifier(this));
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the failure is then dropped silently.
                        if (callback != null) {
                            callback.onFailed("-1","id:"+id);
                        }
                    }
                });
            }
        } catch (IOException e) {
            // Malformed URLs, connection failures and copy errors all arrive here as IOException
            // subclasses and are reported as failure code -1 with the id.
            e.printStackTrace();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailed("-1","id:"+id);
                    }
                }
            });
        } finally {
            // 关闭流
            if (fileOutputStream != null) {
                // Close failures are only printed and never turn into a second callback.
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
