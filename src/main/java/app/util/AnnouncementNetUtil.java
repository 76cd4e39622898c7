/*
 * Builds and sends the announcement info request, and fetches announcement images with an on-disk
 * cache. fetchAnnouncements fills the request from the build flag, channel, app type, locale and
 * version, then hands it to AnnouncementNetUtil2.sendRequest with the response type used for
 * parsing. loadAnnouncementImage derives a file name with getImageName. If that PNG already sits
 * in the app's external files directory, it answers at once through the UI thread; otherwise it
 * queues an ImageDownloadTask on the cached thread pool. Callbacks are posted with
 * Activity.runOnUiThread, so the context passed in must be an Activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.common.common.announcement.net.AnnouncementGetInfoRequest;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.Logger;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;

public class AnnouncementNetUtil {
    private static String TAG = "AnnouncementNetUtil";


    public static void fetchAnnouncements(Context context, final NetCallback2<AnnouncementGetInfoResponse> callback) {
        // 创建请求对象
        AnnouncementGetInfoRequest request = new AnnouncementGetInfoRequest();
        //判断是否是编译测试环境，是则公告状态为1，否则为2
        boolean isTest = ConstantReader.getAdsContantValueBool("IsBuildTest", false);
        if (isTest) {
            //打包测试环境
            request.setAnnouncementState(1);
        } else {
            //打包非测试环境
            request.setAnnouncementState(2);
        }
        request.setChannelCode(ChannelUtil.getInstance().getFlag());
        request.setCtime(System.currentTimeMillis());
        // Apps whose type name matches AppType.SDK send the key from UnionIdUtils.getUmengAppKey
        // as aid; every other app type sends the SDK version in that field instead.
        if (AppType.SDK.name.equals(UserAppHelper.getAppTypeName())) {
            request.setAid(UnionIdUtils.getUmengAppKey(UserAppHelper.getApplication()));
        } else {
            request.setAid(UserAppHelper.getSdkVersion());
        }
        //语言代码
        request.setLanguageCode(LocaleUtils.getInstance().getLanguageCode(UserAppHelper.getApplication()));
        request.setVersionNo(SystemInfo.getInstance().getVersionNo(context));

        // The anonymous TypeToken subclass captures the full generic type at runtime, so the
        // response body can be deserialized into AnnouncementGetInfoResponse.
        Type responseType = new TypeToken<AnnouncementGetInfoResponse>() {
        }.getType();
        // 发起请求
        AnnouncementNetUtil2.sendRequest(request, ConstantReader.getAdsContantValueString("ANNOUNCEMENT_SERVER", "https://announce-api.example:8629"), "/AnnouncementServ/announcement/getInfo",
                responseType, "", "", callback);
    }

    private static void logDebug(String msg) {
        Logger.LogD(TAG, TAG + "---" + msg);
    }

    /**
     * 加载公告图片
     * @param mContext 上下文
     * @param path 图片路径
     * @param id 公告ID
     * @param callback 回调函数
     */
    public static void loadAnnouncementImage(final Context mContext,final String path,
                                      final String id,final NetCallback2<String> callback) {

        // The base and path are concatenated with no separator inserted, so path must carry its
        // own leading slash.
        final String spath = ConstantReader.getAdsContantValueString("ANNOUNCEMENT_IMAGE_SERVER", "https://announce-img.example") + path;

        // The start time lets both the cache-hit branch and the download task log how many
        // milliseconds passed since this call.
        final long s = System.currentTimeMillis();

        // 获取加载路径的图片名称（无法从路径获取时使用id）
        final String imageName = getImageName(spath, id);

        //本地已存在则直接回调
        File externalFilesDir = mContext.getExternalFilesDir(null);
        // Downloads are saved as the getImageName result plus ".png" whatever the source format,
        // so this lookup matches them; a hit skips the network entirely.
        if (new File(externalFilesDir, imageName + ".png").exists()) {
            Logger.LogD("COM-AnnouncementProvider", "gap:" + (System.currentTimeMillis() - s));
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Callers may pass a null callback; the lookup still runs but nothing is
                    // reported.
                    if (callback != null) {
                        callback.onSuccess(imageName);
                    }
                }
            });
            // Returning here keeps a cached image from also being downloaded again.
            return;
        }

        //如果不存在则下载
        ImageDownloadTask runnable = new ImageDownloadTask("announcement-AnnouncementNetUtil", spath, mContext, imageName, s, callback, id);

        //使用并发线程池进行下载
        ThreadPools.executeCached(runnable);
    }

    /**
     * 获取加载路径的图片名称
     *
     * @param path 加载路径
     * @param id   id（当无法从路径获取名称时使用）
     * @return 图片名称
     */
    public static String getImageName(String path, String id) {
        // name keeps the id when path has no slash, or when path is only slashes, because split
        // drops trailing empty strings and returns an empty array.
        String name = id;
        logDebug("getImgName---path:" + path);
        if (path.contains("/")) {
            String[] split = path.split("/");
            if (split != null && split.length > 0) {
                name = split[split.length - 1];

                // Example: ".../img/banner.jpg" gives "banner". ".../img/a.b.webp" has neither
                // suffix, so it is cut at the first dot, giving "a".
                if (name.contains(".jpg") || name.contains(".png")) {
                    name = name.replace(".jpg", "").replace(".png", "");
                } else {
                    if (name.contains(".")) {
                        int index = name.indexOf(".");
                        // index > 0 leaves names that start with a dot, such as ".cfg", unchanged
                        // instead of cutting them to an empty string.
                        if (index > 0) {
                            name = name.substring(0, index);
                        }
                    }

                }

            }
        }

        logDebug("getImgName---result:" + name);
        return name;
    }
}
