package com.common.common.announcement.net;

/**
 * Answer of the announcement query: data.announcementInfoDTO holds the announcement to show (id,
 * text or image type, frequency type, click behaviour, title, content and pictures).
 */
public class AnnouncementGetInfoResponse extends NetResultBean {

    private Data data;

    public Data getData() {
        return data;
    }

    /** The data part of the answer. */
    public static class Data {

        private AnnouncementInfoDTO announcementInfoDTO;

        public AnnouncementInfoDTO getAnnouncementInfoDTO() {
            return announcementInfoDTO;
        }
    }

    /**
     * One announcement. announcementType: 1 text, 2 image. announcementFrequencyType: 1 every
     * time, 2 once, 3 once a day. clickBehavior: 1 close and leave the game, 2 close.
     */
    public static class AnnouncementInfoDTO {

        private int id;

        private int announcementType;

        private int announcementFrequencyType;

        private int clickBehavior;

        private String announcementTitle;

        private String announcementContent;

        private AnnouncementImgDTO announcementImgDTO;

        public int getId() {
            return id;
        }

        public int getAnnouncementType() {
            return announcementType;
        }

        public int getAnnouncementFrequencyType() {
            return announcementFrequencyType;
        }

        public int getClickBehavior() {
            return clickBehavior;
        }

        public String getAnnouncementTitle() {
            return announcementTitle;
        }

        public String getAnnouncementContent() {
            return announcementContent;
        }

        public AnnouncementImgDTO getAnnouncementImgDTO() {
            return announcementImgDTO;
        }
    }

    /** Paths of an image announcement's pictures, one per screen orientation. */
    public static class AnnouncementImgDTO {

        private String verticalScreenPicture;

        private String horizontalScreenPicture;

        public String getVerticalScreenPicture() {
            return verticalScreenPicture;
        }

        public String getHorizontalScreenPicture() {
            return horizontalScreenPicture;
        }
    }
}
