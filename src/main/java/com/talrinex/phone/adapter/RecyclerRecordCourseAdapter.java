/*
 * Shows course items as rows with a title, a cover with rounded corners and a "主讲老师: " teacher
 * line. Each bind also clears the watch-history text and hides the live label, so rows reused from
 * other lists never keep those values. Views come from the ButterKnife-bound holder fields rather
 * than lookups by id.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.Nullable;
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
import com.talrinex.phone.util.DensityUtil;

import java.util.List;

public class RecyclerRecordCourseAdapter extends BaseQuickAdapter<CourseItem, RecyclerRecordCourseAdapter.CourseViewHolder> {

    public RecyclerRecordCourseAdapter(@Nullable List<CourseItem> data) {
        super(R.layout.record_course_item2, data);
    }

    @Override
    protected void convert(final CourseViewHolder helper, final CourseItem item) {
        helper.tvCourseTitle.setText(item.getTitle());
        // The corner radius is 5dp converted to pixels; on a density of 3 this is about 15px.
        int px = DensityUtil.dip2px(mContext, 5);
        PicassoHelp.loadRoundImg(item.getIcon(), helper.ivCourseCover, px);
        // A null teacher name is concatenated as the text "null".
        helper.tv_chapter_total.setText("主讲老师: " + item.getTeacherName());
        helper.tv_history_watch.setText("");
        helper.ivlive.setVisibility(View.GONE);

    }

    /**
     * The fields are nullable, yet convert uses four of them unchecked, so the layout must contain
     * those ids.
     */
    class CourseViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.iv_course_cover)
        public ImageView ivCourseCover;
        @Nullable
        @BindView(R.id.tv_course_title)
        public TextView tvCourseTitle;
        @Nullable
        @BindView(R.id.tv_chapter_total)
        public TextView tv_chapter_total;
        @Nullable
        @BindView(R.id.tv_history_watch)
        public TextView tv_history_watch;
        @Nullable
        @BindView(R.id.iv_live)
        public TextView ivlive;
        @Nullable
        @BindView(R.id.iv_live_bg)
        public TextView iv_live_bg;
        @Nullable
        @BindView(R.id.iv_live_icon)
        public TextView iv_live_icon;

        public CourseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
