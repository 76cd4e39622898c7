// Stand-in for the Yandex Mobile Ads SDK: why a load failed.
package com.yandex.mobile.ads.common;

/**
 * The code and description of a failed load.
 */
public class AdRequestError {
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
