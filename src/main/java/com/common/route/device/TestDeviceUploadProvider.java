/*
 * Contract with one no-argument method that uploads the current device and returns nothing.
 */
package com.common.route.device;

import app.util.IProvider;

public interface TestDeviceUploadProvider extends IProvider {

    void uploadDevice();
}
