/*
 * Binds homework entries to a list row, showing a status label and colour taken from the
 * completion and review flags, and a deadline only for unfinished work that has one.
 */
package com.talrinex.phone.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.domain.LastHomework;
import com.talrinex.phone.util.DateUtils;

import java.util.List;

public class LiveHomeworkListAdapter extends BaseQuickAdapter<LastHomework, BaseViewHolder> {

    /**
     * When true, the first row also shows its top divider, presumably because other content sits
     * above the list.
     */
    private final boolean mIsHasVideo;

    public LiveHomeworkListAdapter(List<LastHomework> directoryItemInfos, boolean isHasVideo) {
        super(R.layout.item_top_home_work, directoryItemInfos);
        mIsHasVideo = isHasVideo;
    }

    @Override
    protected void convert(final BaseViewHolder helper, LastHomework item) {
        int layoutPosition = helper.getLayoutPosition();
        // The divider shows on every row after the first, and on the first only when mIsHasVideo
        // is true.
        helper.setVisible(R.id.v_divider, layoutPosition > 0 || mIsHasVideo);
        // This label is overwritten by the status branches below; it holds only until they run.
        helper.setText(R.id.tv_work_state, "2".equals(item.getCompleteFlag()) ? "已完成" : "未完成");
        helper.setText(R.id.tv_chapter_title, item.getTitle());
        TextView status = helper.getView(R.id.tv_work_state);
        View line = helper.getView(R.id.v_line);
        TextView submito = helper.getView(R.id.tv_work_end_time);

        // Completion flag "2" means finished work, and the remark flag then picks the label; an
        // empty or unknown remark flag falls back to the plain finished label in grey.
        if ("2".equals(item.getCompleteFlag())) {
            if (TextUtils.isEmpty(item.getRemarkFlag())) {
                status.setText("已完成");
                status.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
            } else {
                // Remark flag "2" is the only finished state shown in blue; flags "1" and "3" stay
                // grey.
                switch (item.getRemarkFlag()) {
                    case "1":
                        status.setText("待批阅");
                        status.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                        break;
                    case "2":
                        status.setText("已批阅");
                        status.setTextColor(ContextCompat.getColor(mContext, R.color.blue1));
                        break;
                    case "3":
                        status.setText("批阅中");
                        status.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                        break;
                    default:
                        status.setText("已完成");
                        status.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                        break;
                }
            }
            // Finished work never shows a deadline or its separator line.
            submito.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            status.setText("待完成");
            status.setTextColor(ContextCompat.getColor(mContext, R.color.blue1));
            // Unfinished work shows the deadline and its separator only when a deadline is
            // present; the deadline is formatted as month-day hour:minute.
            if (!TextUtils.isEmpty(item.getSubmitDeadline())) {
                submito.setVisibility(View.VISIBLE);
                submito.setText(DateUtils.stampToDate(item.getSubmitDeadline(), "MM-dd HH:mm"));
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
                submito.setVisibility(View.GONE);
            }
        }
    }
}
