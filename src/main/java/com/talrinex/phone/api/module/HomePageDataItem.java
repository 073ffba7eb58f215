/*
 * Builds home-page sections as typed items. Each static parse method wraps one kind of server
 * data, records a section constant in type and stores the raw data in realItem as an Object.
 * Readers switch on getType and cast getRealItem to whatever list or bean its parser stored. Items
 * are Comparable, so a list of them sorts by the numeric value of type and then by subSortType.
 * Most parsers return null for null or empty input, so callers must skip null results.
 */
package com.talrinex.phone.api.module;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePageDataItem implements Serializable, Comparable {

    public static final int ITEM_BANNER = 0;
    public static final int ITEM_CATELOGS_FOUR = 1;//4个分类元素展示
    public static final int ITEM_CATELOGS_FIVE = 2;//5个分类元素展示
    public static final int ITEM_PROMOTION = 3;
    public static final int ITEM_MIAO_SHA = 4;
    /**
     * The constants are not in numeric order here: ITEM_CLASSICS is 8 and ITEM_HOT_LIVE is 7, so
     * sorting puts hot live before classics, and the recommend constants 5 and 6 come before both.
     */
    public static final int ITEM_CLASSICS = 8;
    public static final int ITEM_HOT_LIVE = 7;
    //推荐
    public static final int ITEM_RECOMMEND_MANEY_COURSE = 6;
    public static final int ITEM_RECOMMEND_ONE_COURSE = 5;//推荐单课程
    //底部栏目展示
    public static final int ITEM_BOTTOM_VIEW = 9;
    /**
     * Starts at -1, which matches no constant, so an item whose type was never set sorts ahead of
     * the banner (0).
     */
    private int type = -1;
    private Object realItem;
    /**
     * Public and read directly in compareTo, where it only breaks ties between items of equal
     * type.
     */
    public int subSortType;
    private boolean showFirstGap = false;

    public boolean isShowFirstGap() {
        return showFirstGap;
    }

    public void setShowFirstGap(boolean showFirstGap) {
        this.showFirstGap = showFirstGap;
    }

    public void setSubSortType(int subSortType) {
        this.subSortType = subSortType;
    }

    public static HomePageDataItem parseBannerItem(List<HomeTopInfoBean.BannerListBean> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return null;
        }
        HomePageDataItem homePageDataItem = new HomePageDataItem();
        homePageDataItem.setType(ITEM_BANNER);
        homePageDataItem.setRealItem(itemList);
        return homePageDataItem;
    }

    public static HomePageDataItem parseCateLogsItem(List<HomeTopInfoBean.TopicListBean> cateList) {
        HomePageDataItem homePageDataItem = new HomePageDataItem();
        // Exactly 4 entries selects the four-item layout. Any other size selects the five-item
        // layout, and above 5 only the first 5 are kept through subList, a view over the caller's
        // list rather than a copy. For example, 7 entries give ITEM_CATELOGS_FIVE holding entries
        // 0-4, and 3 entries give ITEM_CATELOGS_FIVE holding all 3.
        if (cateList.size() == 4) {
            homePageDataItem.setType(ITEM_CATELOGS_FOUR);
        } else {
            homePageDataItem.setType(ITEM_CATELOGS_FIVE);
            if (cateList.size() > 5) {
                cateList = cateList.subList(0, 5);
            }
        }
        homePageDataItem.setRealItem(cateList);
        return homePageDataItem;
    }

    /**
     * 上半部活动展示
     * @param activityList
     * @return
     */
    public static HomePageDataItem parsePromotionItem(List<HomeTopInfoBean.ActivityListBean> activityList) {
        if (activityList == null || activityList.size() == 0) {
            return null;
        }
        HomePageDataItem homePageDataItem = new HomePageDataItem();
        homePageDataItem.setType(ITEM_PROMOTION);
        homePageDataItem.setRealItem(activityList);
        return homePageDataItem;

    }

    /**
     * 上半部秒杀展示
     * @param miaoShaCate
     * @return
     */
    public static HomePageDataItem parseMiaoShaItem(HomeMiaoShaCateBean miaoShaCate) {
        if (null == miaoShaCate){
            return null;
        }
        HomePageDataItem homePageDataItem = new HomePageDataItem();
        homePageDataItem.setType(ITEM_MIAO_SHA);
        homePageDataItem.setRealItem(miaoShaCate);
        return homePageDataItem;

    }

    /**
     * 精品课程
     * @param qualityCoursesList
     * @return
     */
    public static HomePageDataItem parseQualityVideoItem(List<HomeBottonInfoBean.QualityVideoCoursesBean> qualityCoursesList) {
        if (qualityCoursesList == null || qualityCoursesList.size() == 0 ) {
            return null;
        }
        HomePageDataItem homePageDataItem = new HomePageDataItem();
        homePageDataItem.setType(ITEM_CLASSICS);
        homePageDataItem.setRealItem(qualityCoursesList);
        return homePageDataItem;
    }

    /**
     * 热门直播
     * @param list
     * @return
     */
    public static HomePageDataItem parseHotLiveItem(List<HomeBottonInfoBean.HotLiveCoursesBean> list) {
        if (list == null || list.size() == 0 ) {
            return null;
        }
        HomePageDataItem homePageDataItem = new HomePageDataItem();
        homePageDataItem.setType(ITEM_HOT_LIVE);
        homePageDataItem.setRealItem(list);
        return homePageDataItem;
    }

    /**
     * 底部分类课程
     * @param list
     * @return
     */
    public static HomePageDataItem parseBottomView(List<HomeInterentBean.CategoryListBean> list) {
        if (list == null || list.size() == 0 ) {
            return null;
        }
        HomePageDataItem homePageDataItem = new HomePageDataItem();
        homePageDataItem.setType(ITEM_BOTTOM_VIEW);
        homePageDataItem.setRealItem(list);
        return homePageDataItem;
    }

    public static List<HomePageDataItem> parseRecommendItem(List<HomeBottonInfoBean.RecommendCourseBean> recommendList) {
        if (recommendList == null || recommendList.size() == 0) {
            return null;
        }
        List<HomePageDataItem> list = new ArrayList<HomePageDataItem>();
        for (HomeBottonInfoBean.RecommendCourseBean recommendCourseBean : recommendList) {
            // Entries that are null or have an empty course list are skipped, so a non-empty input
            // can still produce an empty list rather than null.
            if (recommendCourseBean == null || recommendCourseBean.getCourseList().size() <= 0) {
                continue;
            }
            HomePageDataItem homePageDataItem = new HomePageDataItem();
            homePageDataItem.setType(ITEM_RECOMMEND_MANEY_COURSE);
            homePageDataItem.setRealItem(recommendCourseBean);
            // Every recommend item gets subSortType 0, so recommend items compare as equal to each
            // other and a stable sort keeps their input order.
            homePageDataItem.setSubSortType(0);
            list.add(homePageDataItem);
        }

        return list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getRealItem() {
        return realItem;
    }

    public void setRealItem(Object realItem) {
        this.realItem = realItem;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // A null argument puts this item after it by returning 1, and an object of another class
        // compares as equal by returning 0.
        if (o == null) {
            return 1;
        }
        if (o instanceof HomePageDataItem) {
            HomePageDataItem homePageDataItem = (HomePageDataItem) o;
            // For different types the result is the difference of the types, so 7 against 8 gives
            // -1 and hot live sorts first. For equal types the result is the difference of
            // subSortType.
            if (homePageDataItem.type == type) {
                return subSortType - ((HomePageDataItem) o).subSortType;
            } else {
                return type - homePageDataItem.type;
            }
        } else {
            return 0;
        }
    }
}
