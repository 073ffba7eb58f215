/*
 * Binds a two-level course timeline: chapter rows (type 0, LevelChapter0Item) carry a start date,
 * a start time and a live status, and lesson rows (type 1, CourseDirectoryItemInfo) carry a
 * number, name, duration and labels. Connector lines and dividers on both row types depend on the
 * chapter count mSize, so it must match the number of chapters in the list; setSize updates it.
 * Chapter taps reach onSelectClassListener.onLiving for only one status value. Lesson taps pass a
 * login check and then go to onNoPay.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.LevelChapter0Item;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.polyv.utils.PolyvTimeUtils;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 课程目录
 *
 */
public class VipExpandableCourseItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = VipExpandableCourseItemAdapter.class.getSimpleName();

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_ITEM = 1;
    Context mContext;
    private Map<String, PolyvDownloadInfo> map;
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;

    private onSelectClassListener mOnSelectClassListener;
    private onClickHisListener mOnClickHisListener;

    private CourseBean course;
    private String classId;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Does not rebind, so rows already shown keep their old lines until they are bound again.
     */
    public void setSize(int size) {
        this.mSize = size;
    }

    /**
     * Number of chapters; both row types use it to find the last chapter.
     */
    private int mSize;

    public VipExpandableCourseItemAdapter(List<MultiItemEntity> data, Context context, Map<String, PolyvDownloadInfo> map
            , CourseBean course, int size) {
        super(data);
        this.mSize = size;
        this.mContext = context;
        this.course = course;
        this.map = map;
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mContext);
        addItemType(TYPE_LEVEL_0, R.layout.layout_menu_course_title);
        addItemType(TYPE_ITEM, R.layout.layout_item_vip_chapter);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        String sec = "0";
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final LevelChapter0Item lv0 = (LevelChapter0Item) item;
                View ivUp = holder.getView(R.id.iv_chapter_line_up);
                View iv = holder.getView(R.id.iv_chapter_line);

                // Connector lines by position: the first chapter hides its upper line and top
                // divider, the last chapter hides its lower line, and middle chapters show both.
                if (lv0.getFirstIndex() == 0) {
                    holder.setVisible(R.id.v_divider, true);
                    ivUp.setVisibility(View.INVISIBLE);
                    holder.setVisible(R.id.iv_chapter_line, true);
                    holder.setVisible(R.id.v_divider_top, false);
                } else if (mSize - 1 == lv0.getFirstIndex()) {
                    holder.setVisible(R.id.v_divider, true);
                    holder.setVisible(R.id.iv_chapter_line_up, true);
                    iv.setVisibility(View.INVISIBLE);
                    holder.setVisible(R.id.v_divider_top, true);
                } else {
                    holder.setVisible(R.id.v_divider, true);
                    holder.setVisible(R.id.iv_chapter_line_up, true);
                    holder.setVisible(R.id.iv_chapter_line, true);
                    holder.setVisible(R.id.v_divider_top, true);
                }

                // A single chapter is both first and last; the first branch above left its lower
                // line visible, so it is hidden here.
                if (mSize == 1) {
                    holder.setVisible(R.id.iv_chapter_line, false);
                }

                TextView tvTag = holder.getView(R.id.tv_tag);
                TextView tvLiveTime = holder.getView(R.id.tv_live_time);

                // The date and time come from two separate stamps: "MM-dd" from getStartDate and
                // "HH:mm" from getStartTime.
                tvLiveTime.setText(DateUtils.stampToDate(lv0.getStartDate(), "MM-dd") + " " + DateUtils.stampToDate(lv0.getStartTime(), "HH:mm"));

                ImageView ivLiveTag = holder.getView(R.id.iv_live_tag);
                String countNum = String.valueOf((lv0.getFirstIndex() + 1)) + "  " + lv0.getTitle();

                // Zero padding depends only on the index: index 0 with title "Intro" gives "01
                // Intro", and index 9 gives "10  Intro".
                String title = "<font>" + (lv0.getFirstIndex() < 9 ? "0" + countNum : countNum) + "</font>";
                tvTag.setText(Html.fromHtml(title));

                ImageView ivLiving = holder.getView(R.id.iv_live_tag_living);
                // Three display cases. Status "6101" hides the time and the static tag, and shows
                // the iv_live_tag_living icon, rl_is_live and a blue title. "6102" shows the
                // static tag with live_course_oral_over1. Any other value, null included, shows
                // live_course_oral_come1. Both of the last two cases show the time.
                if ("6101".equals(lv0.getLiveStatus())) {
                    holder.setVisible(R.id.iv_live_tag, false);

                    ivLiving.setVisibility(View.VISIBLE);

                    tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.blue_3073f4));
                    holder.setVisible(R.id.rl_is_live, true);
                    tvLiveTime.setVisibility(View.GONE);
                } else if ("6102".equals(lv0.getLiveStatus())) {
                    holder.setVisible(R.id.iv_live_tag, true);
                    ivLiving.setVisibility(View.GONE);
                    ivLiveTag.setImageResource(R.drawable.live_course_oral_over1);

                    tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.get_text));
                    holder.setVisible(R.id.rl_is_live, false);
                    tvLiveTime.setVisibility(View.VISIBLE);
                } else {
                    holder.setVisible(R.id.iv_live_tag, true);
                    ivLiving.setVisibility(View.GONE);
                    ivLiveTag.setImageResource(R.drawable.live_course_oral_come1);

                    tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.get_text));
                    holder.setVisible(R.id.rl_is_live, false);
                    tvLiveTime.setVisibility(View.VISIBLE);
                }
                // Runs after the position block above, which always made v_divider visible. The
                // last chapter keeps it, a chapter with null or empty sub-items hides it, and any
                // other chapter keeps it.
                if (mSize - 1 == lv0.getFirstIndex()) {
                    holder.setVisible(R.id.v_divider, true);
                } else if (lv0.getSubItems() == null || lv0.getSubItems().size() == 0) {
                    holder.setVisible(R.id.v_divider, false);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only status "6101" reports a tap; every other chapter tap does nothing.
                        if ("6101".equals(lv0.getLiveStatus())) {
                            if (mOnSelectClassListener != null) {
                                mOnSelectClassListener.onLiving();
                            }
                        }

                        holder.getAdapterPosition();
                    }
                });
                break;
            case TYPE_ITEM:
                final CourseDirectoryItemInfo cp = (CourseDirectoryItemInfo) item;

                TextView tvT = holder.getView(R.id.tv_chapter_title);
                TextView tvDownTag = holder.getView(R.id.tv_down_tag);
                // Color and background are reset on every bind because the trial branch at the end
                // clears them, and recycled rows would otherwise keep that look.
                tvDownTag.setBackgroundResource(R.drawable.video_down_tag);
                tvDownTag.setTextColor(Color.WHITE);

                TextView tvTime = holder.getView(R.id.tv_video_time);
                TextView tvIndex = holder.getView(R.id.tv_chapter_num);

                // Numeric addition comes first: index name 1 and index 0 give "2.1".
                tvIndex.setText(cp.getIndexName() + 1 + "." + (cp.getIndex() + 1));

                tvT.setText(cp.getVideoName());
                // A missing seconds value counts as "0", and the value is truncated to int before
                // scaling. Every colon in the formatted time is then replaced by an apostrophe.
                tvTime.setText(PolyvTimeUtils.generateTime((int) Double.parseDouble(StringUtil.isNull(cp.getSeconds()) ? sec : cp.getSeconds()) * 1000L).replace(":", "\'"));

                PolyvDownloadInfo downloadInfo = map.get(cp.getId());

                // getIndexName is compared with the chapter count, so lessons of the last chapter
                // hide the left connector.
                if (mSize - 1 == cp.getIndexName()) {
                    holder.setVisible(R.id.iv_chapter_line_left, false);
                } else {
                    holder.setVisible(R.id.iv_chapter_line_left, true);
                }

                // The clicked lesson swaps its time area for study_layout.
                if (cp.isClick()) {
                    holder.setVisible(R.id.time_layout, false);
                    holder.setVisible(R.id.study_layout, true);
                } else {
                    holder.setVisible(R.id.time_layout, true);
                    holder.setVisible(R.id.study_layout, false);
                }

                // Reads "本地" when percent equals total and is nonzero, so 0 of 0 reads "下载中"; a
                // lesson with no entry hides the label.
                if (downloadInfo != null) {
                    tvDownTag.setVisibility(View.VISIBLE);
                    if (downloadInfo.getPercent() == downloadInfo.getTotal() && 0 != downloadInfo.getPercent()) {
                        tvDownTag.setText("本地");
                    } else {
                        tvDownTag.setText("下载中");
                    }
                } else {
                    tvDownTag.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user goes to the login screen; otherwise onNoPay receives
                        // every lesson, trial or not.
                        if (!SPUtils.getIsLogin()) {
                            LoginMainActivity.start(mContext);
                        } else {
                            if (mOnSelectClassListener != null) {
                                mOnSelectClassListener.onNoPay(cp);
                            }
                        }
                    }
                });


                // This runs after the download label, so for lessons with auditions "1" this text,
                // color and cleared background replace the download state.
                if ("1".equals(cp.getVideosBean().getAuditions())) {
                    tvDownTag.setVisibility(View.VISIBLE);
                    tvDownTag.setTextColor(ContextCompat.getColor(mContext, R.color.cate_course_free));
                    tvDownTag.setText("可试学");
                    tvDownTag.setBackground(null);
                }

                break;
        }
    }


    public onSelectClassListener getOnSelectClassListener() {
        return mOnSelectClassListener;
    }

    public void setOnSelectClassListener(onSelectClassListener onSelectClassListener) {
        this.mOnSelectClassListener = onSelectClassListener;
    }

    public onClickHisListener getOnDelListener() {
        return mOnClickHisListener;
    }

    public void setOnDelListener(onClickHisListener onClickHisListener) {
        this.mOnClickHisListener = onClickHisListener;
    }

    /**
     * Stored by setOnDelListener and returned by getOnDelListener.
     */
    public interface onClickHisListener {
        public void onClick();
    }

    /**
     * onNoPay receives lesson taps from logged-in users, and onLiving receives taps on chapters
     * with status "6101".
     */
    public interface onSelectClassListener {
        void onNoPay(CourseDirectoryItemInfo items);

        void onLiving();
    }
}
