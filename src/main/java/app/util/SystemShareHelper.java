/*
 * Shares the app link, an image or a file through the system share flow. shareAppByType logs the
 * request and reports a "share" event via OnlineConfig. It then posts to the UI thread a call to
 * one of four share methods, chosen by type, each given the market share URL. Those methods fill
 * "%s" markers in the title and text from args, append the URL when the text lacks it, and pass a
 * broadcast PendingIntent to an OnlineConfig share call; the PendingIntent's receiver is
 * registered once and kept in a static field.
 */
package app.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.common.common.UserApp;
import com.common.common.utils.Logger;
import com.common.game.GameActHelper;
import com.common.game.UserGameHelper;

import java.util.HashMap;
import java.util.Map;

public class SystemShareHelper {

    /**
     * Type 0 is plain, 1 carries a payload, 2 is an image and 4 is a file. Any other value, such
     * as 3, posts a Runnable that does nothing, yet the event is still reported and afterShareApp
     * still runs.
     */
    public void shareAppByType(final int shareType, String title, String content, String imgFile, String[] args) {
        Logger.LogD("COM-ShareHelper", "shareApp---type:" + shareType + ",title:" + title + ",content:" + content + ",imgFile:" + imgFile);
        Map<String, String> shareEventMap = new HashMap();
        shareEventMap.put("type", "system");
        shareEventMap.put("share_type", "" + shareType);
        OnlineConfig.onNewEvent("share", shareEventMap);

        // A null args becomes an empty array, so the log loop and the format helpers can read
        // args.length without a null check.
        String[] safeArgs = args == null ? new String[0] : args;
        for (int i = 0; i < safeArgs.length; i++) {
            Logger.LogD("COM-ShareHelper", "args[" + i + "]:" + safeArgs[i]);
        }
        // The context must be an Activity, or the cast throws ClassCastException. If it is null or
        // finishing, nothing is shared, but the event and afterShareApp still fire.
        final Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {

                @Override // java.lang.Runnable
                public void run() {
                    if (shareType == 0) {
                        SystemShareHelper.this.shareAppPlain(activity, title, content, GameActHelper.getMarketShareUrl(), safeArgs);
                    } else if (shareType == 1) {
                        SystemShareHelper.this.shareAppWithPayload(activity, title, content, GameActHelper.getMarketShareUrl(), safeArgs);
                    } else if (shareType == 2) {
                        SystemShareHelper.this.shareImageBySystem(activity, title, content, GameActHelper.getMarketShareUrl(), imgFile, safeArgs);
                    } else if (shareType == 4) {
                        SystemShareHelper.this.shareFileBySystem(activity, title, content, GameActHelper.getMarketShareUrl(), imgFile, safeArgs);
                    }
                }
            });
        }
        // Runs synchronously with 0, before the posted Runnable has necessarily run, so it does
        // not depend on how the share turns out.
        UserGameHelper.afterShareApp(0);
    }

    /**
     * The last argument holds a prefix followed by a JSON part starting at "{",
     * which is Base64-encoded and appended to the share URL.
     */
    public void shareAppWithPayload(Context context, String title, String content, String shareUrl, String[] args) {
        if (context == null) {
            context = UserApp.curApp();
        }
        // Needs a non-empty args whose last entry contains "{", or the indexing or substring
        // throws. For example, "?d={...}" keeps "?d=" and Base64-encodes "{...}", using the
        // platform default charset from getBytes().
        String param = args[args.length - 1];
        int paramStart = param.indexOf("{");
        // Base64.DEFAULT pads and wraps the output with newlines.
        param = param.substring(0, paramStart) + new String(Base64.encode(param.substring(paramStart).getBytes(), Base64.DEFAULT));
        // Formatting uses the original args, so a "%s" matched to the last entry inserts its raw,
        // unencoded text.
        if (!TextUtils.isEmpty(title)) {
            title = formatText(title, args);
        }
        // The share URL followed by the kept prefix and the encoded JSON, for example
        // "<url>?d=<base64>".
        String payloadUrl = shareUrl + param;
        String text = content;
        if (TextUtils.isEmpty(text)) {
            text = payloadUrl;
        } else {
            String formatted = formatText(text, args);
            // The URL is appended only when the formatted text lacks it. For example, content
            // "Play %s" with args {"X"} becomes "Play X <payloadUrl>".
            if (formatted != null && !formatted.contains(payloadUrl)) {
                formatted = formatted + " " + payloadUrl;
            }
            text = formatted;
        }
        PendingIntent intent = createShareReceiverIntent(context);
        // payloadUrl is sent both inside the text and as its own argument.
        OnlineConfig.shareAppBySys(context, title, text, payloadUrl, intent);
    }


    public void shareImageBySystem(Context context, String title, String content, String shareUrl, String imagePath, String[] args) {
        String formattedTitle;
        if (context == null) {
            context = UserApp.curApp();
        }
        // An empty or null title is passed on as is, without formatting.
        if (!TextUtils.isEmpty(title)) {
            formattedTitle = formatText(title, args);
        } else {
            formattedTitle = title;
        }
        String text = content;
        // With empty content, the share URL alone becomes the text.
        if (TextUtils.isEmpty(text)) {
            text = shareUrl;
        } else {
            String formatted = formatText(text, args);
            if (formatted != null && !formatted.contains(shareUrl)) {
                formatted = formatted + " " + shareUrl;
            }
            text = formatted;
        }
        PendingIntent intent = createShareReceiverIntent(context);
        OnlineConfig.shareImageBySys(context, formattedTitle, text, shareUrl, imagePath, intent);
    }


    public void shareAppPlain(Context context, String title, String content, String shareUrl, String[] args) {
        if (context == null) {
            context = UserApp.curApp();
        }
        if (!TextUtils.isEmpty(title)) {
            title = formatText(title, args);
        }
        if (!TextUtils.isEmpty(content)) {
            String formatted = formatText(content, args);
            // Here shareUrl is reused as the message: empty content sends the bare URL; otherwise
            // the formatted text is sent, plus the URL if it is missing.
            if (formatted == null || formatted.contains(shareUrl)) {
                shareUrl = formatted;
            } else {
                shareUrl = formatted + " " + shareUrl;
            }
        }
        PendingIntent intent = createShareReceiverIntent(context);
        // Unlike the other share methods, the separate URL argument is an empty string.
        OnlineConfig.shareAppBySys(context, title, shareUrl, "", intent);
    }

    public void shareFileBySystem(Context context, String title, String content, String shareUrl, String filePath, String[] args) {
        String formattedTitle;
        if (context == null) {
            context = UserApp.curApp();
        }
        if (!TextUtils.isEmpty(title)) {
            formattedTitle = formatText(title, args);
        } else {
            formattedTitle = title;
        }
        String text = content;
        // Same text rule as for images: empty content means the URL alone.
        if (TextUtils.isEmpty(text)) {
            text = shareUrl;
        } else {
            String formatted = formatText(text, args);
            if (formatted != null && !formatted.contains(shareUrl)) {
                formatted = formatted + " " + shareUrl;
            }
            text = formatted;
        }
        PendingIntent intent = createShareReceiverIntent(context);
        OnlineConfig.shareFileBySys(context, formattedTitle, text, shareUrl, filePath, intent);
    }

    /**
     * Replaces each "%s" in order with the matching argument, starting at {@code index}.
     */
    private String formatArgs(String text, String[] args, int index) {
        // Recursion stops when no "%s" remains or args run out, which leaves later markers
        // literal. For example, "%s vs %s" with {"A"} gives "A" plus formatArgs(" vs %s", args,
        // 1), which returns " vs %s" unchanged because args.length is 1, so the result is "A vs
        // %s".
        if (text.contains("%s") && args.length > index) {
            int markerIndex = text.indexOf("%s");
            int lenS = 2;
            // Only the first "%s" in the text is replaced, and any other "%" before it stays as
            // written; the rest recurses with the next index.
            text = text.substring(0, markerIndex) + args[index] + formatArgs(text.substring(markerIndex + lenS), args, index + 1);
        }
        return text;
    }

    /**
     * Static, so one receiver is shared by all instances; the null check below relies on it to
     * register only once per process.
     */
    private static ShareResultReceiver shareReceiver;

    /**
     * Registers one ShareResultReceiver for the share action on the application context the first
     * time and returns a broadcast PendingIntent for the same action.
     */
    private PendingIntent createShareReceiverIntent(Context context) {
        int androidSdkInt = Build.VERSION.SDK_INT;
        Intent intent = new Intent("com.common.remover.SHARE_ACTION");
        if (shareReceiver == null) {
            shareReceiver = new ShareResultReceiver();
            // RECEIVER_NOT_EXPORTED, available from API 33, limits delivery to broadcasts sent by
            // this app.
            if (androidSdkInt >= Build.VERSION_CODES.TIRAMISU) {
                context.getApplicationContext().registerReceiver(shareReceiver, new IntentFilter("com.common.remover.SHARE_ACTION"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(shareReceiver, new IntentFilter("com.common.remover.SHARE_ACTION"));
            }
        }

        // From API 31, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added.
        // Request code 0 with FLAG_UPDATE_CURRENT gives every call the same PendingIntent,
        // refreshed with this intent.
        if (androidSdkInt >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Always starts at argument 0, so the title and the text are each filled from the first args
     * independently.
     */
    private String formatText(String text, String[] args) {
        return formatArgs(text, args, 0);
    }
}
