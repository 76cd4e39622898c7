/*
 * Contract for in-game announcements, set up with a Context once the first scene has loaded and
 * told afterwards when configuration changes.
 */
package com.common.route.announcement;

import android.content.Context;

import app.util.IProvider;

public interface AnnouncementProvider extends IProvider {
    String TAG = "COM-AnnouncementProvider";

    void initInGameFirstSceneLoadEnd(Context context);

    void onConfigChanged();
}
