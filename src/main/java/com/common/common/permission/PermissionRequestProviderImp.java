package com.common.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.util.ActionCallback;
import app.util.OnlineConfig;
import app.util.PermissionProvider;
import app.util.PermissionUtils;
import app.util.UserAppHelper;

import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.permission.PermissionRequestProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android for the permissions a feature or the app needs and hands the answer on once the
 * game screen forwards the result. A request made with the frequency limit is withheld for 48
 * hours after the user last declined one (KEY_LIMIT_START). checkRequestPermission asks for every
 * permission of the manifest not yet granted and opens the app's settings page if any is declined.
 */
public class PermissionRequestProviderImp implements PermissionRequestProvider {

    public static final String KEY_LIMIT_START = "permission_limit_start";
    private static final long LIMIT_MILLIS = 48 * 60 * 60 * 1000L;
    private static final int REQUEST_FEATURE = 7001;
    private static final int REQUEST_CHECK = 7002;

    private PermissionProvider pending;
    private Activity checkActivity;
    private ActionCallback checkCallback;

    @Override
    public void requestPermissionWithFrequencyLimit(PermissionProvider providerObj) {
        long start = SharedPreferencesUtil.getInstance().getLong(KEY_LIMIT_START, 0);
        if (System.currentTimeMillis() - start < LIMIT_MILLIS) {
            Logger.LogD(TAG, "declined within 48 hours, request withheld");
            return;
        }
        requestPermission(providerObj);
    }

    @Override
    public void requestPermission(PermissionProvider providerObj) {
        Context context = UserAppHelper.getInstance().getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        String[] missing = PermissionUtils.getMissingPermissions(context, providerObj.getPermissions());
        if (missing == null) {
            providerObj.setGrantedPermissions(providerObj.getPermissions());
            return;
        }
        pending = providerObj;
        PermissionUtils.requestPermissions((Activity) context, missing, REQUEST_FEATURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_FEATURE && requestCode != REQUEST_CHECK) {
            return;
        }
        List<String> granted = new ArrayList<>();
        boolean declined = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                declined = true;
            }
        }
        if (declined) {
            SharedPreferencesUtil.getInstance().setLong(KEY_LIMIT_START, System.currentTimeMillis());
        }
        if (requestCode == REQUEST_FEATURE && pending != null) {
            PermissionProvider provider = pending;
            pending = null;
            if (!granted.isEmpty()) {
                provider.setGrantedPermissions(granted.toArray(new String[0]));
            }
        } else if (requestCode == REQUEST_CHECK && checkCallback != null) {
            ActionCallback callback = checkCallback;
            checkCallback = null;
            if (declined) {
                OnlineConfig.showPreferences(checkActivity);
            }
            callback.onAction();
        }
    }

    @Override
    public void checkRequestPermission(Activity activity, ActionCallback callback) {
        String[] missing = null;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                missing = PermissionUtils.getMissingPermissions(activity, info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.LogD(TAG, "no package info: " + e);
        }
        if (missing == null) {
            callback.onAction();
            return;
        }
        checkActivity = activity;
        checkCallback = callback;
        PermissionUtils.requestPermissions(activity, missing, REQUEST_CHECK);
    }
}
