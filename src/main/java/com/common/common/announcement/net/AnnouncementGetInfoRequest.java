package com.common.common.announcement.net;

/**
 * Request body of the announcement query, sent as JSON: state (1 test build, 2 release), channel,
 * time, app id, language and app version.
 */
public class AnnouncementGetInfoRequest {

    private int announcementState;

    private String channelCode;

    private long ctime;

    private String aid;

    private int languageCode;

    private String versionNo;

    public void setAnnouncementState(int announcementState) {
        this.announcementState = announcementState;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setLanguageCode(int languageCode) {
        this.languageCode = languageCode;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
