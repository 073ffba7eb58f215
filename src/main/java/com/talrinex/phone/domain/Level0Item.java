/*
 * Chapter header row for an expandable list. Its item type and its level are both fixed at 0, and
 * the rows nested under it are the sub items it holds. Subclasses fill the protected fields.
 * hasItem is private and is only read here.
 */
package com.talrinex.phone.domain;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Level-0 chapter row of an expandable list, like LevelCate0Item.
 */
public class Level0Item extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    protected String title;
    protected String startDate;
    protected String startTime;
    protected String liveStatus;
    private boolean hasItem;
    /**
     * Stored as the subclass constructor passes it and returned unchanged; nothing in this class
     * derives it.
     */
    protected int firstIndex;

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

    public boolean isHasItem() {
        return hasItem;
    }

    public int getFirstIndex() {
        return firstIndex;
    }
}
