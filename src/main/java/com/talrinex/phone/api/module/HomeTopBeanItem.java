/*
 * Pairs a HomeTopInfoBean with an item type for a multi-type list. The constructor forwards the
 * type to MultipleItem and stores the bean reference, which the setter can swap.
 */
package com.talrinex.phone.api.module;

import com.talrinex.phone.domain.MultipleItem;

public class HomeTopBeanItem extends MultipleItem {
    private HomeTopInfoBean homeTopInfoBean;

    public HomeTopBeanItem(int itemType, HomeTopInfoBean homeTopInfoBean) {
        super(itemType);
        this.homeTopInfoBean = homeTopInfoBean;
    }

    public HomeTopInfoBean getHomeTopInfoBean() {
        return homeTopInfoBean;
    }

    public void setHomeTopInfoBean(HomeTopInfoBean homeTopInfoBean) {
        this.homeTopInfoBean = homeTopInfoBean;
    }
}
