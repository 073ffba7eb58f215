/*
 * Renders the left column of the filter dialog as a list of categories and marks the one whose
 * click flag is set. Each row's holder binds its text view by annotation when it is constructed,
 * and convert reads only the name and the flag. The highlighted row therefore changes only when
 * the flags in the list change and the rows are bound again.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.Category;
import com.talrinex.phone.R;

import java.util.List;

/**
 * 筛选弹窗-左 adapter
 */

public class RecyclerViewDialogLeftAdapter extends BaseQuickAdapter<Category, RecyclerViewDialogLeftAdapter.LeftViewHolder> {

    public RecyclerViewDialogLeftAdapter(@Nullable List<Category> data) {
        super(R.layout.classify_dialog_left_item, data);
    }

    @Override
    protected void convert(LeftViewHolder helper, Category item) {

        helper.tv_classify_name.setText(item.getName());
        // Clicked rows get blue text on white and other rows get grey text on the divider colour.
        // Both branches set both colours, so a recycled row never keeps the previous look.
        if (item.isClick()) {
            helper.tv_classify_name.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
            helper.tv_classify_name.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            helper.tv_classify_name.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
            helper.tv_classify_name.setBackgroundColor(ContextCompat.getColor(mContext, R.color.divider_new));
        }


    }

    class LeftViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.tv_classify_name)
        public TextView tv_classify_name;

        public LeftViewHolder(View view) {
            super(view);
            // Fills the annotated field from this row's view before the adapter first binds the
            // row.
            ButterKnife.bind(this, view);
        }
    }


}
