package com.common.apm.bean;

/**
 * One bitmap found much larger than the view that shows it.
 */
public class BigImageReportBean {

    public final String pageName;
    public final String location;
    public final String imageSize;
    public final String viewSize;
    public final long byteCount;
    public final float ratio;
    public final Object viewTag;

    public BigImageReportBean(String pageName, String location, String imageSize, String viewSize,
                              long byteCount, float ratio, Object viewTag) {
        this.pageName = pageName;
        this.location = location;
        this.imageSize = imageSize;
        this.viewSize = viewSize;
        this.byteCount = byteCount;
        this.ratio = ratio;
        this.viewTag = viewTag;
    }

    @Override
    public String toString() {
        return "BigImageReportBean{pageName=" + pageName + ", location=" + location
                + ", imageSize=" + imageSize + ", viewSize=" + viewSize + ", byteCount=" + byteCount
                + ", ratio=" + ratio + ", viewTag=" + viewTag + "}";
    }
}
