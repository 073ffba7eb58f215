/*
 * Two-pane category browser. setDataSource stores the list, fills the left pane with the top-level
 * categories and shows the children of entry 0 on the right. Tapping a left item clears the click
 * flag on every shared Category, marks the tapped one, rebuilds the right adapter for it and
 * records an analytics count. The refresh button opens interest selection, going through login
 * first when the user is not logged in.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlerio.common.domain.Category;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.RecyclerClassifyLeftAadpter;
import com.talrinex.phone.adapter.RecyclerViewClassifyRightAdapter;
import com.talrinex.phone.ui.activity.CourseClassifyActivity;
import com.talrinex.phone.ui.activity.InterestSelectActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 课程分类
 */

public class CourseClassifyView extends LinearLayout {
    private RecyclerView rvLeft;
    private RecyclerView rvRight;
    private TextView refreshBt;
    private LinearLayout noInterestLayout;
    private RecyclerViewClassifyRightAdapter recyclerViewClassifyRightAdapter;
    private RecyclerClassifyLeftAadpter recyclerClassifyLeftAadpter;
    private List<Category> list;
    /**
     * This listener is only passed on to the right adapter and is never called here.
     */
    private CourseFilterClassifyView.OnFilterSelectionListener onFilterSelection;
    /**
     * Optional. When it is set, interest selection returns its result to this activity with
     * request code 1002, and the right adapter receives it too.
     */
    private CourseClassifyActivity mActivity;

    public CourseClassifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOnFilterSelectionListener(CourseFilterClassifyView.OnFilterSelectionListener onFilterSelection) {
        this.onFilterSelection = onFilterSelection;
    }

    public void setmActivity(CourseClassifyActivity mActivity) {
        this.mActivity = mActivity;
    }

    private void initView() {
        inflate(getContext(), R.layout.course_classify_view, this);
        rvLeft = (RecyclerView) findViewById(R.id.rv_left);
        rvRight = (RecyclerView) findViewById(R.id.rv_right);
        refreshBt = (TextView) findViewById(R.id.bt_refresh);
        noInterestLayout = (LinearLayout) findViewById(R.id.no_interest_layout);
        rvLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRight.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user goes to login with InterestSelectActivity as the target and
                // extra TYPE "3".
                if (!SPUtils.getIsLogin()) {
                    Intent intent = new Intent();
                    intent.putExtra("TYPE", "3");
                    LoginMainActivity.startAndTo(getContext(), InterestSelectActivity.class.getName(), intent);
                } else {
                    // Without an activity there is no one to receive a result, so a plain start is
                    // used.
                    if (mActivity != null) {
                        InterestSelectActivity.startForResult(mActivity, "3", 1002);
                    } else {
                        InterestSelectActivity.start(getContext(), "3");
                    }
                }
            }
        });
    }

    /**
     * Keeps the list by reference. Taps change the click flags on these same Category objects.
     */
    public void setDataSource(List<Category> list) {
        this.list = list;
        initLeftList();
    }

    private void initRightList(int position) {
        // Position 0 is special. If the first child of the first category has null children, the
        // empty-interest layout is shown instead, and the previous right adapter stays attached.
        // get(0) throws if the list or that first category's children are empty.
        if (position == 0 && list.get(0).getCategorys().get(0).getCategorys() == null) {
            noInterestLayout.setVisibility(View.VISIBLE);
        } else {
            // Builds a new adapter on each selection from the chosen category's children, name and
            // id.
            recyclerViewClassifyRightAdapter = new RecyclerViewClassifyRightAdapter(list.get(position).getCategorys(), list.get(position).getName(), list.get(position).getId(), onFilterSelection);
            rvRight.setAdapter(recyclerViewClassifyRightAdapter);
            recyclerViewClassifyRightAdapter.setmActivity(mActivity);
            noInterestLayout.setVisibility(View.GONE);
        }
    }

    private void initLeftList() {
        recyclerClassifyLeftAadpter = new RecyclerClassifyLeftAadpter(list);
        rvLeft.setAdapter(recyclerClassifyLeftAadpter);
        recyclerClassifyLeftAadpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag first leaves exactly one item marked.
                clearSelect();
                list.get(position).setClick(true);
                recyclerClassifyLeftAadpter.notifyDataSetChanged();
                initRightList(position);
                HashMap<String, String> param = new HashMap<>();
                param.put("id", list.get(position).getId());
                param.put("name", list.get(position).getName());
                // Records the tapped category's id and name under the event key v_third_count35.
                CountUtils.addAppCount(getContext(), "v_third_count35", param);
            }
        });
        // The initial right pane shows entry 0 without setting its click flag.
        initRightList(0);
    }

    private void clearSelect() {
        for (Category category : list) {
            category.setClick(false);
        }
    }
}
