package com.common.route.photopick;

import android.app.Activity;

import app.util.IProvider;

/**
 * @Description 图片选择器的路由，负责选择图片，可选，可裁剪：会启动系统的Activity
 */
public interface PhotoPickProvider extends IProvider {

    String TAG = "COM-PhotoProvider";

    /**
     * Register with the Activity before either pick method, because both start system activities.
     * Unregister with the same Activity.
     */
    void registerPickLauncher(Activity activity);

    void unregisterPickLauncher(Activity activity);

    /**
     * 从相册选择一张图片
     * @param isCrop 调整为1:1比例
     * @param callBack 选中图片后的回调 path 为本地系统路径，可直接 file 访问
     */
    void pickPicFromAlbum(Activity activity, boolean isCrop, PhotoPickCallBack callBack);


    /**
     * 从相机拍摄一张图片
     * @param isCrop 调整为1:1比例
     * @param callBack 选中图片后的回调 path 为本地系统路径，可直接 file 访问
     */
    void pickPicFromCamera(Activity activity, boolean isCrop, PhotoPickCallBack callBack);
}
