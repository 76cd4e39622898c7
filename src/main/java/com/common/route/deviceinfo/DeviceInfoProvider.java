/*
 * Contract that reads Wi-Fi, SIM, telephony and device identifiers, each returned as a String,
 * plus one boolean reporting whether the network is roaming.
 */
package com.common.route.deviceinfo;

import app.util.IProvider;

public interface DeviceInfoProvider extends IProvider {

    String getBasicServiceSetID();

    String getServiceSetID();

    String getReceivedSignalStrengthIndicator();

    String getMac();

    String getDeviceId();

    String getSubscriberId();

    String getLine1Number();

    String getHardwareSerialNumber();

    String getSimSerialNumber();

    String getIpAddress();

    String getAndroidId();

    String getOsCountryCode();

    String getSimOperator();

    String getSimOperatorName();

    String getNetworkOperatorName();

    boolean isNetworkRoaming();
}
