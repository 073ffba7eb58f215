/*
 * Binds upcoming live-chapter entries to list rows, showing each chapter name with a divider above
 * every row except the first, and the start time when one is present.
 */
package com.talrinex.phone.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.domain.NextLiveChapter;
import com.talrinex.phone.util.DateUtils;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<NextLiveChapter, BaseViewHolder> {

    public LiveListAdapter(List<NextLiveChapter> data) {
        super(R.layout.item_live_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NextLiveChapter item) {
        int adapterPosition = helper.getLayoutPosition();
        // Only the row at layout position 0 hides its divider, so separators appear only between
        // rows.
        helper.setVisible(R.id.v_divider, adapterPosition > 0);
        helper.setText(R.id.tv_title, item.getNextChapterName());
        // tv_time is cleared for rows without a start time.
        if (TextUtils.isEmpty(item.getNextStartTime())) {
            helper.setText(R.id.tv_time, "");
            return;
        }
        // The stamp is formatted as month-day hour:minute, e.g. "03-15 19:30".
        helper.setText(R.id.tv_time, DateUtils.stampToDate(item.getNextStartTime(), "MM-dd HH:mm"));

    }
}
