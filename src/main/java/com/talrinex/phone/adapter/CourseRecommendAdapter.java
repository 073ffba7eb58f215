/*
 * Binds RecommendCourseInfo items into recommend_course_item rows through a custom
 * CourseViewHolder whose fields ButterKnife fills. convert loads the cover and title, then runs
 * three switches in a fixed order. Teaching method sets the video icon and may write a next-live
 * time, type sets the price text, and live status sets the live badge and whether the next-time
 * row stays visible. The live-status step reads the text the teaching-method step left in ivlive,
 * so the two cannot be swapped. A listener can be stored through setOnVideoClose.
 */
package com.talrinex.phone.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.RecommendCourseInfo;
import com.talrinex.phone.R;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.List;

public class CourseRecommendAdapter extends BaseQuickAdapter<RecommendCourseInfo, CourseRecommendAdapter.CourseViewHolder> {

    private OnVideoClose mOnVideoClose;

    public CourseRecommendAdapter(@Nullable List<RecommendCourseInfo> data) {

        super(R.layout.recommend_course_item, data);

    }




    @Override
    protected void convert(CourseViewHolder helper, RecommendCourseInfo item) {
        PicassoHelp.initDefaultImage(item.getCover(),(ImageView) helper.getView(R.id.iv_course_cover));
        helper.tvCourseTitle.setText(item.getCourseName());
        //8010 直播课, 8011 视频课
        helper.ivlive.setText("");
        // Switching on a String throws NullPointerException when the value is null, so
        // getTeachingMethod must return a value. The same holds for getType and getLiveStatus
        // below.
        switch (item.getTeachingMethod()){
            case "8010":
                helper.ivVideoIcon.setVisibility(View.GONE);
                if (StringUtil.isEmpty(item.getNextStartTime())) {
                    helper.rlNextChapterTime.setVisibility(View.GONE);
                }else {
                    //下次讲时间
                    helper.rlNextChapterTime.setVisibility(View.VISIBLE);
                    // stampToDate formats the start time as month-day hour:minute. The result
                    // starts with "下节直播: ", so it is always longer than two characters.
                    helper.ivlive.setText("下节直播: " + DateUtils.stampToDate(item.getNextStartTime() + "", "MM-dd HH:mm"));
                }

                break;
            case "8011":
                helper.ivVideoIcon.setVisibility(View.VISIBLE);
                break;
            default:
                helper.ivVideoIcon.setVisibility(View.VISIBLE);
                break;
        }

        //主讲老师
        helper.tv_chapter_total.setText("主讲老师: "+item.getTeacherName());
        // Only "5310" (price in red) and "5311" ("免费" in green) write this view. Other types leave
        // whatever text the view already had.
        switch (item.getType()){
            case "5310":
                //价格
                helper.tv_history_watch.setText("¥"+item.getPrice());
                helper.tv_history_watch.setTextColor(Color.parseColor("#FFEB4B35"));
                break;
            case "5311":
                //免费
                helper.tv_history_watch.setText("免费");
                helper.tv_history_watch.setTextColor(Color.parseColor("#FF35BF10"));
                break;
        }

        //直播状态
        switch (item.getLiveStatus()){
            case "6101":
                // For status "6101" the time text is cleared and the live badge is shown, and the
                // enclosing row is forced visible.
                helper.ivlive.setText("");;
                helper.ll_live_status.setVisibility(View.VISIBLE);
                helper.rlNextChapterTime.setVisibility(View.VISIBLE);
                break;
            case "6102":
                helper.ll_live_status.setVisibility(View.GONE);
                // A length below 2 means the teaching-method step left the text empty. For
                // example, an "8011" item, or an "8010" item without a start time, hides the row.
                // An "8010" item with a start time keeps it shown.
                if(helper.ivlive.getText().toString().length() < 2){
                    helper.rlNextChapterTime.setVisibility(View.GONE);
                }else{
                    //下节直播
                    helper.rlNextChapterTime.setVisibility(View.VISIBLE);
                }
                break;
            default:
                helper.rlNextChapterTime.setVisibility(View.GONE);
                helper.ll_live_status.setVisibility(View.GONE);
                break;
        }



    }

    /**
     * Replaces any previous listener. The listener receives a position to close and play-state
     * changes with their position.
     */
    public void setOnVideoClose(OnVideoClose onVideoClose){
        this.mOnVideoClose = onVideoClose;
    }

    public interface OnVideoClose{
        public void onClose(int position);

        public void isPlay(boolean isPlay, int pos);
    }


    class CourseViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.iv_course_cover)
        public ImageView ivCourseCover;
        @Nullable
        @BindView(R.id.tv_course_title)
        public TextView tvCourseTitle;
        @Nullable
        @BindView(R.id.iv_video_icon)
        ImageView ivVideoIcon;
        //主讲老师
        @Nullable
        @BindView(R.id.tv_chapter_total)
        public TextView tv_chapter_total;
        //价格
        @Nullable
        @BindView(R.id.tv_history_watch)
        public TextView tv_history_watch;
        //下节直播时间
        @Nullable
        @BindView(R.id.tv_next_chapter_time)
        public TextView ivlive;
        @BindView(R.id.ll_live_status)
        @Nullable
        public LinearLayout ll_live_status;
        //课程下架状态
        @Nullable
        @BindView(R.id.rl_xiajia)
        RelativeLayout rl_xiajia;
        @Nullable
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @Nullable
        @BindView(R.id.rl_next_chapter_time)
        RelativeLayout rlNextChapterTime;

        public CourseViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
