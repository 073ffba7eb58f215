package com.talrinex.phone.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Home feed row; the item type picks the layout in HomePageThridAdapter.
 */
public class MultipleItem implements MultiItemEntity {
    private int itemType;

    public MultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
