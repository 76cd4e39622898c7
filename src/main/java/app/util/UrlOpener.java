package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in the browser (or whatever app handles it); a link nothing can open is only logged.
 */
public class UrlOpener {

    public static void openUrl(Context context, String url) {
        OnlineConfig.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
