/*
 * Binds one course record into a list row, showing its cover, watched-chapter count, percentage
 * progress bar, title, cover tip and a swipe-to-delete button. convert first applies default
 * styling. It then branches on the teaching-method code and course type, and for "8010" calls
 * initVipData and initLiveData, which may overwrite text, colours and drawables already set. The
 * unshelved and class-ended checks run last, so their grey styling wins over everything before
 * them. The delete button passes the row's current position to the listener set with
 * setOnDelListener. Tapping the row opens the course detail screen unless the course is unshelved.
 */
package com.talrinex.phone.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.AllCourseModel;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.List;

/**
 * Rows are recycled, so every view a branch may change has to be reset in every other path, or it
 * keeps the state of the item bound before.
 */
public class RecyclerAllCourseAdapter extends BaseQuickAdapter<AllCourseModel.CoursesBean, BaseViewHolder> {


    /**
     * Every row is inflated from record_course_item.
     */
    public RecyclerAllCourseAdapter(@Nullable List<AllCourseModel.CoursesBean> data) {
        super(R.layout.record_course_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AllCourseModel.CoursesBean item) {
        ProgressBar progress_bar_h = helper.getView(R.id.progress_bar_h);
        final TextView tvCoverTip = helper.getView(R.id.tv_cover_tip);
        TextView tvHistoryPosition = helper.getView(R.id.tv_history_position);
        TextView tvHistoryWatch = helper.getView(R.id.tv_history_watch);

        RelativeLayout rlXiajia = helper.getView(R.id.rl_xiajia);
        LinearLayout ll_start_time = helper.getView(R.id.ll_start_time);
        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        LinearLayout ll_live_tag = helper.getView(R.id.ll_live_tag);

        PicassoHelp.initDefaultImage(item.getCover(), (ImageView) helper.getView(R.id.iv_course_cover));

        // Both counts must be non-empty: end "3" and total "10" show "3/10". Otherwise the label
        // is hidden so a reused row does not show another course's count.
        if (!TextUtils.isEmpty(item.getEndChapterNum()) && !TextUtils.isEmpty(item.getChapterNum())) {
            tvHistoryWatch.setText(item.getEndChapterNum() + "/" + item.getChapterNum());
            tvHistoryWatch.setVisibility(View.VISIBLE);
        } else {
            tvHistoryWatch.setVisibility(View.GONE);
        }

        // The schedule string is a fraction, and the int cast truncates. "0.456" gives 45.6 and
        // then 45, and "0.29" gives 28.999… and then 28. Only a schedule of 1.0 or more reaches
        // the 100 branches below. A null schedule throws NullPointerException and a non-numeric
        // one throws NumberFormatException.
        int progress = (int) (Double.valueOf((item.getSchedule())) * 100);

        // The title is reset to the normal colour first because several later paths grey it.
        helper.setTextColor(R.id.tv_course_title, ContextCompat.getColor(mContext, R.color.black_30));
        progress_bar_h.setProgress(progress);
        // Both drawables are loaded on each bind; the normal one is the default until a branch
        // picks the grey one.
        Drawable progressBgDrawable = mContext.getResources().getDrawable(R.drawable.progressbar_bg);
        Drawable progressBgGreyDrawable = mContext.getResources().getDrawable(R.drawable.progressbar_bg_grey);
        progress_bar_h.setProgressDrawable(progressBgDrawable);

        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.SwipeMenuLayout);
        // A null teaching method throws NullPointerException in this string switch. Codes other
        // than the two handled leave the defaults and the live views as they were.
        switch (item.getTeachingMethod()){
            case "8011":
                // Under "8011" the label reads "已学N%". At exactly 100 it becomes "已学完" in green
                // with a grey bar.
                tvHistoryPosition.setText("已学" + progress + "%");
                if (progress == 100) {
                    tvHistoryPosition.setTextColor(Color.parseColor("#FF35BF10"));
                    tvHistoryPosition.setText("已学完");
                    progress_bar_h.setProgressDrawable(progressBgGreyDrawable);
                } else {
                    tvHistoryPosition.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                    progress_bar_h.setProgressDrawable(progressBgDrawable);
                }
                // A null course type would also throw here.
                switch (item.getCourseType()) {
                    case "5310"://点播
                        // On-demand rows cannot be swiped, so the delete button is hidden as well.
                        helper.getView(R.id.btnDelete).setVisibility(View.GONE);
                        swipeMenuLayout.setSwipeEnable(false);
                        // Only the closed and expired statuses change the row; a null or other
                        // status keeps the progress styling set above.
                        if (item.getStatus() != null) {
                            switch (item.getStatus()) {
                                case "6511"://已关闭 显示 权限已关闭
                                    tvHistoryPosition.setText("权限已关闭");
                                    tvHistoryPosition.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                                    helper.setText(R.id.tv_course_title, item.getTitle());
                                    helper.setTextColor(R.id.tv_course_title, Color.parseColor("#DDA1A1A3"));
                                    Drawable closedDrawable = mContext.getResources().getDrawable(R.drawable.progressbar_bg_grey);
                                    helper.<ProgressBar>getView(R.id.progress_bar_h).setProgressDrawable(closedDrawable);
                                    break;
                                case "6512"://过期 显示 权限已到期
                                    tvHistoryPosition.setText("权限已到期");
                                    tvHistoryPosition.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                                    helper.setText(R.id.tv_course_title, item.getTitle());
                                    helper.setTextColor(R.id.tv_course_title, Color.parseColor("#DDA1A1A3"));
                                    Drawable expiredDrawable = mContext.getResources().getDrawable(R.drawable.progressbar_bg_grey);
                                    helper.<ProgressBar>getView(R.id.progress_bar_h).setProgressDrawable(expiredDrawable);
                                    break;
                            }
                        }
                        break;
                    case "5311"://直播
                        // Live rows can be swiped open to reveal the delete button.
                        helper.getView(R.id.btnDelete).setVisibility(View.VISIBLE);
                        swipeMenuLayout.setSwipeEnable(true);
                        break;
                }
                // Set after the inner switch for both course types, with no period prefix in this
                // branch.
                helper.setText(R.id.tv_course_title, item.getTitle());
                // This branch always hides both the live tag and the start time, whatever the
                // course type.
                ll_live_tag.setVisibility(View.GONE);
                ll_start_time.setVisibility(View.GONE);
                break;
            case "8010":
                // Under "8010" the label reads "课程进度N%". At 100 only the colour and the drawable
                // change, and the percentage text stays.
                tvHistoryPosition.setText("课程进度" + progress + "%");
                if (progress == 100) {
                    tvHistoryPosition.setTextColor(ContextCompat.getColor(mContext, R.color.green_mianfei));
                    progress_bar_h.setProgressDrawable(progressBgGreyDrawable);
                } else {
                    tvHistoryPosition.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                    progress_bar_h.setProgressDrawable(progressBgDrawable);
                }
                switch (item.getCourseType()) {
                    case "5310"://点播
                        helper.getView(R.id.btnDelete).setVisibility(View.GONE);
                        swipeMenuLayout.setSwipeEnable(false);
                        if (!TextUtils.isEmpty(item.getPeriod())) {//有期号 显示第几期
                            //处理 第几期 颜色
                            helper.setText(R.id.tv_course_title, StringUtil.setLineText(mContext, "第" + item.getPeriod() + "期", item.getTitle()));
                        } else {
                            helper.setText(R.id.tv_course_title, item.getTitle());
                        }
                        // initVipData can replace the label, title colour and drawable just set,
                        // depending on status and class access.
                        initVipData(helper, item,tvHistoryPosition,tvCoverTip);
                        break;
                    case "5311"://直播
                        helper.setText(R.id.tv_course_title, item.getTitle());
                        helper.getView(R.id.btnDelete).setVisibility(View.VISIBLE);
                        swipeMenuLayout.setSwipeEnable(true);

                        break;
                }
                // Runs for both course types, so on-demand rows under "8010" also show a start
                // time or live tag from their live status.
                initLiveData(item, ll_start_time, tv_start_time, ll_live_tag);
                break;
        }
        // Checked after all branches so this grey styling overrides them. Unshelving is tested
        // before class status, so an unshelved course that has also ended shows "课程已下架".
        if ("1411".equals(item.getUnShelve())) {//已下架
            helper.getView(R.id.rl_xiajia).setVisibility(View.VISIBLE);
            tvCoverTip.setText("课程已下架");
            ll_live_tag.setVisibility(View.GONE);
            ll_start_time.setVisibility(View.GONE);
            progress_bar_h.setProgressDrawable(progressBgGreyDrawable);
            helper.setTextColor(R.id.tv_course_title, Color.parseColor("#DDA1A1A3"));
        } else if ("1".equals(item.getClassStatus())) {
            helper.getView(R.id.rl_xiajia).setVisibility(View.VISIBLE);
            tvCoverTip.setText("已结课");
            ll_live_tag.setVisibility(View.GONE);
            ll_start_time.setVisibility(View.GONE);
            progress_bar_h.setProgressDrawable(progressBgGreyDrawable);
            helper.setTextColor(R.id.tv_course_title, Color.parseColor("#DDA1A1A3"));
        } else {
            // The overlay must be hidden explicitly, or a reused row would keep it.
            helper.getView(R.id.rl_xiajia).setVisibility(View.GONE);
        }

        // The listener is set again on each bind. The position is read at click time, so it
        // reflects moves since binding, but it is RecyclerView.NO_POSITION (-1) if the row has
        // been removed.
        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unshelved courses only show a toast and never open the detail screen.
                if ("1411".equals(item.getUnShelve())) {//已下架
                    ToastUtils.showShort("课程已下架");
                    return;
                }
                String teachingMethod = item.getTeachingMethod();
                // A usage count tagged "全部课程" is recorded before the detail screen opens.
                CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "全部课程");
                CourseInfoActivity.start(mContext, item.getCourseId());
            }
        });
    }

    /**
     * Chooses between the "live now" tag and the next-start-time line. A null live status is
     * handled the same way as "6100".
     */
    private void initLiveData(AllCourseModel.CoursesBean item, LinearLayout ll_start_time, TextView tvStartTime, LinearLayout ll_live_tag) {
        if (item.getLiveStatus() == null) {
            ll_live_tag.setVisibility(View.GONE);
            ll_start_time.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getNextStartTime())) {
                // The stamp is formatted as "MM.dd HH:mm" with " 直播" appended; an empty stamp
                // shows "待更新" instead.
                tvStartTime.setText(DateUtils.stampToDate(item.getNextStartTime() + "","MM.dd HH:mm") + " 直播");
            } else {
                tvStartTime.setText("待更新");
            }
        } else {
            switch (item.getLiveStatus()) {
                case "6100"://播放断流
                    ll_live_tag.setVisibility(View.GONE);
                    ll_start_time.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getNextStartTime())) {
                        tvStartTime.setText(DateUtils.stampToDate(item.getNextStartTime() + "","MM.dd HH:mm") + " 直播");
                    } else {
                        tvStartTime.setText("待更新");
                    }
                    break;
                case "6101"://直播中
                    ll_live_tag.setVisibility(View.VISIBLE);
                    ll_start_time.setVisibility(View.GONE);
                    break;
                case "6102"://直播结束
                    ll_live_tag.setVisibility(View.GONE);
                    ll_start_time.setVisibility(View.VISIBLE);
                    tvStartTime.setText("待更新");
                    break;
                // Unknown live statuses hide both the tag and the start time.
                default:
                    ll_live_tag.setVisibility(View.GONE);
                    ll_start_time.setVisibility(View.GONE);
                    break;
            }
        }

    }
    /**
     * There is a single listener, null until setOnDelListener is called; the delete click checks
     * for null first.
     */
    private onSwipeListener mOnSwipeListener;

    /**
     * onDel receives the adapter position of the tapped row. Nothing in this adapter calls onTop.
     */
    public interface onSwipeListener {
        void onDel(int pos);

        void onTop(int pos);
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    /**
     * Replaces any earlier listener; passing null turns delete clicks into no-ops.
     */
    public void setOnDelListener(onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }

    /**
     * A null status returns at once and keeps the styling convert set. Under "6510", class access
     * is then checked: null or "6511" shows "待分班" in blue with the normal bar, and "6512" shows
     * the expired styling.
     */
    private void initVipData(BaseViewHolder helper, AllCourseModel.CoursesBean item, TextView tvHistoryPosition, TextView tvCoverTip) {
        if (item.getStatus()==null) return ;
        switch (item.getStatus()) {
            case "6510"://有效
                if (item.getClassAccessStatus() == null) {//没有过分班，显示 待分班
                    tvHistoryPosition.setText("待分班");
                    tvHistoryPosition.setTextColor(ContextCompat.getColor(mContext, R.color.blue1));
                    Drawable progressBgDrawable = mContext.getResources().getDrawable(R.drawable.progressbar_bg);
                    helper.<ProgressBar>getView(R.id.progress_bar_h).setProgressDrawable(progressBgDrawable);
                } else {
                    switch (item.getClassAccessStatus()) {
                        case "6510"://有效
                            // Valid class access keeps the percentage label that convert set.
                            break;
                        case "6511"://待分班
                            tvHistoryPosition.setText("待分班");
                            tvHistoryPosition.setTextColor(ContextCompat.getColor(mContext, R.color.blue1));
                            Drawable progressBgDrawable = mContext.getResources().getDrawable(R.drawable.progressbar_bg);
                            helper.<ProgressBar>getView(R.id.progress_bar_h).setProgressDrawable(progressBgDrawable);
                            break;
                        case "6512"://过期
                            tvHistoryPosition.setText("权限已到期");
                            tvHistoryPosition.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                            helper.setTextColor(R.id.tv_course_title, Color.parseColor("#DDA1A1A3"));
                            helper.setText(R.id.tv_course_title, item.getTitle());
                            Drawable progressBgGreyDrawable = mContext.getResources().getDrawable(R.drawable.progressbar_bg_grey);
                            helper.<ProgressBar>getView(R.id.progress_bar_h).setProgressDrawable(progressBgGreyDrawable);
                            break;
                    }
                }
                break;
            case "6511"://已关闭 显示 权限已关闭
                tvHistoryPosition.setText("权限已关闭");
                tvHistoryPosition.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                helper.setText(R.id.tv_course_title, item.getTitle());
                helper.setTextColor(R.id.tv_course_title, Color.parseColor("#DDA1A1A3"));
                Drawable progressBgGreyDrawable = mContext.getResources().getDrawable(R.drawable.progressbar_bg_grey);
                helper.<ProgressBar>getView(R.id.progress_bar_h).setProgressDrawable(progressBgGreyDrawable);
                break;
            case "6512"://过期 显示 权限已到期
                tvHistoryPosition.setText("权限已到期");
                tvHistoryPosition.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                helper.setText(R.id.tv_course_title, item.getTitle());
                helper.setTextColor(R.id.tv_course_title, Color.parseColor("#DDA1A1A3"));
                Drawable progressBgGreyDrawables = mContext.getResources().getDrawable(R.drawable.progressbar_bg_grey);
                helper.<ProgressBar>getView(R.id.progress_bar_h).setProgressDrawable(progressBgGreyDrawables);
                break;
        }
    }

}
