package com.talrinex.phone.domain;

import com.talrinex.phone.api.module.ChapterInfoItem;

/**
 * Level-0 chapter row built from a ChapterInfoItem; its lessons are added as sub items.
 */
public class LevelChapter0Item extends Level0Item {
    public LevelChapter0Item(ChapterInfoItem chapterInfoItem, int firstIndex) {
        title = chapterInfoItem.getTitle();
        startDate = chapterInfoItem.getStartDate();
        startTime = chapterInfoItem.getStartTime();
        liveStatus = chapterInfoItem.getLiveStatus();
        this.firstIndex = firstIndex;
    }
}
