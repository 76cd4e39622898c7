package com.common.common;

import java.util.Locale;

/**
 * The servers the app talks to, each named by the business id that its requests carry
 * (Request.getBizName), by which the network layer tells their requests apart.
 */
public enum HostConstants {
    EVENT,
    ADSCFG,
    REMOTECFG,
    ATTRIBUTION,
    ANNOUNCEMENT,
    SENSITIVEWORDSERV;

    /**
     * The constant's name in lower case, e.g. "remotecfg".
     */
    public String getBizName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
