/*
 * Binds course sort options to list rows, using each item's isClick flag as its selected state. A
 * selected row gets the selected view state, bold text and the blue colour, and any other row gets
 * normal text in the default colour. Every row except the last shows a divider.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.AllCourseSort;
import com.talrinex.phone.R;

import java.util.List;

public class AllCourseSortAdapter extends BaseQuickAdapter<AllCourseSort, BaseViewHolder> {


    public AllCourseSortAdapter(Context mContext, List<AllCourseSort> list) {
        super(R.layout.all_sort_item, list);
        // mContext is the base adapter's field. convert reads it to resolve text colours, so it
        // must be set before any row is bound.
        this.mContext = mContext;

    }

    @Override
    protected void convert(final BaseViewHolder helper, AllCourseSort item) {
        TextView sortText=helper.getView(R.id.tv_select_name);
        sortText.setSelected(item.isClick()) ;
        if (item.isClick()){
            sortText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD ));
        }else {
            sortText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL ));
        }
        sortText.setTextColor(ContextCompat.getColor(mContext, item.isClick()?R.color.data_blue_sg:R.color.get_text));
        sortText.setText(item.getTitle());
        // Hiding the divider is checked against the current item count. For example, in a 5-item
        // list only position 4 hides line_gap.
        if (helper.getAdapterPosition()== getItemCount()-1){
            helper.setVisible(R.id.line_gap, false);
        }else {
            helper.setVisible(R.id.line_gap, true);
        }
    }
}
