/*
 * Share service contract with an init step and two shareApp overloads: one takes a download URL,
 * the other a share link and a share type, and both take image paths.
 */
package com.common.route.share;

import app.util.IProvider;

public interface ShareProvider extends IProvider {
    void init();

    void shareApp(int type, String downloadUrl, String title, String content, String[] shareImgPaths);

    void shareApp(int type, String title, String content, String shareLink, String[] shareImgPaths, int shareType);
}
