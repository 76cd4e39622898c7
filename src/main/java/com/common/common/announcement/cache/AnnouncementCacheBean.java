package com.common.common.announcement.cache;

/**
 * What is remembered of a shown announcement: its id, frequency type and when it was last shown.
 */
public class AnnouncementCacheBean {

    private int id;

    private int type;

    private long showTime;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
