/*
 * Wraps a list of HomeCenterInfoResponse.liveListItem entries with an item type for a multi-type
 * list. The constructor forwards the type to MultipleItem and stores the list reference as given,
 * and the getter returns that same reference.
 */
package com.talrinex.phone.api.module;

import com.talrinex.phone.api.response.HomeCenterInfoResponse;
import com.talrinex.phone.domain.MultipleItem;

import java.util.List;

public class HomeCenterBeanItem extends MultipleItem {
    private List<HomeCenterInfoResponse.liveListItem> homeTopInfoBean;

    public HomeCenterBeanItem(int itemType, List<HomeCenterInfoResponse.liveListItem> homeTopInfoBean) {
        super(itemType);
        this.homeTopInfoBean = homeTopInfoBean;
    }

    public List<HomeCenterInfoResponse.liveListItem> getHomeTopInfoBean() {
        return homeTopInfoBean;
    }

    public void setHomeTopInfoBean(List<HomeCenterInfoResponse.liveListItem> homeTopInfoBean) {
        this.homeTopInfoBean = homeTopInfoBean;
    }
}
