/*
 * Lists chapters as a numbered timeline. The connector lines above and below each dot are hidden
 * on the first and last rows, titles get a two-digit index, and each row shows its start date and
 * time. Only rows whose live status is 6101 get the live markers and the blue title. Only those
 * rows pass taps to the OnItemClickListener set through setListener. setDatas swaps the whole list
 * and redraws every row.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.ChapterInfoItem;
import com.talrinex.phone.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PublicChapterTitleAdapter extends BaseQuickAdapter<ChapterInfoItem, BaseViewHolder> {
    /**
     * Shadows the base adapter's mContext. convert reads this field for colors.
     */
    private Context mContext;
    /**
     * Nothing in this class reassigns it; onItemClick receives the tapped row's adapter
     * position instead.
     */
    private int mCurIndex = -1;
    private PublicChapterTitleAdapter.OnItemClickListener mItemClickListener;

    public PublicChapterTitleAdapter(Context context, @Nullable List<ChapterInfoItem> data) {
        super(R.layout.item_chapter_title_free_list, data);
        mContext = context;
    }

    public void setListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setDatas(List<ChapterInfoItem> datas) {
        // Assigns the base adapter's backing list directly. A null argument is replaced with an
        // empty list, so the adapter shows no rows rather than holding null.
        mData = datas;
        if (mData == null) {
            mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterInfoItem item) {
        View ivChapterLineUp = helper.getView(R.id.iv_chapter_line_up);
        View ivChapterLine = helper.getView(R.id.iv_chapter_line);
        ImageView ivLiveTag = (ImageView) helper.getView(R.id.iv_live_tag);
        ImageView ivLiveTagLiving = (ImageView) helper.getView(R.id.iv_live_tag_living);
        TextView tvLiveTime = (TextView) helper.getView(R.id.tv_live_time);
        RelativeLayout relLiveing = (RelativeLayout) helper.getView(R.id.rl_is_live);
        RelativeLayout itemView = (RelativeLayout) helper.getView(R.id.item_view);
        TextView tvChapterTitle = (TextView) helper.getView(R.id.tv_chapter_title);
        // The row at position 0 hides the upper connector and the row at getItemCount() - 1 hides
        // the lower one, so a single-item list hides both.
        int index = helper.getAdapterPosition();
        if (index == 0) {
            ivChapterLineUp.setVisibility(View.INVISIBLE);
        } else {
            ivChapterLineUp.setVisibility(View.VISIBLE);
        }
        if (index == getItemCount() - 1) {
            ivChapterLine.setVisibility(View.INVISIBLE);
        } else {
            ivChapterLine.setVisibility(View.VISIBLE);
        }
        // The display index is one-based and zero-padded below 10. Position 0 shows "01 Title" and
        // position 11 shows "12 Title".
        index += 1;
        tvChapterTitle.setText(index < 10 ? "0" + index + " " + item.getTitle() : index + " " + item.getTitle());
        // Date and time come from separate stamps: month and day from getStartDate, hour and
        // minute from getStartTime.
        tvLiveTime.setText(DateUtils.stampToDate(item.getStartDate(),"MM-dd") + " " + DateUtils.stampToDate(item.getStartTime(),"HH:mm"));
        boolean canClick = false;
        if ("6101".equals(item.getLiveStatus())) {
            ivLiveTag.setVisibility(View.GONE);
            ivLiveTagLiving.setVisibility(View.VISIBLE);
            relLiveing.setVisibility(View.VISIBLE);
            tvLiveTime.setVisibility(View.GONE);
            canClick = true;
            tvChapterTitle.setTextColor(mContext.getResources().getColor(R.color.blue_3073f4));
        } else {
            ivLiveTag.setVisibility(View.VISIBLE);
            ivLiveTagLiving.setVisibility(View.GONE);
            relLiveing.setVisibility(View.GONE);
            tvLiveTime.setVisibility(View.VISIBLE);
            tvChapterTitle.setTextColor(mContext.getResources().getColor(R.color.cateTextColor));
        }
        // Copied to a final local so the anonymous listener can capture it. The position itself is
        // read again at tap time.
        final boolean finalCanClick = canClick;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null && finalCanClick) {
                    mItemClickListener.onItemClick(helper.getAdapterPosition());
                }

            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

}
