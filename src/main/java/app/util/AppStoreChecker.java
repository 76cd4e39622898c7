package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.utils.Logger;

/**
 * Opens an app's page in an app store through a market:// link, in a given store app when its
 * package is named.
 */
public class AppStoreChecker {

    private static final String TAG = "COM-AppStoreChecker";

    /**
     * Opens appPkgName's page (this app's when empty) in storePkgName (any store when empty).
     * Returns true once the store is started; throws ActivityNotFoundException when no such store
     * is installed.
     */
    public static boolean gotoAppStore(Context context, String storePkgName, String appPkgName) {
        String appId = TextUtils.isEmpty(appPkgName) ? context.getPackageName() : appPkgName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        if (!TextUtils.isEmpty(storePkgName)) {
            intent.setPackage(storePkgName);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens appId's page in storePkgName. With anyStoreFallback, a missing store app falls back to
     * whatever store handles the link. Returns whether a store was opened.
     */
    public static boolean openPage(Activity activity, String appId, String storePkgName, boolean anyStoreFallback) {
        return open(activity, appId, storePkgName, anyStoreFallback);
    }

    /**
     * Opens this app's page, in the store of the channel it came from when there is one.
     */
    public static boolean openOwnStore(Activity activity) {
        return open(activity, activity.getPackageName(), DisplayUtil.detectChannel(), true);
    }

    /**
     * Opens this app's store page for rating; false when no store could take it.
     */
    public static boolean canOpenAppStore(Context context) {
        return open(context, context.getPackageName(), DisplayUtil.detectChannel(), true);
    }

    private static boolean open(Context context, String appId, String storePkgName, boolean anyStoreFallback) {
        try {
            return gotoAppStore(context, storePkgName, appId);
        } catch (ActivityNotFoundException e) {
            Logger.LogD(TAG, "no store " + storePkgName + " for " + appId);
        }
        if (anyStoreFallback && !TextUtils.isEmpty(storePkgName)) {
            try {
                return gotoAppStore(context, null, appId);
            } catch (ActivityNotFoundException e) {
                Logger.LogD(TAG, "no store for " + appId);
            }
        }
        return false;
    }
}
