/*
 * Binds home-page category names from the interest data into list items, showing "更多" in place of
 * the "全部" entry.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.HomeInterentBean;

import java.util.List;

public class HomeBottomNewAdapter extends BaseQuickAdapter<HomeInterentBean.CategoryListBean, BaseViewHolder> {
    public HomeBottomNewAdapter(@Nullable List<HomeInterentBean.CategoryListBean> data) {
        super(R.layout.home_bottom_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeInterentBean.CategoryListBean item) {
        String name;
        // The literal is the receiver of equals, so a null name takes the first branch and is
        // passed to setText as is.
        if (!"全部".equals(item.getName())) {
            name = item.getName();
        } else {
            name = "更多";
        }
        helper.setText(R.id.tv_content, name);
    }
}
