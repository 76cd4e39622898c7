package com.common.route.permission;

import android.app.Activity;

import app.util.PermissionProvider;
import app.util.IProvider;
import app.util.ActionCallback;

/**
 * Under the frequency limit, a request may be withheld for a period. Both request paths expect
 * onRequestPermissionsResult to be forwarded.
 */
public interface PermissionRequestProvider extends IProvider {

    String TAG = "COM-PermissionRequestManager";

    /**
     * 对某一权限申请进行限制，一段时间内不开放
     *
     * @param providerObj providerObj
     */
    void requestPermissionWithFrequencyLimit(PermissionProvider providerObj);

    /**
     * 权限申请
     *
     * @param providerObj providerObj
     */
    void requestPermission(PermissionProvider providerObj);

    /**
     * 配合使用
     *
     * @param requestCode requestCode
     * @param permissions permissions
     * @param grantResults grantResults
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions,
                                    int[] grantResults);

    /**
     * 检查权限状态，并且选择申请全部权限或者申请未获取的权限，申请失败，跳转权限设置
     *
     * @param activity activity
     * @param callback callback
     */
    void checkRequestPermission(Activity activity, ActionCallback callback);
}
