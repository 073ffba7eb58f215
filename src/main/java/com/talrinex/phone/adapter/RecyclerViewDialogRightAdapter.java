/*
 * Renders the right column of the filter dialog, one row per second-level category, each with a
 * header, a selection icon and a grid of its child categories. Clicks on the header or on a grid
 * cell are passed to the listener given to the constructor, which receives the chosen Category.
 * The adapter changes no click flags itself, so the selection icon updates only when those flags
 * change and the rows are bound again.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.Category;
import com.talrinex.phone.R;
import com.talrinex.phone.customview.CourseFilterClassifyView;
import com.talrinex.phone.customview.NoScrollGridView;

import java.util.List;

/**
 * 筛选弹窗-右 adapter
 */

public class RecyclerViewDialogRightAdapter extends BaseQuickAdapter<Category, RecyclerViewDialogRightAdapter.RightViewHolder> {

    /**
     * This is the same list the base adapter was given; convert reads its last element to find the
     * final row.
     */
    private List<Category> data;
    private CourseFilterClassifyView.OnFilterSelectionListener onFilterSelection;
    private String title;


    public RecyclerViewDialogRightAdapter(@Nullable List<Category> data, String title, CourseFilterClassifyView.OnFilterSelectionListener onFilterSelection) {
        super(R.layout.classify_dialog_right_item, data);
        this.data = data;
        this.title = title;
        this.onFilterSelection = onFilterSelection;
    }


    @Override
    protected void convert(RightViewHolder helper, Category item) {

        // This compares ids rather than positions. Only a row whose category id equals the last
        // item's id shows the trailing text, so two categories sharing that id would both show it.
        if (data.get(data.size() - 1).getId().equals(item.getId())) {
            helper.tv_hide.setVisibility(View.VISIBLE);
        } else {
            helper.tv_hide.setVisibility(View.GONE);
        }

        if (item.isClick()) {
            helper.iv_choise.setImageResource(R.mipmap.xuanzhong);
        } else {
            helper.iv_choise.setImageResource(R.mipmap.weixuanzhong);
        }


        // A new grid adapter is built on every bind, so the grid shows this item's children even
        // when the row view is recycled.
        GridviewClassifyAdapter gridviewClassifyAdapter = new GridviewClassifyAdapter(mContext, item.getCategorys());
        helper.gv_class.setAdapter(gridviewClassifyAdapter);
        helper.tv_second_title.setText(item.getName());
        // This replaces any listener from a previous bind. The captured item is this bind's
        // category, so a recycled header reports the category it now shows.
        helper.llayout_second_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterSelection.selectItem(item);
            }
        });

        helper.gv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position with no matching child, or a missing child list, throws inside the
                // try. The exception is only logged, so nothing is selected.
                try {
                    Category category = item.getCategorys().get(position);
                    onFilterSelection.selectItem(category);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class RightViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.llayout_second_head)
        public LinearLayout llayout_second_head;

        @Nullable
        @BindView(R.id.tv_second_title)
        public TextView tv_second_title;

        @Nullable
        @BindView(R.id.gv_class)
        public NoScrollGridView gv_class;

        @Nullable
        @BindView(R.id.tv_hide)
        public TextView tv_hide;

        @Nullable
        @BindView(R.id.iv_choise)
        public ImageView iv_choise;

        public RightViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

}
