/*
 * Filter variant of the two-pane category picker. The caller picks which top-level entry fills the
 * right pane first. A left tap moves the single click flag, passes the chosen category to
 * OnFilterSelectionListener and rebuilds the right adapter. The same listener type is also used by
 * CourseClassifyView.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlerio.common.domain.Category;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.RecyclerViewDialogLeftAdapter;
import com.talrinex.phone.adapter.RecyclerViewDialogRightAdapter;

import java.util.List;

/**
 * 课程分类筛选
 */

public class CourseFilterClassifyView extends LinearLayout {
    private RecyclerView rvLeft;
    private RecyclerView rvRight;
    private RecyclerViewDialogRightAdapter recyclerViewDialogRightAdapter;
    private RecyclerViewDialogLeftAdapter recyclerViewDialogLeftAdapter;
    private List<Category> list;
    private OnFilterSelectionListener onFilterSelection;

    public CourseFilterClassifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOnFilterSelectionListener(OnFilterSelectionListener onFilterSelection) {
        this.onFilterSelection = onFilterSelection;
    }

    public interface OnFilterSelectionListener {
        void selectItem(Category category);
    }

    private void initView() {
        inflate(getContext(), R.layout.course_filter_classify, this);
        rvLeft = (RecyclerView) findViewById(R.id.rv_left);
        rvRight = (RecyclerView) findViewById(R.id.rv_right);
        rvLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRight.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * pos must be a valid index into list. That entry fills the right pane, but its click flag is
     * not set.
     */
    public void setDataSource(List<Category> list, int pos) {
        this.list = list;
        initLeftList(pos);
    }

    /**
     * Works only after setDataSource, because the right adapter is created there.
     */
    public void notifyAadpter() {
        recyclerViewDialogRightAdapter.notifyDataSetChanged();
    }

    private void initRightList(int position) {
        // Creates a new adapter on each selection, passing only the name and children, with no id.
        recyclerViewDialogRightAdapter = new RecyclerViewDialogRightAdapter(list.get(position).getCategorys(), list.get(position).getName(), onFilterSelection);
        rvRight.setAdapter(recyclerViewDialogRightAdapter);
    }

    private void initLeftList(int position) {
        recyclerViewDialogLeftAdapter = new RecyclerViewDialogLeftAdapter(list);
        rvLeft.setAdapter(recyclerViewDialogLeftAdapter);
        recyclerViewDialogLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clearSelect();
                list.get(position).setClick(true);
                // There is no null check here, so setOnFilterSelectionListener must be called
                // before the first tap. The listener runs before the right pane is rebuilt.
                onFilterSelection.selectItem(list.get(position));
                recyclerViewDialogLeftAdapter.notifyDataSetChanged();
                initRightList(position);
            }
        });
        initRightList(position);
    }

    private void clearSelect() {
        for (Category category : list) {
            category.setClick(false);
        }
    }
}
