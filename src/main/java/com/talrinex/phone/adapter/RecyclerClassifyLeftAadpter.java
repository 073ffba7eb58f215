/*
 * Renders the left-hand category list. Each row shows the category name, and the item's isClick
 * flag chooses between highlighted styling (blue text, visible indicator line, white background)
 * and plain styling. Selection state lives in the Category objects, so changing isClick only shows
 * after the affected rows are rebound. The holder binds its views through ButterKnife when it is
 * constructed.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.Category;
import com.talrinex.phone.R;

import java.util.List;

public class RecyclerClassifyLeftAadpter extends BaseQuickAdapter<Category, RecyclerClassifyLeftAadpter.LeftViewHolder> {
    public RecyclerClassifyLeftAadpter(@Nullable List<Category> data) {
        super(R.layout.classify_left_item, data);

    }

    @Override
    protected void convert(LeftViewHolder helper, Category item) {
        helper.tv_classify_name.setText(item.getName());
        // Both branches set all three properties, so a reused row never keeps the previous
        // category's highlight.
        if (item.isClick()) {
            helper.tv_classify_name.setTextColor(ContextCompat.getColor(mContext, R.color.blue2));
            helper.tv_classify_line.setVisibility(View.VISIBLE);
            helper.llayout_left.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            helper.tv_classify_name.setTextColor(ContextCompat.getColor(mContext, R.color.get_text));
            helper.tv_classify_line.setVisibility(View.GONE);
            helper.llayout_left.setBackgroundColor(ContextCompat.getColor(mContext, R.color.divider_new));
        }
    }
    /**
     * The fields are nullable because binding is optional, but convert dereferences them
     * unchecked, so the layout must contain all three ids.
     */
    class LeftViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.tv_classify_line)
        public TextView tv_classify_line;
        @Nullable
        @BindView(R.id.tv_classify_name)
        public TextView tv_classify_name;
        @Nullable
        @BindView(R.id.llayout_left)
        public LinearLayout llayout_left;

        public LeftViewHolder(View view) {
            super(view);
            // Filling the fields here lets convert use them directly on every bind.
            ButterKnife.bind(this, view);
        }
    }
}
