package com.common.common;

/**
 * Names of the store channels that ChannelUtil tells apart from the others.
 */
public class Channel {

    public static final String GOOGLE = "google";

    public static final String SAMSUNG = "samsung";

    public static final String AMAZON = "amazon";
}
