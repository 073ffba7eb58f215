/*
 * Shows a list of Category groups as rows, each with a header, a second-level title and a grid of
 * child categories, and routes taps to navigation, a filter listener and usage counters. convert
 * sets visibility from where the item sits in the constructor's list, and from titleId. The first
 * row shows the header and the last row shows tv_hide. A titleId of "-1" switches every row to the
 * interest layout. Header taps open interest selection or the all-courses screen. Second-head and
 * grid-cell taps hand a Category to onFilterSelection and record a count.
 */
package com.talrinex.phone.adapter;

import android.content.Intent;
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
import com.talrinex.phone.api.module.CourseFilterSearchParams;
import com.talrinex.phone.customview.CourseFilterClassifyView;
import com.talrinex.phone.customview.NoScrollGridView;
import com.talrinex.phone.model.AppThirdCountEnum;
import com.talrinex.phone.ui.activity.CourseClassifyActivity;
import com.talrinex.phone.ui.activity.InterestSelectActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.NewAllCoursesActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.List;

public class RecyclerViewClassifyRightAdapter extends BaseQuickAdapter<Category, RecyclerViewClassifyRightAdapter.RightViewHolder> {
    /**
     * Same list reference given to super; convert compares each item's id with its first and last
     * entries.
     */
    private List<Category> data;
    /**
     * title fills the header and is sent as "pname" in counts; titleId "-1" selects interest mode,
     * and any other value is sent as "pid" and used as the all-courses filter.
     */
    private String title, titleId;

    private CourseFilterClassifyView.OnFilterSelectionListener onFilterSelection;
    /**
     * Null until setmActivity is called; only then is interest selection started for a result.
     */
    private CourseClassifyActivity mActivity;

    public void setmActivity(CourseClassifyActivity mActivity) {
        this.mActivity = mActivity;
    }

    public RecyclerViewClassifyRightAdapter(@Nullable List<Category> data, String title, String titleId,
                                            CourseFilterClassifyView.OnFilterSelectionListener onFilterSelection) {
        super(R.layout.classify_right_item, data);
        this.data = data;
        this.titleId = titleId;
        this.title = title;
        this.onFilterSelection = onFilterSelection;

    }

    @Override
    protected void convert(final RightViewHolder helper, final Category item) {
        // Rows are matched by id, not position, so any later item sharing the first item's id also
        // shows the header.
        if (data.get(0).getId().equals(item.getId())) {
            helper.llayout_header.setVisibility(View.VISIBLE);
            helper.tv_title.setText(title);
        } else {
            helper.llayout_header.setVisibility(View.GONE);
        }
        if (data.get(data.size() - 1).getId().equals(item.getId())) {
            helper.tv_hide.setVisibility(View.VISIBLE);
        } else {
            helper.tv_hide.setVisibility(View.GONE);
        }
        // A new grid adapter is built on every bind over this item's child categories, so a
        // recycled row never shows the previous item's grid.
        GridviewClassifyAdapter adapter = new GridviewClassifyAdapter(mContext, item.getCategorys());
        helper.gv_class.setAdapter(adapter);
        helper.tv_second_title.setText(item.getName());
        if ("-1".equals(titleId)) {
            helper.interest_icon.setVisibility(View.VISIBLE);
            // In interest mode this fixed label replaces the title set above, even when the header
            // is hidden.
            helper.tv_title.setText("学习兴趣");
            helper.llayout_second_head.setVisibility(View.GONE);
            helper.gap_view.setVisibility(View.VISIBLE);
        } else {
            helper.interest_icon.setVisibility(View.GONE);
            helper.llayout_second_head.setVisibility(View.VISIBLE);
            helper.gap_view.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so the captured item always matches the row now
        // shown.
        helper.llayout_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("-1".equals(titleId)) {
                    // Logged-in users go straight to interest selection with type "2". Others go
                    // through LoginMainActivity.startAndTo, which gets the interest screen's class
                    // name and an intent carrying the same "2" under extra TYPE.
                    if (SPUtils.getIsLogin()) {
                        if (mActivity != null) {
                            // Request code 1002 returns the result to mActivity's
                            // onActivityResult.
                            InterestSelectActivity.startForResult(mActivity, "2", 1002);
                        } else {
                            InterestSelectActivity.start(mContext, "2");
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("TYPE", "2");
                        LoginMainActivity.startAndTo(mContext, InterestSelectActivity.class.getName(), intent);
                    }
                } else {
                    // Filters the all-courses screen by the group's parent id only; the second
                    // parameter is left empty.
                    CourseFilterSearchParams bean = new CourseFilterSearchParams(titleId, "");
                    NewAllCoursesActivity.start(mContext, bean);
                }

            }
        });

        helper.llayout_second_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group itself is passed to the listener in both modes; only non-interest mode
                // records count 37 with pid and pname.
                onFilterSelection.selectItem(item);
                if (!"-1".equals(titleId)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pid", titleId);
                    map.put("pname", title);
                    CountUtils.addAppCount(mContext, "v_third_count37", map);
                }
            }
        });
        helper.gv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception here, such as a position outside the child list or a failure in
                // the listener, is printed and swallowed, so the tap just has no effect.
                try {
                    // position indexes the same child list the grid adapter was built from, so
                    // cell 2 selects item.getCategorys().get(2).
                    Category beanChild = item.getCategorys().get(position);
                    onFilterSelection.selectItem(beanChild);
                    if ("-1".equals(titleId)) {
                        // Interest mode records the enum counter with no pid/pname map.
                        CountUtils.addAppCount(mContext, AppThirdCountEnum.T10036);
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("pid", titleId);
                        map.put("pname", title);
                        CountUtils.addAppCount(mContext, "v_third_count38", map);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class RightViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.llayout_header)
        public LinearLayout llayout_header;
        @Nullable
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @Nullable
        @BindView(R.id.llayout_second_head)
        public LinearLayout llayout_second_head;
        @Nullable
        @BindView(R.id.tv_second_title)
        public TextView tv_second_title;
        @Nullable
        @BindView(R.id.gap_view)
        public View gap_view;
        @Nullable
        @BindView(R.id.interest_icon)
        public ImageView interest_icon;
        @Nullable
        @BindView(R.id.check_all_text)
        public TextView check_all_text;
        @Nullable
        @BindView(R.id.gv_class)
        public NoScrollGridView gv_class;
        @Nullable
        @BindView(R.id.tv_hide)
        public TextView tv_hide;

        public RightViewHolder(View view) {
            super(view);
            // Binding in the constructor makes the fields ready before convert first runs on this
            // holder.
            ButterKnife.bind(this, view);
        }
    }
}
