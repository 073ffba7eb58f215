/*
 * Top-level row of an expandable chapter list, built from a ChapterItem. The constructor copies
 * the id, title, dates and live status and derives hasItem, while hasLive, isClick and
 * isLastV0Item start false and change only through their setters. As an AbstractExpandableItem it
 * holds MultiItemEntity children, and it reports item type 0 and level 0 to the adapter.
 */
package com.talrinex.phone.domain;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renlerio.common.domain.ChapterItem;

public class LevelCate0Item extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {

    private String id;
    private String title;
    private String startTime;
    private String startDate;

    private String endTime;
    private String liveStatus;
    private boolean hasLive;
    private boolean isClick;
    private boolean hasItem;
    private int firstIndex;

    public boolean isLastV0Item() {
        return isLastV0Item;
    }

    public void setLastV0Item(boolean lastV0Item) {
        isLastV0Item = lastV0Item;
    }

    private boolean isLastV0Item = false;

    /**
     * mChapterItem must be non-null, and its getVideos() must return a non-null list, because
     * size() is called on it directly.
     */
    public LevelCate0Item(ChapterItem mChapterItem, int firstIndex) {
        id = mChapterItem.getId();
        title = mChapterItem.getTitle();
        startTime = mChapterItem.getStartTime();
        startDate = mChapterItem.getStartDate();
        endTime = mChapterItem.getEndTime();
        liveStatus = mChapterItem.getLiveStatus();
        // hasItem is true if there is any video or the flag is "1" or "2". For example, no videos
        // with flag "2" gives true, while no videos with flag "0" gives false. Writing
        // "1".equals(flag) keeps a null flag from throwing and makes it count as false.
        hasItem = mChapterItem.getVideos().size() > 0 || "1".equals(mChapterItem.getCompleteFlag()) || "2".equals(mChapterItem.getCompleteFlag());
        // Stored exactly as the caller passes it; no code here derives or checks it.
        this.firstIndex = firstIndex;
    }


    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isHasLive() {
        return hasLive;
    }

    public void setHasLive(boolean hasLive) {
        this.hasLive = hasLive;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * This value and the level below are both 0, the same values LevelDown0Item reports.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
