/*
 * Pairs a ResultsBean with an item type for a multi-type list. The type goes to MultipleItem, and
 * the result is held until setResult replaces it.
 */
package com.talrinex.phone.api.module;

import com.talrinex.phone.domain.MultipleItem;

/**
 * @describe 首页实体类
 */

public class HomeNormalBeanItem extends MultipleItem{
    private ResultsBean result;

    public HomeNormalBeanItem(int itemType, ResultsBean result) {
        super(itemType);
        this.result = result;
    }

    public ResultsBean getResult() {
        return result;
    }

    public void setResult(ResultsBean result) {
        this.result = result;
    }
}
