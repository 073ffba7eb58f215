/*
 * Shows category names in all_cate_tv rows. Each Category's isClick flag decides whether its label
 * is bold and selected, so the selected look follows the data, not a position kept here. The
 * constructor sets BaseQuickAdapter's mContext from the given context.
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

public class ThirdCourseCateAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    public ThirdCourseCateAdapter(Context context, List<Category> list) {
        super(R.layout.all_cate_tv, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {

        TextView tvCateValue = helper.getView(R.id.tv_cate);
        // Both branches set typeface and selected state, because rows are recycled. setSelected
        // drives any state-based drawable or text color the layout declares.
        if(item.isClick()){
            tvCateValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvCateValue.setSelected(true);
        }else{
            tvCateValue.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvCateValue.setSelected(false);
        }
        tvCateValue.setText(item.getName());
    }
}
