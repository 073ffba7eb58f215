/*
 * Renders category names in a quick-adapter list. A row whose Category reports isClick is drawn in
 * blue, 16sp, fake-bold text; every other row is drawn in black, 14sp, normal weight.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.Category;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;

import java.util.List;

public class MyCategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    private int index=0;
    private Context context;
    private List<Category> list;
    public MyCategoryAdapter(List<Category> list, int index, Context context) {
        super(R.layout.root_category, list);
        this.index = index;
    }

    @Override
    protected void convert( BaseViewHolder helper, Category positionBean) {
        // Both branches set colour, size and boldness because holders are recycled and would
        // otherwise keep an earlier row's styling.
        TextPaint pt = ((TextView)helper.getView(R.id.tv_name)).getPaint();
        if (positionBean.isClick()){
            helper.setTextColor(R.id.tv_name, LiveApplication.getApplication().getResources().getColor(R.color.cate_blue));
            ((TextView)helper.getView(R.id.tv_name)).setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            pt.setFakeBoldText(true);
        }else{
            helper.setTextColor(R.id.tv_name, LiveApplication.getApplication().getResources().getColor(R.color.cate_black));
            pt.setFakeBoldText(false);
            ((TextView)helper.getView(R.id.tv_name)).setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
        helper.setText(R.id.tv_name,positionBean.getName());
    }

    /**
     * Stores the index and redraws every row; which rows are highlighted is still decided by each
     * Category's click flag in convert.
     */
    public void setIndex(int index) {
        this.index=index;
        notifyDataSetChanged();
    }
}
