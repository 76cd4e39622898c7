/*
 * Supports a feedback feature with static helpers that share no state. One fills a JSON request
 * with device, app, locale and capability fields. Another copies a user-picked image into a
 * "feedback" folder under the cache directory, and another empties that folder again. Others
 * decode image files downsampled to a requested size and scale pixel sizes by screen width.
 * clearFeedbackCache checks both the external and the internal cache, because the copy prefers
 * external storage when it exists.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.safedk.android.internal.partials.AppLovinFilesBridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public class FeedbackUtil {

    /**
     * Fills the given JSON object in place. Any exception is printed and stops the filling, so the
     * object may hold only the fields put before the failure.
     */
    public static void fillRequestParams(JSONObject object, Context context) {
        try {
            object.put("deviceid", UserAppHelper.getDeviceCode(false));
            // When the app type name equals the SDK type, the request is marked with proxy "1" and
            // appid comes from UnionIdUtils. Otherwise appid carries the SDK version string.
            if (AppType.SDK.name.equals(UserAppHelper.getAppTypeName())) {
                object.put("proxy", "1");
                object.put("appid", UnionIdUtils.getUmengAppKey(context));
            } else {
                object.put("appid", UserAppHelper.getSdkVersion());
            }
            object.put("pkgid", UserAppHelper.getPackageName(context));
            object.put("appver", UserAppHelper.getFormattedVersion(context));
            object.put("devver", "1.1");
            // Joins four build fields with commas in manufacturer, product, brand, model order.
            // Locale.ENGLISH keeps the formatting independent of the device locale.
            object.put("devicemodel", String.format(Locale.ENGLISH, "%s,%s,%s,%s", Build.MANUFACTURER, Build.PRODUCT, Build.BRAND, Build.MODEL));
            object.put("os", "1");
            object.put("osver", UserAppHelper.getOsVersion());
            object.put("chnl", UserAppHelper.getChannel());
            object.put("lang", getLanguageCode());
            object.put("isroot", UserAppHelper.isDeviceRooted() ? "1" : "0");
            object.put("version", "1.0");
            // The image-support flag comes from the ads constants and defaults to false. True
            // sends feedsupport "1"; false sends "2" plus an empty fileNames entry.
            if(ConstantReader.getAdsContantValueBool("isFeedbackSupportImage",false)){
                object.put("feedsupport", "1");
            }else {
                object.put("feedsupport", "2");
                object.put("fileNames","");
            }
            String templateType = StyleConfig.getInstance().getStyleType();
            // styletype is left out entirely, rather than sent empty, when no style type is
            // configured.
            if (!TextUtils.isEmpty(templateType)) {
                object.put("styletype", templateType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Multiplies the size by the screen-width factor, rounds it and passes the result to
     * DisplayUtil.dpToPx as a dp value. For example, 20 with a smallest width of 600dp gives 20 ×
     * 1.3333334 ≈ 26.67, which rounds to 27.
     */
    public static int scaledPixels(Context context, int pixels) {
        float scale = getScreenScale(context);
        int scaledPix = Math.round(pixels * scale);
        return DisplayUtil.dpToPx(context, scaledPix);
    }

    /**
     * Copies the source file byte for byte into the feedback folder and returns the copy's
     * absolute path. It returns "" for an empty path, a missing or non-regular source, or an I/O
     * error.
     */
    public static String copyImageToFeedback(String srcPath, int index, Activity context) {
        if (TextUtils.isEmpty(srcPath)) return "";

        File src = new File(srcPath);
        if (!src.exists() || !src.isFile()) return "";

        // Prefers the external cache directory and falls back to the internal one when
        // getExternalCacheDir returns null.
        File baseDir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File feedbackDir = new File(baseDir, "feedback");
        if (!feedbackDir.exists()) {
            // The result of mkdirs is not checked. If the folder cannot be created, opening the
            // output stream fails and the method returns "".
            feedbackDir.mkdirs();
        }

        // The timestamp plus the index keeps names distinct when several images are copied in the
        // same millisecond. The .jpg extension is fixed whatever the source format, since the
        // bytes are not re-encoded.
        File destFile = new File(feedbackDir, "fb_" + System.currentTimeMillis() + "_" + index + ".jpg");

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = AppLovinFilesBridge.fileOutputStreamCtor(destFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return destFile.getAbsolutePath();
        } catch (IOException ignored) {
            // ignored
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // ignored
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // ignored
                }
            }
        }

        return "";
    }

    /**
     * Picks a factor from the smallest screen width in dp, with bands at 840 and above, 720–839
     * and 600–719. Anything narrower than 600 gets 1.0.
     */
    private static float getScreenScale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        int smallestScreenWidthDp = configuration.smallestScreenWidthDp;
        if (smallestScreenWidthDp >= 840) {
            return 1.7777778f;
        } else if (smallestScreenWidthDp >= 720) {
            return 1.5555556f;
        } else if (smallestScreenWidthDp >= 600) {
            return 1.3333334f;
        }
        return 1.0f;
    }

    /**
     * Decodes a file downsampled to roughly the requested size in RGB_565, which uses 2 bytes per
     * pixel. Returns null for an empty path or when both attempts fail.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(filePath)) return null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions into options, without allocating
            // pixels, so calcInSampleSize can use outWidth and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = calcInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            Bitmap bm = BitmapFactory.decodeFile(filePath, options);
            if (bm != null) return bm;
        } catch (Throwable ignored) {
            // ignored
        }

        // Runs when the first decode returned null or threw; catching Throwable also covers
        // OutOfMemoryError. It decodes again at double the sample size, never less than 2, so a
        // computed 4 becomes 8 and 1 becomes 2.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int s = calcInSampleSize(options, reqWidth, reqHeight);
            options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(2, s * 2);
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            return BitmapFactory.decodeFile(filePath, options);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Reduces the default locale to a short language code for the request. From Android N the
     * first entry of the default LocaleList is used. The result is "zh" or "zh-TW", a two-letter
     * code for the listed languages, or "other".
     */
    public static String getLanguageCode() {
        String languageCode = "";
        Locale defaultLocale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? LocaleList.getDefault().get(0)
                : Locale.getDefault();
        String lang = defaultLocale.getLanguage();
        String locale = defaultLocale.toString();
        if (lang.contains("zh")) {
            languageCode = "zh";
            // Taiwan and Hong Kong locales both map to "zh-TW": zh_HK gives "zh-TW" while zh_CN
            // gives "zh".
            if (locale.contains("zh_TW") || locale.contains("zh_HK")) {
                languageCode += "-TW";
            }
        } else if (Locale.ENGLISH.getLanguage().equals(lang) || Locale.UK.getLanguage().equals(lang) || Locale.US.getLanguage().equals(lang)) {
            languageCode = "en";
        } else if (Locale.FRANCE.getLanguage().equals(lang) || Locale.FRENCH.getLanguage().equals(lang)) {
            languageCode = "fr";
        } else if (Locale.ITALIAN.getLanguage().equals(lang) || Locale.ITALY.getLanguage().equals(lang)) {
            languageCode = "it";
        } else if (Locale.GERMAN.getLanguage().equals(lang) || Locale.GERMANY.getLanguage().equals(lang) || Locale.GERMAN.getLanguage().equals(lang)) {
            languageCode = "de";
        } else if (Locale.KOREAN.getLanguage().equals(lang) || Locale.KOREA.getLanguage().equals(lang)) {
            languageCode = "ko";
        } else if (Locale.JAPAN.getLanguage().equals(lang) || Locale.JAPANESE.getLanguage().equals(lang)) {
            languageCode = "ja";
        } else if ("ru".equalsIgnoreCase(lang)) {
            languageCode = "ru";
        } else if ("es".equalsIgnoreCase(lang)) {
            languageCode = "es";
        } else if ("pt".equalsIgnoreCase(lang)) {
            languageCode = "pt";
        } else if ("ms".equalsIgnoreCase(lang)) {
            languageCode = "ms";
        } else if ("in".equalsIgnoreCase(lang) || "id".equalsIgnoreCase(lang)) {
            languageCode = "in";
        } else if ("el".equalsIgnoreCase(lang)) {
            languageCode = "el";
        } else if ("cs".equalsIgnoreCase(lang)) {
            languageCode = "cs";
        } else {
            languageCode = "other";
        }
        return languageCode;
    }

    /**
     * Doubles the sample size while both halved dimensions still reach the request, so the decoded
     * image stays at least as large as requested. Take a 4000×3000 image and a 1000×750 request:
     * the halves are 2000×1500, and the loop goes 1→2→4, stopping because 2000/4 is 500, below
     * 1000. It returns 4, and returns 1 when the image already fits.
     */
    public static int calcInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return Math.max(1, inSampleSize);
    }

    /**
     * Clears the feedback folder under both cache roots, since copyImageToFeedback may have
     * written to either.
     */
    public static void clearFeedbackCache(Context context) {
        File extDir = context.getExternalCacheDir();
        File internalDir = context.getCacheDir();
        File extFeedbackDir = extDir != null ? new File(extDir, "feedback") : null;
        File internalFeedbackDir = internalDir != null ? new File(internalDir, "feedback") : null;
        deleteRecursive(extFeedbackDir);
        deleteRecursive(internalFeedbackDir);
    }

    /**
     * Deletes every regular file under the directory, recursing into subdirectories, while the
     * directories themselves remain. A null, missing or plain-file argument returns at once, and
     * errors are swallowed.
     */
    public static void deleteRecursive(File dir) {
        try {
            if (dir == null || !dir.exists()) return;
            if (dir.isFile()) return;
            File[] children = dir.listFiles();
            if (children == null) return;
            for (File child : children) {
                if (child == null) continue;
                if (child.isDirectory()) {
                    deleteRecursive(child);
                } else {
                    child.delete();
                }
            }
        } catch (Throwable ignored) {
            // ignored
        }
    }
}
