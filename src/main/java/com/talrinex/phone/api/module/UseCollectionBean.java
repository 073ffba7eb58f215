package com.talrinex.phone.api.module;

import java.util.List;

/**
 * getListTeacher data: the favourite teachers and their total count.
 */
public class UseCollectionBean {
    private int totalItem;
    private List<ListBean> list;

    public int getTotalItem() {
        return totalItem;
    }

    public List<ListBean> getList() {
        return list;
    }
}
