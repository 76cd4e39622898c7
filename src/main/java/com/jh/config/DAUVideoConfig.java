package com.jh.config;

/**
 * Rewarded video slot config: videotype 0 VIDEO, 1 VIDEO2, 2 VIDEO3, 3 VIDEO4, 8 VIDEO8
 * (exploratory), 9 other.
 */
public class DAUVideoConfig extends DAUAdzBaseConfig {
    public int videotype;
    public int closeBtn;
    public double bidTime0ut;

    public DAUVideoConfig() {
    }

    public DAUVideoConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
