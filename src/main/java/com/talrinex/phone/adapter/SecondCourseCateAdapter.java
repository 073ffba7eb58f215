/*
 * Shows second-level category names as text chips and marks the clicked one with bold type and the
 * selected state, so any state-based drawable or colour in the layout can react. Both branches set
 * both properties, so recycled chips never keep a previous item's look.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.Category;
import com.talrinex.phone.R;

import java.util.List;

public class SecondCourseCateAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    public SecondCourseCateAdapter(Context mContext, List<Category> children) {
        super(R.layout.all_cate_tv, children);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        TextView tv_cate = helper.getView(R.id.tv_cate);

        if (item.isClick()) {
            tv_cate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_cate.setSelected(true);
        } else {
            tv_cate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_cate.setSelected(false);
        }
        tv_cate.setText(item.getName());
    }
}
