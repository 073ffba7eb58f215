/*
 * Binds a two-level course directory of recorded lessons: chapter rows (type 0, LevelCate0Item)
 * and lesson rows (type 1, CourseDirectoryItemInfo), each using the layout registered for its type
 * in the constructor. Chapter rows show a zero-padded number and a title, and a tap expands or
 * collapses their lessons. Lesson rows show a numbered title, a duration and a status label. That
 * label depends on the purchase flag, the download map keyed by lesson id, and the item's click
 * flag. A tap on a lesson first checks login, then goes either to the registered play listener or
 * to the host activity.
 */
package com.talrinex.phone.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.LevelCate0Item;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.polyv.utils.PolyvTimeUtils;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.VideoCourseInfoActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 课程目录 录播课
 *
 */
public class VideoExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = VideoExpandableItemAdapter.class.getSimpleName();
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_ITEM = 1;
    private Activity mContext;
    private List<MultiItemEntity> mDatas;
    private Map<String, PolyvDownloadInfo> map;
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;

    private mOnPlayListener mOnPlayListener;

    private CourseBean course;
    private String classId;
    /**
     * Starts true, so trial labels stay hidden until setBuyCourse(false) is called.
     */
    private Boolean mIsBuyCourse = true;

    public void setBuyCourse(boolean isBuyCourse) {
        this.mIsBuyCourse = isBuyCourse;
        // Rebinds every row because the trial label drawn in convert depends on this flag.
        notifyDataSetChanged();
    }

    public List<MultiItemEntity> getAdapterList() {
        return mDatas;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }


    /**
     * The map is kept by reference, so download entries the caller adds to it appear on the next
     * rebind; the list is kept in mDatas and handed back by getAdapterList.
     */
    public VideoExpandableItemAdapter(List<MultiItemEntity> data, Activity mContext, Map<String, PolyvDownloadInfo> map
            , CourseBean course) {
        super(data);
        this.mContext = mContext;
        this.course = course;
        this.map = map;
        this.mDatas = data;
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mContext);
        addItemType(TYPE_LEVEL_0, R.layout.layout_menu_video_third);
        addItemType(TYPE_ITEM, R.layout.layout_item_third);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        String sec = "0";
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final LevelCate0Item lv0 = (LevelCate0Item) item;
                // Padding example: firstIndex 0 gives "01", 8 gives "09", and 9 gives "10".
                String countNum = String.valueOf((lv0.getFirstIndex() + 1));
                if (lv0.getFirstIndex() < 9) {
                    holder.setText(R.id.tv_count, "0" + countNum);
                } else {
                    holder.setText(R.id.tv_count, countNum);
                }


                TextView tvTag = holder.getView(R.id.tv_tag);
                tvTag.setTextColor(lv0.isClick() ? ContextCompat.getColor(mContext, R.color.blue1) : ContextCompat.getColor(mContext, R.color.black_30));
                String title = "<font>" + lv0.getTitle() + "</font>";
                tvTag.setText(Html.fromHtml(title));
                // The arrow image is still chosen from the expand state, but its view stays
                // hidden.
                holder.setVisible(R.id.iv_tag, false);
                holder.setImageResource(R.id.iv_tag, lv0.isExpanded() ? R.mipmap.item_up : R.mipmap.item_down);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not bind time, because expanding or
                        // collapsing earlier chapters shifts the positions of later rows.
                        int pos = holder.getAdapterPosition();
                        // Chapters without lessons ignore taps.
                        if (lv0.isHasItem()) {
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    }
                });
                break;
            case TYPE_ITEM:
                final CourseDirectoryItemInfo cp = (CourseDirectoryItemInfo) item;

                // Writes a default of "2" back into the item itself when the field is empty, so
                // later readers of the same object see it too.
                if (TextUtils.isEmpty(cp.getVideoDf())) {
                    cp.setVideoDf("2");
                }
                TextView tvT = holder.getView(R.id.tv_chapter_title);
                View line = holder.getView(R.id.iv_chapter_line_left);
                // Each view state is set on every bind because rows are recycled; without these
                // resets a row could keep the label or colors of a lesson it showed before.
                line.setVisibility(View.INVISIBLE);
                TextView tvDownTag = holder.getView(R.id.tv_down_tag);
                tvDownTag.setBackgroundResource(R.drawable.video_down_tag);
                tvDownTag.setTextColor(Color.WHITE);

                TextView tvTime = holder.getView(R.id.tv_video_time);
                RelativeLayout rlTag = holder.getView(R.id.rl_live_tag);
                ImageView imageView = holder.getView(R.id.iv_style);
                // getIndexName() + 1 is numeric addition, done before the string concatenation:
                // index name 0, index 2 and name "Intro" give "1.3 Intro".
                String titleT = cp.getIndexName() + 1 + "." + (cp.getIndex() + 1) + " " + cp.getVideoName();
                tvT.setText(titleT);
                // A missing seconds value counts as "0". The parsed number is truncated to int
                // before scaling, so "75.9" becomes 75 and then 75000L.
                tvTime.setText(PolyvTimeUtils.generateTime((int) Double.parseDouble(StringUtil.isNull(cp.getSeconds()) ? sec : cp.getSeconds()) * 1000L));

                PolyvDownloadInfo downloadInfo = map.get(cp.getId());
                tvDownTag.setVisibility(View.INVISIBLE);

                // The trial label ("试学") shows only when the course is not bought and the lesson's
                // auditions value is "1". It clears the background and uses the free-course color.
                if (!mIsBuyCourse && "1".equals(cp.getVideosBean().getAuditions())) {
                    tvDownTag.setVisibility(View.VISIBLE);
                    tvDownTag.setTextColor(ContextCompat.getColor(mContext, R.color.cate_course_free));
                    tvDownTag.setText("试学");
                    tvDownTag.setBackground(null);
                }

                // A download entry overrides the label text. It reads "本地" when percent equals
                // total and is nonzero; otherwise it reads "下载中", so 0 of 0 still reads as
                // downloading. The color and background set by the trial branch are kept.
                if (downloadInfo != null) {
                    tvDownTag.setVisibility(View.VISIBLE);
                    if (downloadInfo.getPercent() == downloadInfo.getTotal() && 0 != downloadInfo.getPercent()) {
                        tvDownTag.setText("本地");
                    } else {
                        tvDownTag.setText("下载中");
                    }
                }
                // The clicked lesson hides both the label and the duration, and shows rl_live_tag
                // with the blue play icon; every other lesson shows its duration.
                if (cp.isClick()) {
                    rlTag.setVisibility(View.VISIBLE);
                    tvDownTag.setVisibility(View.GONE);
                    tvTime.setVisibility(View.GONE);
                    tvT.setTextColor(ContextCompat.getColor(mContext, R.color.blue_sg));
                    imageView.setImageResource(R.mipmap.item_play_blue);
                } else {
                    rlTag.setVisibility(View.GONE);
                    tvTime.setVisibility(View.VISIBLE);
                    tvT.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                    imageView.setImageResource(R.mipmap.item_play_normal);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user is sent to the login screen, and nothing else happens.
                        if (!SPUtils.getIsLogin()) {
                            LoginMainActivity.start(mContext);
                        } else {
                            // Logs a usage event before choosing where the tap goes.
                            CountUtils.addAppCount(mContext, AppCountEnum.C10030, "courseType", "录播课");
                            // Lessons with auditions "1" go to the play listener whatever
                            // mIsBuyCourse says. Other lessons call clickItemVod(cp, true) on the
                            // host, but only when the host is one of the two course activities;
                            // for any other host the tap does nothing.
                            if ("1".equals(cp.getVideosBean().getAuditions())) {
                                if (mOnPlayListener != null) {
                                    mOnPlayListener.onPlay(cp);
                                }
                            } else {
                                if (mContext instanceof CourseInfoActivity) {
                                    ((CourseInfoActivity)mContext).clickItemVod(cp,true);
                                } else if (mContext instanceof VideoCourseInfoActivity){
                                    ((VideoCourseInfoActivity)mContext).clickItemVod(cp,true);
                                }
                            }
                        }
                    }
                });

                break;
        }
    }


    public mOnPlayListener getOnDelListener() {
        return mOnPlayListener;
    }

    public void setOnPlayListener(mOnPlayListener mOnPlayListener) {
        this.mOnPlayListener = mOnPlayListener;
    }

    /**
     * Callback for taps on trial lessons; convert only ever calls onPlay.
     */
    public interface mOnPlayListener {
        public void onPlay(CourseDirectoryItemInfo items);

        public void onNoPay();

    }
}
