/*
 * Upgrade contract that loads config, follows activity create, resume, pause and destroy, checks
 * whether to show an update entrance, and shows config or click dialogs.
 */
package com.common.route.upgrade;

import android.app.Activity;
import android.content.Context;

import app.util.IProvider;

public interface ForeignUpgradeProvider extends IProvider {
    void doLoadConfig(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume();

    void onActivityDestroy();

    void onActivityPause();

    boolean checkShowUpdateEntrance();

    void showConfigDialog(Context activity);

    void showClickDialog();
}
