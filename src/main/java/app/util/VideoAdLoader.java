/*
 * Prepares one video ad from an AdConfig3 so that it can be played. setAdData must run first,
 * because it fixes the storage mode, the log tag, the video file name and the extras; setListener
 * must also come before startLoading. startLoading then works on a pool thread: it gets the cover
 * and icon images, obtains the video, grabs one frame as a fallback cover, reads the duration and
 * turns percent trackers into remaining-second offsets. In remote mode the files live in the app
 * files directory and are downloaded, the images through the Volley queue and the video by a raw
 * stream. In local mode the names are built from URL paths and the files are read from the
 * ImageCache directory. Afterwards the getters expose config values and the computed names.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.safedk.android.internal.partials.AppLovinFilesBridge;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;
import com.self.api.video.SerializableMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 视频广告加载器
 */
public class VideoAdLoader {

    public interface VideoEndCallback {
        void onResult(Boolean success);
    }

    private AdConfig3 adData;
    protected VolleySingleton volleySingleton;
    private Handler mainHandler;
    private String videoFileName;
    private String videoEndFileName;
    /**
     * setAdData replaces this with the ad type, so log lines are tagged by ad type.
     */
    private String logTag = "video";
    private String adFileName;
    /**
     * Seconds. It stays 0 until the first successful frame read sets it from the config width or
     * the file's metadata.
     */
    private int videoDuration;
    private String iconFileName;//品牌标

    private String cachePath;
    private VideoEndCallback listener;
    /**
     * Keys are the remaining seconds as strings. computeProgressTrackers fills the map and nothing
     * clears it, so repeated loads add to it.
     */
    private Map<String, Object> progressTrackers = new HashMap<String, Object>();
    private Map<String, Object> extras = new HashMap<String, Object>();
    /**
     * setAdData sets this true when the config is enabled, and nothing sets it back to false. When
     * true, files are read from the ImageCache directory and nothing is downloaded.
     */
    private boolean isLocalStorage = false;

    /**
     * Image failures are only logged and never reach the VideoEndCallback, so a missing cover
     * image does not fail the load.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            AdLogger.logDebug(logTag, "网络请求视频覆盖页失败");
        }
    };

    /***
     * 开始加载广告数据
     */
    private void loadAdImages() {
        // Only the first image entry is used. An empty or missing list returns before the icon
        // step too, so both image names stay unset.
        List<Map<String, Object>> imgList = adData.getImageList();
        if (imgList == null || imgList.size() < 1) {
            return;
        }
        String cadRes = (String) imgList.get(0).get("cAdRes");
        AdLogger.logDebug(logTag, "loadImage cadRes : " + cadRes);
        if (!TextUtils.isEmpty(cadRes)) {
            if (isLocalStorage) {
                adFileName = toApiFileName(cadRes);
            } else {
                // The name is set before the request is queued, so getCoverFileName can later
                // check whether the file has arrived.
                adFileName = AppUtils.getUrlFileName(cadRes, ".jpg");
                downloadImage(cadRes, adFileName);
            }
        }

        if (isLocalStorage) {
            if (!TextUtils.isEmpty(adData.getIconUrl())) {
                iconFileName = toApiFileName(adData.getIconUrl());
            }
        } else {
            // Remote icons are taken from the config's cover-color value, while local mode uses
            // the icon URL.
            String iconRes = adData.getCoverColor();
            AdLogger.logDebug(logTag, "loadImage iconRes : " + iconRes);

            if (!TextUtils.isEmpty(iconRes)) {
                iconFileName = AppUtils.getUrlFileName(iconRes, ".jpg");
                downloadImage(iconRes, iconFileName);
            }
        }
    }

    private void downloadImage(String uri, String fileName) {
        // An existing file counts as already cached, and no request is sent.
        File file = new File(AppFilesDir.getFilesDirPath() + File.separator + fileName);
        if (!file.exists()) {
            CoverImageListener coverImageListener = new CoverImageListener();
            coverImageListener.setFileName(fileName);
            // A max width and height of 0 ask Volley for the image at its full decoded size.
            // RGB_565 uses half the memory per pixel of ARGB_8888.
            ImageRequest imageRequest = new ImageRequest(uri,
                    coverImageListener, 0, 0, ImageView.ScaleType.FIT_XY,
                    Bitmap.Config.RGB_565, errorListener) {
                @Override
                public String getBizName() {
                    return "";
                }
            };
            volleySingleton.addToRequestQueue(imageRequest);
        }
    }

    /**
     * Only files are deleted, so directories are kept even after they are emptied. An empty or
     * unlistable directory ends the call at once.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length < 1) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                deleteRecursively(f);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    private void loadExtras() {
        // Replaces the map allocated at construction with the config's own map, which
        // getExtrasSerializable later wraps.
        extras = adData.getExtras();
    }

    /**
     * Writes PNG bytes whatever the file name's extension, so the quality value 90 has no effect.
     * A null bitmap or a write error is only logged; a null files dir is ignored.
     */
    private void saveCoverBitmap(Bitmap bitmap, String coverUrl) {
        if (bitmap == null) {
            AdLogger.logDebug(logTag, "获取视频覆盖页为空");
        } else {
            AdLogger.logDebug(logTag, "获取视频覆盖页成功");
            String filePath = AppFilesDir.getFilesDirPath();
            if (filePath != null) {
                File file = new File(filePath + File.separator + coverUrl);
                FileOutputStream fOut = null;
                try {
                    fOut = AppLovinFilesBridge.fileOutputStreamCtor(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                    fOut.flush();
                } catch (Exception e) {
                    AdLogger.logDebug(logTag, "saveCoverBitmap e :" + e.toString());
                } finally {
                    if (fOut != null) {
                        try {
                            fOut.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * 计算进度汇报时的百分点。
     */
    private void computeProgressTrackers() {
        // Only "percent" durations are converted. Each key is parsed as an integer, and a
        // non-numeric key throws into loadVideoEndImage's catch, which fails the load. For
        // example, a duration of 30 s and key "25" give 25*30/100 = 7 with integer division,
        // stored under "23", the seconds still left. Keys that give the same remaining time
        // overwrite each other.
        if (TextUtils.equals("percent", adData.getDurationType())) {
            String key;
            int percent;
            int duration;
            int seconds;
            for (Map.Entry entry : adData.getProgressMap().entrySet()) {
                key = (String) entry.getKey();
                percent = Integer.parseInt(key);
                duration = videoDuration;
                seconds = percent * duration / 100;
                progressTrackers.put(String.valueOf(duration - seconds), entry.getValue());
            }
        }
    }

    /**
     * 截图获取 视频第一帧的图片
     */
    private void loadVideoEndImage() {
        MediaMetadataRetriever media = null;
        try {
            media = new MediaMetadataRetriever();
            // Local mode reads the video from the ImageCache directory, and remote mode reads the
            // copy that downloadVideo saved in the app files directory.
            if (isLocalStorage) {
                String filePath = ImageCache.getDirectory(AssetsZipLoader.assetsBaseName, false)
                        + File.separator + videoFileName;
                File file = new File(filePath);
                AdLogger.logDebug(logTag, "loadVideoEndImage filePath :" + filePath);
                AdLogger.logDebug(logTag, "loadVideoEndImage exists :" + file.exists());
                media.setDataSource(filePath);
            } else {
                media.setDataSource(AppFilesDir.getFilesDirPath() + File.separator + videoFileName);// 设置数据源
            }
            // videoDuration is in seconds, scaled here to microseconds. On a fresh loader it is 0,
            // so this asks for the sync frame nearest the start; 12 s would ask for 12,000,000 µs.
            Bitmap bitmap = media.getFrameAtTime(videoDuration * 1000000,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

            // A file name with no dot gives -1, so substring throws, and the catch turns this into
            // a false result.
            int index = videoFileName.lastIndexOf(".");
            //视频第一帧图片名称命名规则和视频文件名称一致，后缀替换为"jpg".
            videoEndFileName = videoFileName.substring(0, index) + ".jpg";
            AdLogger.logDebug(logTag, "loadVideoEndImage mVideoEndFileName :" + videoEndFileName);
            File file = null;
            if (isLocalStorage) {
                String filePath = ImageCache.getDirectory(AssetsZipLoader.assetsBaseName, false)
                        + File.separator + videoEndFileName;
                file = new File(filePath);
            } else {
                file = new File(AppFilesDir.getFilesDirPath() + File.separator + videoEndFileName);
            }
            AdLogger.logDebug(logTag, "loadVideoEndImage mVideoEndFileNamePath :" + file.getAbsolutePath());
            // An existing frame image is kept. Only a missing one is written, into the directory
            // that matches the storage mode.
            if (!file.exists()) {
                if (isLocalStorage) {
                    saveVideoCoverBitmap(bitmap, videoEndFileName);
                } else {
                    saveCoverBitmap(bitmap, videoEndFileName);
                }
            }

            // The metadata duration is in milliseconds, and the integer division drops the
            // fraction, so 15800 ms becomes 15 s. A null value makes Integer.valueOf throw into
            // the catch.
            String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); //视频时长(毫秒)
            int timeValue = Integer.valueOf(time) / 1000;
            AdLogger.logDebug(logTag, "loadVideoEndImage time :" + timeValue);
            // The duration must be set before computeProgressTrackers runs, because that method
            // reads it.
            setVideoDuration(timeValue);
            computeProgressTrackers();
            // 发送回调
            if (mainHandler != null) {
                // Success is posted to the main looper. Every false result, both here and in the
                // other catch blocks, is called directly on the loading thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onResult(true);
                    }
                });
            }
        } catch (Exception e) {
            AdLogger.logDebug(logTag, "loadVideoEndImage e :" + e.toString());
            // The files-dir copy of the video is deleted whatever the storage mode, so the next
            // remote load downloads it again instead of reusing it.
            String filePath = AppFilesDir.getFilesDirPath() + File.separator + videoFileName;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            if (listener != null) {
                listener.onResult(false);
            }
        } finally {
            // The retriever is released on every path, because it holds native resources.
            if (media != null) {
                try {
                    media.release();
                } catch (Exception e) {
                }
            }
        }
    }

    private void saveVideoCoverBitmap(Bitmap bitmap, String coverUrl) {
        if (bitmap == null) {
            AdLogger.logDebug(logTag, "获取视频覆盖页为空");
        } else {
            AdLogger.logDebug(logTag, "获取视频覆盖页成功");
            String filePath = AppFilesDir.getFilesDirPath();
            // The files-dir path only decides whether the write happens. The image itself goes to
            // the ImageCache directory, encoded as PNG whatever the extension in its name.
            if (filePath != null) {
                filePath = ImageCache.getDirectory(AssetsZipLoader.assetsBaseName, false)
                        + File.separator + coverUrl;
                File file = new File(filePath);
                FileOutputStream fOut = null;
                try {
                    fOut = AppLovinFilesBridge.fileOutputStreamCtor(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                    fOut.flush();
                } catch (Exception e) {
                    AdLogger.logDebug(logTag, "saveVideoCoverBitmap e :" + e.toString());
                } finally {
                    if (fOut != null) {
                        try {
                            fOut.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Every later step builds paths from videoFileName. In local mode an empty or malformed video
     * URL makes the name null.
     */
    private void resolveVideoFileName() {
        // 生成视频文件名
        if (isLocalStorage) {
            videoFileName = toApiFileName(adData.getVideoUrl());
        } else {
            videoFileName = AppUtils.getUrlFileName(adData.getVideoUrl(), ".mp4");
        }
    }

    /**
     * Lets each map travel as a single Serializable value.
     */
    public static Serializable toSerializableMap(Map<String, Object> map) {
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);
        return serializableMap;
    }

    public Serializable getUrlList() {
        // Removes every space from each URL and keeps null entries as null. A missing or empty
        // list gives an empty list.
        ArrayList<String> urlList = new ArrayList<String>();
        List<String> list = adData.getUrlList();
        if (list != null && list.size() > 0) {
            for (String url : list) {
                if (url != null)
                    url = url.replaceAll(" ", "");
                urlList.add(url);
            }
        }
        return urlList;
    }

    public String getFilePath() {
        if (isLocalStorage) {
            return ImageCache.getDirectory(AssetsZipLoader.assetsBaseName, false) +
                    File.separator + videoFileName;
        }
        return AppFilesDir.getFilesDirPath() + File.separator + videoFileName;
    }

    public Serializable getAdParams() {
        return toSerializableMap(adData.getAdParams());
    }

    public String getAdSource() {
        return adData.getAdSource();
    }

    public void setAdData(AdConfig3 adModel) {
        adData = adModel;
        if (adModel.isEnabled()) {
            isLocalStorage = true;
        }
        logTag = adData.getAdType();
        resolveVideoFileName();
        loadExtras();
    }

    public String getCoverUrl() {
        return adData.getCoverUrl();
    }

    public Serializable getExtrasMap() {
        return toSerializableMap(progressTrackers);
    }

    /**
     * Throws NumberFormatException when the config's play time is null or is not a whole number.
     */
    public int getPlayTime() {
        return Integer.parseInt(adData.getPlayTime());
    }

    /**
     * The work runs on a pool thread. Image file names are set before the video step, so they are
     * ready when success is posted. An exception escaping either step reports false.
     */
    public void startLoading() {
        Runnable downloadVideoRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    loadAdImages();
                    if (!isLocalStorage) {
                        downloadVideo();
                    } else {
                        loadVideoEndImage();
                    }
                } catch (Exception e) {
                    AdLogger.logDebug(logTag, "加载视频或图片时发生异常: " + e.getMessage());
                    if (listener != null) {
                        listener.onResult(false);
                    }
                }
            }
        };
        AdsThreadUtils.runOnThreadPool(downloadVideoRunnable);
    }

    public String getCoverFileName() {
        // Prefers the ad image when its name is set and its file exists. Otherwise it falls back
        // to the frame image name, which is null until loadVideoEndImage has run.
        if (TextUtils.isEmpty(adFileName)) {
            return videoEndFileName;
        }

        File file = null;
        if (isLocalStorage) {
            String filePath = ImageCache.getDirectory(AssetsZipLoader.assetsBaseName, false)
                    + File.separator + adFileName;
            file = new File(filePath);
        } else {
            file = new File(AppFilesDir.getFilesDirPath() + File.separator + adFileName);
        }

        if (file.exists()) {
            return adFileName;
        } else {
            return videoEndFileName;
        }
    }

    public String getAdMarkup() {
        return adData.getAdMarkup();
    }

    public boolean isLocalVideo() {
        return isLocalStorage;
    }

    public String getAtu() {
        // Passes null as the default value and removes every space from the atu value that comes
        // back.
        String atu = ConfigParser.parseString(adData.getAtuParams().get("atu"), null);
        if (atu != null)
            atu = atu.replaceAll(" ", "");
        return atu;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getVideoRes() {
        String res = adData.getVideoRes();
        if (res != null)
            res = res.replaceAll(" ", "");
        return res;
    }

    public String getAdPosition() {
        return adData.getAdPosition();
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public String getCachePath() {
        return cachePath;
    }

    /**
     * Returns the config's auto-play flag. The storage mode comes from the config's isEnabled
     * instead.
     */
    public boolean isEnabled() {
        return adData.isAutoPlay();
    }

    public String getSlotId() {
        return adData.getSlotId();
    }

    public Serializable getExtrasSerializable() {
        return toSerializableMap(extras);
    }

    public void setListener(VideoEndCallback listener) {
        this.listener = listener;
    }

    public int getVideoType() {
        return adData.getVideoType();
    }

    public VideoAdLoader(Context context) {
        // The application context keeps the Volley singleton from holding an activity.
        volleySingleton = VolleySingleton.getInstance(context.getApplicationContext());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 下载视频
     */
    private void downloadVideo() {
        AdLogger.logDebug(logTag, "开始处理视频广告 file : " + videoFileName);
        File videoFile = new File(AppFilesDir.getFilesDirPath() + File.separator + videoFileName);
        InputStream is = null;
        OutputStream os = null;
        try {
            // A file that already exists is treated as a complete download and goes straight to
            // frame extraction.
            if (!videoFile.exists()) {
                videoFile.createNewFile();
                URL url = new URL(adData.getVideoUrl());
                URLConnection conn = url.openConnection();
                is = AppLovinNetworkBridge.urlConnectionGetInputStream(conn);
                byte[] buf = new byte[1024];
                int len;

                // 保存文件
                os = AppLovinFilesBridge.fileOutputStreamCtor(videoFile);
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
                os.close();
                is.close();
                AdLogger.logDebug(logTag, "开始处理视频广告end : ");
                // Runs after both streams are closed, so the retriever sees the fully written
                // file.
                loadVideoEndImage();
            } else {
                AdLogger.logDebug(logTag, "file.exists() true ");
                loadVideoEndImage();
            }
        } catch (Exception e) {
            // The partial file must go; otherwise it would count as a finished download on the
            // next attempt.
            if (videoFile.exists()) {
                videoFile.delete();
            }
            AdLogger.logDebug(logTag, "开始处理视频广告 e : " + e.getMessage());

            if (listener != null) {
                listener.onResult(false);
            }
        } finally {
            // On the normal path the streams are already closed, so these mainly close them when
            // the download fails partway.
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private void setVideoDuration(int duration) {
        // A config width of 1 or more overrides the measured duration. With a width of 0 and a 15
        // s file, videoDuration becomes 15.
        videoDuration = adData.getWidth();
        AdLogger.logDebug(logTag, "setVideoDura mVideoDura :" + videoDuration);
        if (videoDuration < 1) {
            videoDuration = duration;
        }
    }

    /**
     * Keeps the target file name for one request, because Volley's listener only receives the
     * bitmap.
     */
    private class CoverImageListener implements Response.Listener<Bitmap> {
        private String fileName;

        private void setFileName(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public void onResponse(final Bitmap bitmap) {
            AdLogger.logDebug(logTag, "网络请求视频覆盖页成功 filename : " + fileName);
            Runnable coverImageDownloadRunnable = new Runnable() {
                @Override
                public void run() {
                    saveCoverBitmap(bitmap, fileName);
                }
            };
            // Moves the PNG encoding and the file write off the response callback and onto the
            // pool thread.
            AdsThreadUtils.runOnThreadPool(coverImageDownloadRunnable);
        }
    }

    public String toApiFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 使用正则表达式来移除"/, ?, :"等符号
        URL uri = null;
        try {
            // An empty or malformed URL gives null. A URL whose path is /ads/v1/clip.mp4 gives
            // adsv1clip.mp4, because the query is not part of the path.
            uri = new URL(url);
        } catch (MalformedURLException mue) {
            return null;
        }
        String path = uri.getPath();
        Pattern pattern = Pattern.compile("[/?:]");
        Matcher matcher = pattern.matcher(path);
        String apiFileName = matcher.replaceAll("").trim();
        AdLogger.logDebug(logTag, "getApiFileName " + apiFileName);
        return apiFileName;
    }

    public int getAdCount() {
        return adData.getAdCount();
    }
}
