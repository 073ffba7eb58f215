/*
 * Binds course categories into a list of text rows, marking the clicked category bold and
 * selected.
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

public class FirstCourseCateAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    public FirstCourseCateAdapter(Context mContext, List<Category> courseCategory) {
        super(R.layout.all_cate_tv, courseCategory);
        // Stores the context in the mContext field inherited from BaseQuickAdapter.
        this.mContext = mContext;
    }
    @Override
    protected void convert(BaseViewHolder helper, Category item) {

        TextView tv_cate = helper.getView(R.id.tv_cate);
        // Clicked categories get bold text and the selected view state, so a selector background
        // or colour in the layout can react; others are reset because rows are recycled.
        if (item.isClick()) {
            tv_cate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 字体加粗
            tv_cate.setSelected(true);

        } else {
            tv_cate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));  // 字体不加粗
            tv_cate.setSelected(false);

        }
        tv_cate.setText(item.getName());


    }

}
