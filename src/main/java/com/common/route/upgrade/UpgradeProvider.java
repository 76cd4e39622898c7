/*
 * Upgrade contract with a config load for the welcome screen and an upgrade dialog that reports
 * through a callback.
 */
package com.common.route.upgrade;

import app.util.IProvider;

public interface UpgradeProvider extends IProvider {

    void onWelcomeLoadConfig();

    void showUpgradeDialog(IUpgradeCallBack callBack);
}
