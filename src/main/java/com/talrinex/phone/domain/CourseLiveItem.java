/*
 * Wraps one ChapterItem so it can sit as an entry in a multi-type adapter list.
 */
package com.talrinex.phone.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrinex.phone.adapter.LiveExpandableCourseItemAdapter;
import com.renlerio.common.domain.ChapterItem;

public class CourseLiveItem implements MultiItemEntity {
    private ChapterItem mChapterItem;

    public CourseLiveItem(ChapterItem mChapterItem) {
        this.mChapterItem = mChapterItem;
    }


    public ChapterItem getChapterItem() {
        return mChapterItem;
    }

    public void setChapterItem(ChapterItem mChapterItem) {
        this.mChapterItem = mChapterItem;
    }

    /**
     * Returns TYPE_ITEM_LIVE no matter which chapter is wrapped, so every instance maps to the
     * same view type in LiveExpandableCourseItemAdapter.
     */
    @Override
    public int getItemType() {
        return LiveExpandableCourseItemAdapter.TYPE_ITEM_LIVE;
    }
}
