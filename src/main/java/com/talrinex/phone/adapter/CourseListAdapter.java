/*
 * Feeds an adapter-backed list widget from a list of Courses, using the course_more_item row.
 * getView reuses a recycled row by reading its ViewHolder from the view tag, or inflates a new row
 * and stores a fresh holder in the tag. It then sets the cover, title, teaching-method badge, live
 * indicator, price block and learner count. Every branch writes the same views, so a reused row
 * never keeps the previous course's styling.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlerio.common.domain.Courses;
import com.talrinex.phone.R;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {
    /**
     * The list is held by reference, so the caller's later changes show after
     * notifyDataSetChanged. getCount and getItem read it directly, so it must not be null.
     */
    private  List<Courses> list;
    private Context mContext;

    public CourseListAdapter(List<Courses> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            // Inflated with the context from UIUtils and no parent, while the drawables and colors
            // below come from mContext.
            view = View.inflate(UIUtils.getContext(), R.layout.course_more_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        Courses courses = list.get(i);

        PicassoHelp.initDefaultImage(courses.getCover(), holder.ivCourseCover);
        holder.tvCourseTitle.setText(courses.getTitle());
        String courseType = courses.getCourseType();
        // Teaching method "8011" gets the blue "视频课" badge. Any other value, including null, falls
        // to the red "直播课" badge.
        if ("8011".equals(courses.getTeachingMethod())) {
            holder.tvTypeIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.video_type_blue_bg));
            holder.tvTypeIcon.setText("视频课");
        } else {
            holder.tvTypeIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.video_type_red_bg));
            holder.tvTypeIcon.setText("直播课");
        }

        // The live indicator appears only for live status "6101". Otherwise it is set to GONE, so
        // it takes no space in the row.
        if ("6101".equals(courses.getLiveStatus())) {
            holder.ivLive.setVisibility(View.VISIBLE);
        } else {
            holder.ivLive.setVisibility(View.GONE);
        }

        if ("5310".equals(courseType)) {//5310 VIP课
            holder.tvFirst.setText("¥" + courses.getPrice());
            holder.tvFirst.setTextColor(ContextCompat.getColor(mContext, R.color.icon_red));
            holder.ivIcon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vip_1));
            holder.ivIcon2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vip_2));
            holder.tvType.setText("VIP课");
        } else {
            holder.tvFirst.setText("免费");
            holder.tvFirst.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.ivIcon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gkk_1));
            holder.ivIcon2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gkk_2));
            holder.tvType.setText("公开课");
        }

        holder.tvSecond.setText(courses.getApplyNum() + "人在学");
        return view;
    }

    /**
     * Holds the row's views so they are looked up once per inflated row. ButterKnife.bind fills
     * the annotated fields through the matching ViewHolder_ViewBinding class.
     */
    static
    class ViewHolder {
        @BindView(R.id.tv_type_icon)
        TextView tvTypeIcon;
        @BindView(R.id.iv_live)
        ImageView ivLive;
        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.iv_course_cover)
        ImageView ivCourseCover;

        @BindView(R.id.tv_type)
        public TextView tvType;
        @Nullable
        @BindView(R.id.iv_icon1)
        public ImageView ivIcon1;
        @Nullable
        @BindView(R.id.iv_icon2)
        public ImageView ivIcon2;
        @BindView(R.id.tv_first)
        TextView tvFirst;
        @BindView(R.id.tv_second)
        TextView tvSecond;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
