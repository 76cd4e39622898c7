/*
 * Identified launch task named ADS_READ_ASSET that runs the all-process ads setup and then the
 * regular ads init on the current app.
 */
package com.common.tasks;

import app.util.IdentifiedBase;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;

public class AdsReadAssetTask extends IdentifiedBase {

    public static final String NAME = "ADS_READ_ASSET";

    public AdsReadAssetTask() {
        // The no-argument form passes true.
        this(true);
    }

    public AdsReadAssetTask(boolean selfDispatch) {
        // The single flag fills both super arguments, so they are always equal.
        super(NAME, selfDispatch, selfDispatch);
    }

    @Override
    public void run() {
        // The all-process setup runs before initAds, in that order.
        AdsManagerHelper.getInstance().initAdsInAllProcess(UserApp.curApp());
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());
    }
}
