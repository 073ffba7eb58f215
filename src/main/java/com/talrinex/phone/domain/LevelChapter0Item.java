package com.talrinex.phone.domain;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrinex.phone.api.module.ChapterInfoItem;

/**
 * Level-0 chapter row built from a ChapterInfoItem; its lessons are added as sub items.
 */
public class LevelChapter0Item extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    private String title;
    private String startDate;
    private String startTime;
    private String liveStatus;
    private int firstIndex;

    public LevelChapter0Item(ChapterInfoItem chapterInfoItem, int firstIndex) {
        title = chapterInfoItem.getTitle();
        startDate = chapterInfoItem.getStartDate();
        startTime = chapterInfoItem.getStartTime();
        liveStatus = chapterInfoItem.getLiveStatus();
        this.firstIndex = firstIndex;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public int getFirstIndex() {
        return firstIndex;
    }
}
