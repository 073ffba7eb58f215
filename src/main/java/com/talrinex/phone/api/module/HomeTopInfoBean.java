/*
 * Head of the home page in three read-only lists: banners, topic tiles and activity pictures.
 * Banners and activity pictures carry the same three fields, a cover with a jump type and URL, but
 * they are separate classes and cannot be used in place of each other. Each list is null when it
 * is not set.
 */
package com.talrinex.phone.api.module;

import java.util.List;

/**
 * queryHomeHeadInfo data: banners, topic tiles and activity pictures.
 */
public class HomeTopInfoBean {
    private List<BannerListBean> bannerList;
    private List<TopicListBean> topicList;
    private List<ActivityListBean> activityList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    /**
     * A banner slide: a cover image and what a tap opens, given by jumpType and jumpUrl.
     */
    public static class BannerListBean {
        private String cover;
        private String jumpType;
        private String jumpUrl;

        public String getCover() {
            return cover;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    /**
     * A topic tile with id, title, icon and type; of its fields, only the id can be changed after
     * it is built.
     */
    public static class TopicListBean {
        private String tableId;
        private String tableTitle;
        private String tableIcon;
        private String tableType;

        public String getTableId() {
            return tableId;
        }

        /**
         * tableId is the only topic field with a setter, so the id can be replaced on the client.
         */
        public void setTableId(String tableId) {
            this.tableId = tableId;
        }

        public String getTableTitle() {
            return tableTitle;
        }

        public String getTableIcon() {
            return tableIcon;
        }

        public String getTableType() {
            return tableType;
        }
    }

    /**
     * Same fields as BannerListBean, kept as its own type for the activity pictures.
     */
    public static class ActivityListBean {
        private String cover;
        private String jumpType;
        private String jumpUrl;

        public String getCover() {
            return cover;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
