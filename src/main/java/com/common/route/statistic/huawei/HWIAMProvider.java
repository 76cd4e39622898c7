/*
 * In-app messaging contract with init, a display toggle and a toggle for fetching messages.
 */
package com.common.route.statistic.huawei;

import app.util.IProvider;

public interface HWIAMProvider extends IProvider {
    final String TAG = "COM-HWIAMProvider";
    void initSDK();

    void setDisplayEnable(Boolean isChecked);

    void setFetchNMessageEnable(Boolean isChecked);
}
