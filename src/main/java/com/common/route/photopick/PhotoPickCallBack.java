package com.common.route.photopick;

/**
 * Receives the path of the image the user picked.
 */
public interface PhotoPickCallBack {
    void onImagePickSuccess(String imagePath);
}
