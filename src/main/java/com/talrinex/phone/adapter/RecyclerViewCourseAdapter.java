/*
 * Fills each course row from a CourseItem: title, cover, a course-type badge, a teaching-method
 * tag and two status lines. The badges follow the item's own codes. The status lines follow the
 * teachType fixed at construction, so one adapter shows every row in video style ("8011") or live
 * style ("8010"). Any other teachType leaves tv_first, tv_second and ivlive untouched. In live
 * style the text also depends on course type and classStatus, and start times are formatted by
 * DateUtils.stampToDate. Codes outside the listed cases change nothing in the matching views.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.List;

/**
 * 课程列表页的适配器
 */
public class RecyclerViewCourseAdapter extends BaseQuickAdapter<CourseItem, RecyclerViewCourseAdapter.CourseViewHolder> {
    /**
     * Chooses the status-line style for all rows. A null passed to the constructor makes the
     * switch below throw NullPointerException, which the catch absorbs, so no status text is set.
     */
    private String teachType = "";// 直播课和录播课

    public RecyclerViewCourseAdapter(@Nullable List<CourseItem> data, String teachType) {
        super(R.layout.course_list_item, data);
        this.teachType = teachType;
    }

    @Override
    protected void convert(CourseViewHolder helper, final CourseItem item) {
        helper.tvCourseTitle.setText(item.getTitle());
        PicassoHelp.initDefaultImage(item.getCover(), helper.ivCourseCover);
        //VIP课;公开课
        switch (item.getCourseType() + "") {
            case "5310"://VIP课
                helper.ivIcon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vip_1));
                helper.ivIcon2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vip_2));
                helper.tvType.setText("VIP课");
                break;
            case "5311"://公开课
                helper.ivIcon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gkk_1));
                helper.ivIcon2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gkk_2));
                helper.tvType.setText("公开课");
                break;
        }
        //直播课;视频课
        switch (item.getTeachingMethod()) {
            case "8010"://直播课
                helper.tv_type_icon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.video_type_red_bg));
                helper.tv_type_icon.setText("直播课");
                break;
            case "8011"://视频课
                helper.tv_type_icon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.video_type_blue_bg));
                helper.tv_type_icon.setText("视频课");
                break;
        }
        String chapterNum = item.getChapterNum();
        String period = item.getPeriod();
        String classStatus = item.getClassStatus();
        // Normalised so the switch on classStatus cannot throw; an empty value falls to the
        // default "待分班" (awaiting class) branch.
        if (classStatus == null) {
            classStatus = "";
        }
        try {
            switch (teachType) {
                case "8011"://视频课
                    helper.ivlive.setVisibility(View.GONE);
                    helper.tv_first.setText("更新了" + chapterNum + "节");
                    helper.tv_second.setText(item.getApplyNum() + " 人在学");
                    break;
                case "8010"://直播课
                    //设置直播图片
                    switch (item.getLiveStatus() + "") {
                        case "6101":
                            helper.ivlive.setVisibility(View.VISIBLE);
                            break;
                        case "6102":
                        case "":
                            helper.ivlive.setVisibility(View.GONE);
                            break;
                    }
                    //VIP课;公开课
                    switch (item.getCourseType() + "") {
                        case "5310"://VIP课
                            // "0" shows period and chapters, for example period "3" and chapterNum
                            // "12" give "3期  更新了12节"; "4" shows access expired; anything else
                            // shows awaiting class.
                            switch (classStatus) {
                                case "0":
                                    helper.tv_first.setText(period + "期  更新了" + chapterNum + "节");
                                    // The null test comes first because null + "" yields the
                                    // four-character string "null", not an empty one.
                                    if (item.getNextStartTime() == null || StringUtil.isEmpty(item.getNextStartTime() + "")) {
                                        helper.tv_second.setText("时间待定");
                                    } else {
                                        // stampToDate receives the timestamp as a string and the
                                        // result gets the "开课" (class starts) suffix.
                                        String nextStart = DateUtils.stampToDate(item.getNextStartTime() + "");
                                        helper.tv_second.setText(nextStart + "开课");
                                    }
                                    break;
                                case "4":// 权限到期
                                    helper.tv_first.setText("权限到期");
                                    helper.tv_second.setText("时间待定");
                                    break;
                                default:// 待分班
                                    helper.tv_first.setText("待分班");
                                    helper.tv_second.setText("时间待定");
                                    break;
                            }
                            break;
                        case "5311"://公开课
                            helper.tv_first.setText("更新了" + chapterNum + "节");
                            // Only the string form is tested here, so a null start time reaches
                            // stampToDate as "null".
                            if (StringUtil.isEmpty(item.getNextStartTime() + "")) {
                                helper.tv_second.setText("时间待定");
                            } else {
                                String nextStart = DateUtils.stampToDate(item.getNextStartTime() + "");
                                helper.tv_second.setText(nextStart + "开课");
                            }
                            break;
                    }
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            // Any failure while building status text is printed and swallowed, so the row keeps
            // whatever was set before the failure.
            e.printStackTrace();
        }
    }

    class CourseViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.iv_icon1)
        public ImageView ivIcon1;
        @Nullable
        @BindView(R.id.iv_icon2)
        public ImageView ivIcon2;
        @Nullable
        @BindView(R.id.iv_course_cover)
        public ImageView ivCourseCover;
        @Nullable
        @BindView(R.id.tv_type)
        public TextView tvType;
        @Nullable
        @BindView(R.id.tv_course_title)
        public TextView tvCourseTitle;
        @Nullable
        @BindView(R.id.tv_first)
        public TextView tv_first;
        @Nullable
        @BindView(R.id.tv_second)
        public TextView tv_second;
        @Nullable
        @BindView(R.id.tv_type_icon)
        public TextView tv_type_icon;
        @Nullable
        @BindView(R.id.iv_live)
        public ImageView ivlive;

        public CourseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
