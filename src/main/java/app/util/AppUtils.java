/*
 * Independent static helpers used around ad and web content, covering URL and deep-link handling,
 * file and bitmap preparation, view and resource lookup, and activity checks. openDeeplink builds
 * an intent and passes it to startActivityWithBrandSafety, which reports it as a possible ad click
 * and then starts it. Several helpers report failure by returning null, -1 or a status code
 * instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.common.common.UserApp;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.partials.AppLovinFilesBridge;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    public static boolean isValidUrl(String url) {
        // The literal "(null)" is rejected along with null, empty strings and anything not
        // starting with http; https also passes this prefix test.
        return url != null && url.length() != 0 && url.startsWith("http") && !url.equals("(null)");
    }

    public static String saveHtmlFile(Context context, String fileName, String content) {
        if (content == null) return null;
        try {
            File filePath = new File(context.getFilesDir(), "/html/");
            if (!filePath.exists()) {
                // mkdir creates only this one level, which is enough because getFilesDir is its
                // parent. A failed mkdir is not checked here; the later file calls then throw into
                // the catch.
                filePath.mkdir();
            }

            File file = new File(filePath.getAbsolutePath() + "/" + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            try (FileOutputStream fos = AppLovinFilesBridge.fileOutputStreamCtor(file)) {
                fos.write(content.getBytes());
            }

            return "file://" + file.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Searches direct children only, not deeper descendants, and returns the first child whose id
     * matches. Returns null for NO_ID, a null parent, no children or no match.
     */
    public static View findChildById(ViewGroup parent, int resId) {
        View childView = null;
        if (resId != View.NO_ID && parent != null && parent.getChildCount() != 0) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child.getId() == resId) {
                    childView = child;
                    break;
                }
            }
        }
        return childView;
    }

    /**
     * Scales both axes by one factor so the new height equals DisplayUtil.dpToPx of imageHeight.
     * For example, if that value is 300 and the bitmap is 200 px tall, the factor is 1.5, so the
     * width also grows by 1.5. A zero-height bitmap makes the factor infinite.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int imageHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleValue = (float) DisplayUtil.dpToPx(context, imageHeight) / (float) height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleValue, scaleValue);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return result;
    }

    /**
     * Looks up an id through the app's generated R class. It picks the nested class whose simple
     * name equals defType, such as drawable, and reads its static int field called name. Returns
     * -1 without logging if no nested class matches, and logs and returns -1 if the class or field
     * is missing.
     */
    public static int getResourceId(Context context, String defType, String name) {
        int id = -1;
        try {
            String packageNameFromApp = context.getPackageName();
            String rClass = packageNameFromApp + ".R";
            Class<?>[] subClasses = null;
            Class<?> clazz = null;
            clazz = Class.forName(rClass);
            subClasses = clazz.getClasses();
            Class<?> rClassWithResources = null;
            for (int i = 0; i < subClasses.length; i++) {
                // Nested class names have the form package.R$type, so the part after $ is the
                // resource type.
                String rClassName = subClasses[i].getName().split("\\$")[1];
                if (rClassName.equals(defType)) {
                    rClassWithResources = subClasses[i];
                    break;
                }
            }

            if (rClassWithResources != null) {
                Field field = rClassWithResources.getField(name);
                // The object argument is ignored because the field is static.
                id = field.getInt(rClassWithResources);
            }

        } catch (Exception e) {
            e.printStackTrace();
            name += " is not exits";
            AppLogger.logError("API ", name);
        }
        return id;
    }

    /**
     * Compares class names only. Any instance of the same class counts as on top, not just this
     * exact object. Always false while the app is in the background.
     */
    public static boolean isTopActivity(Context context) {
        String cmdName = context.getClass().getName();
        if (TextUtils.isEmpty(cmdName)) return false;
        if (UserApp.isBackground()) return false;
        Activity topAct = UserApp.getTopAct();
        return topAct != null && TextUtils.equals(cmdName, topAct.getClass().getName());
    }

    /**
     * Returns 0 when the link is null, empty, or starts with http or ftp. Returns 1 after an
     * activity is started, and 2 when parsing or starting throws.
     */
    public static int openDeeplink(Context context, String deepLink) {
        if (deepLink == null || deepLink.length() == 0 || deepLink.startsWith("http") || deepLink.startsWith("ftp")) {
            return 0;
        }

        try {
            AppLogger.logDebug("API ", "使用Deeplink:" + deepLink);
            Intent intent = Intent.parseUri(deepLink, Intent.URI_INTENT_SCHEME);
            // The intent is limited to browsable activities, and its explicit component and
            // selector are cleared, so it resolves only through intent filters. NEW_TASK is
            // required because context need not be an Activity.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivityWithBrandSafety(context, intent);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Picks the factor that makes the height the px value of 120 dp, then shrinks it if the width
     * would pass the screen width. For example, w=400 and h=200 with a max height of 360 give a
     * factor of 1.8 and a width of 720. On a 600 px screen the factor drops to 1.5, giving 600 by
     * 300.
     */
    public static ImageSize calculateFitSize(Context context, int w, int h) {
        ImageSize result = new ImageSize();
        int screenWidth = DisplayUtil.getScreenWidth(context);
        DisplayUtil.getScreenHeight(context);
        int maxHeight = DisplayUtil.dpToPx(context, 120);
        float scaleValue = maxHeight / (float) h;
        if ((float) w * scaleValue > screenWidth) {
            scaleValue = screenWidth / (float) w;
        }
        result.width = (int) ((float) w * scaleValue);
        result.height = (int) ((float) h * scaleValue);
        return result;
    }

    /**
     * Returns the last substring that looks like a file name with one of the listed extensions.
     * For example, "a/b/clip.mp4?x=1" gives "clip.mp4". Otherwise it returns Base64Encoder2.encode
     * of the whole URL plus suffix, or null if that throws.
     */
    public static String getUrlFileName(String url, String suffix) {
        if (url == null) {
            AppLogger.logDebug("", "getUrlFileName url is null");
            return null;
        }
        String fileName = null;
        String regex = "[\\w\\.\\-]+[\\.](";
        String mp4Extensions = "avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc";
        regex += mp4Extensions;
        Pattern pattern = Pattern.compile(regex + ")");

        Matcher matcher = pattern.matcher(url);
        // Each match overwrites the one before, so the last match in the URL wins.
        while (matcher.find()) {
            fileName = matcher.group();
        }
        if (TextUtils.isEmpty(fileName)) {
            try {
                fileName = Base64Encoder2.encode(url) + suffix;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }

    // Starts the activity after reporting the intent as a possible ad click
    public static void startActivityWithBrandSafety(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns before any reporting or starting, so callers such as openDeeplink
        // still count it as handled.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.applovin");
        context.startActivity(intent);
    }
}
