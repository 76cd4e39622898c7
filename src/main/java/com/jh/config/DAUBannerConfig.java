package com.jh.config;

/**
 * Banner slot config: bannerType 0 BANNER, 1 BANNER2 (collapsible), 2 BANNER3, 9 other.
 */
public class DAUBannerConfig extends DAUAdzBaseConfig {
    public int bannerType;
    public int closeBtn;
    public double banRefreshTime;
    public double banShowInterTime;
    public double banCloseTime;
    public double interOtherItst;
    public double bidTime0ut;
    public double bidAdvanceTime;
    public String ecpmBannerList;

    public DAUBannerConfig() {
    }

    public DAUBannerConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
