/*
 * Binds Interent category items into item_home_interent rows showing the category name. A clicked
 * item shows the v_flag marker with blue_code text; any other item hides the marker and uses
 * home_text_color.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.Interent;
import com.talrinex.phone.R;

import java.util.List;

public class HomeInterentAdapter extends BaseQuickAdapter<Interent, BaseViewHolder> {

    public HomeInterentAdapter(Context mContext, List<Interent> data) {
        super(R.layout.item_home_interent, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Interent item) {
        helper.setText(R.id.tv_course_name, item.getCateName());
        View v_flag = helper.getView(R.id.v_flag);
        if (item.isClick()) {
            v_flag.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_course_name, mContext.getResources().getColor(R.color.blue_code));
        } else {
            v_flag.setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_course_name, mContext.getResources().getColor(R.color.home_text_color));
        }
        // Checked after the click branch, so a hinted item never shows the marker even when
        // clicked, yet keeps the text colour chosen above.
        if (item.isHint()) {
            v_flag.setVisibility(View.GONE);
        }


    }

}
