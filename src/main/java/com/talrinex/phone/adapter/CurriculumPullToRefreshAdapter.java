/*
 * Serves Curriculum items in course_recyclerview_item rows. convert writes nothing into the row,
 * and showLabel only turns on the isShowLabel flag.
 */
package com.talrinex.phone.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.Curriculum;
import com.talrinex.phone.R;

import java.util.List;

public class CurriculumPullToRefreshAdapter extends BaseQuickAdapter<Curriculum, BaseViewHolder> {

    private boolean isShowLabel = false;

    public CurriculumPullToRefreshAdapter(List<Curriculum> data) {
        super(R.layout.course_recyclerview_item, data);

    }

    public void showLabel() {
        isShowLabel = true;
    }

    @Override
    protected void convert(BaseViewHolder helper, Curriculum item) {
    }

}
