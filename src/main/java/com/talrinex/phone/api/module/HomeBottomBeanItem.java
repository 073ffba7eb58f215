/*
 * List entry carrying only an item type, which is passed unchanged to MultipleItem.
 */
package com.talrinex.phone.api.module;

import com.talrinex.phone.domain.MultipleItem;

public class HomeBottomBeanItem extends MultipleItem {
    public HomeBottomBeanItem(int itemType) {
        super(itemType);
    }
}
