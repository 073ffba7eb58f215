/*
 * Top-level row of an expandable directory whose children are CourseDirectoryItemInfo entries; it
 * reports item type 0 and level 0. It is built either from a ChaptersBean, which sets only hasItem
 * and firstIndex, or from a title, which leaves hasItem false.
 */
package com.talrinex.phone.domain;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renlerio.common.domain.ChaptersBean;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;

public class LevelDown0Item extends AbstractExpandableItem<CourseDirectoryItemInfo> implements MultiItemEntity {


    private String title;
    private boolean hasItem;
    private int firstIndex;

    /**
     * The title stays null on this path. getVideos() must return a non-null list, and a single
     * video is enough to make hasItem true.
     */
    public LevelDown0Item(ChaptersBean mChaptersBean, int firstIndex) {
        hasItem = mChaptersBean.getVideos().size() > 0;
        this.firstIndex = firstIndex;
    }

    public LevelDown0Item(String title,int firstIndex) {
        this.title = title;
        this.firstIndex= firstIndex;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public boolean isHasItem() {
        return hasItem;
    }

    public void setHasItem(boolean hasItem) {
        this.hasItem = hasItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
