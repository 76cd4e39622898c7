package com.facebook.biddingkit.bidbean;

import java.util.List;

/**
 * Stand-in for the bidding kit's media bean: holds the creative of a bid response (rich media or
 * image, its size, landing url and tracker urls).
 */
public class BidMediaBean {
    private int mediaType;
    private String mediaContent;
    private int w;
    private int h;
    private String imgUrl;
    private String ctaUrl;
    private List<String> impressiontrackers;
    private List<String> clicktrackers;

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaContent(String mediaContent) {
        this.mediaContent = mediaContent;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setCtaUrl(String ctaUrl) {
        this.ctaUrl = ctaUrl;
    }

    public void setImpressiontrackers(List<String> impressiontrackers) {
        this.impressiontrackers = impressiontrackers;
    }

    public void setClicktrackers(List<String> clicktrackers) {
        this.clicktrackers = clicktrackers;
    }
}
