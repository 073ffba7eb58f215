/*
 * Feeds a RecyclerView with live-course rows in two layouts, date headers and course cards, chosen
 * per item by getItemViewType. onCreateViewHolder inflates the layout for that type.
 * onBindViewHolder then reads the same CourseItem list to fill one shared ViewHolder, whose fields
 * are null for views the other layout lacks. A course card is styled from the item's course type,
 * its live status code, its live date compared with today, and its history and video flags. Clicks
 * on course cards go to the registered CouserAdapterCallBack: onLiveStart when the course is live,
 * onItemClick otherwise.
 */
package com.talrinex.phone.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.customview.StatusLayout;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 直播课程列表适配器
 */
public class ListViewLiveCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. getItemCount and binding read it directly, so a caller that
     * edits it must call setData or a notify method. A null list makes getItemCount throw
     * NullPointerException.
     */
    private List<CourseItem> listItems;//数据集合
    private LayoutInflater listContainer;//视图容器
    /**
     * While this is null, onBindViewHolder attaches no click listener to the rows it binds.
     */
    private CouserAdapterCallBack itemClickListener;

    private StatusLayout mStatusLayout;
    private StatusLayout.OnReloadListener mOnReloadListener;
    ProgressDialog progressDialog;

    public final String SHOW_ONLY_VIP_KEY = "show_only_vip";
    private boolean showOnlyVip = false; //控制显示只显示VIP

    /**
     * Constructor:
     *
     * @param context  The current context.
     * @param listItem The data of view
     */
    public ListViewLiveCourseAdapter(Context context, List<CourseItem> listItem, ProgressDialog progressDialog) {
        this.context = context;
        // Built once from the context and reused for every inflated row.
        listContainer = LayoutInflater.from(context); //创建视图容器并设置上下文
        listItems = listItem;
        this.progressDialog = progressDialog;
        showOnlyVip = false;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row rebinds
     * with no item-level diff.
     */
    public void setData(List<CourseItem> listItem) {
        listItems = listItem;
        notifyDataSetChanged();
    }

    public void setItemClickListener(CouserAdapterCallBack callBack) {
        this.itemClickListener = callBack;
    }

    public void setOnReloadListener(StatusLayout.OnReloadListener onReloadListener) {
        this.mOnReloadListener = onReloadListener;
    }

    @Override
    public int getItemCount() {
        // Counts header rows and course rows alike, because both live in the same list.
        return listItems.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private int mNotOverIndex = -1;

    /**
     * 0: 日期分组项（无课程 id 且无直播时间），1: 课程项
     */
    @Override
    public int getItemViewType(int position) {
        CourseItem info = listItems.get(position);
        // TextUtils.isEmpty treats null and "" as empty. An item with no course id and liveTime 0
        // becomes a header (type 0). An item with a course id but liveTime 0 is still a course
        // card (type 1).
        if (TextUtils.isEmpty(info.getCourseId()) && info.getLiveTime() == 0l) {
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View itemView = null;
        // Any type other than 0 inflates the course-card layout.
        if (type == 0) {
            itemView = listContainer.inflate(R.layout.live_course_date_item, viewGroup, false);
        } else {
            itemView = listContainer.inflate(R.layout.live_course_item, viewGroup, false);
        }

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        // onCreateViewHolder only returns this class's ViewHolder, so the cast holds for every
        // holder this adapter creates.
        ViewHolder viewHolder = (ViewHolder) holder;
        final CourseItem itemInfo = listItems.get(position);

        if (type == 0) {
            // A header shows only the date, without the year, and ignores every course field.
            viewHolder.courseDate.setText(DateUtils.formatForLiveCourseNoYear(itemInfo.getLiveDate()));
            // The top gap is shown only above the first row, so header rows further down the list
            // sit flush.
            if (position == 0) {
                viewHolder.date_gap.setVisibility(View.VISIBLE);
            } else {
                viewHolder.date_gap.setVisibility(View.GONE);
            }
        } else if (type == 1) {

            // The course type is turned into a string before comparing, so the check works
            // whatever type getCourseType returns. For example, type 5310 with period 3 reads
            // "第3期", and any other type reads "公开课".
            if ("5310".equals(String.valueOf(itemInfo.getCourseType()))) {
                viewHolder.tv_prieo.setText("第" + itemInfo.getPeriod() + "期");
                viewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_prieo.setText("公开课");
            }


            // A string switch throws NullPointerException when getLiveStatus() is null. For an
            // unknown code the default branch only hides the wave and the live tag, so the text
            // colours and chapter text are not set there.
            switch (itemInfo.getLiveStatus()) {
                case "6100": //直播未开始
                    viewHolder.tv_prieo.setTextColor(context.getResources().getColor(R.color.cateTextColor));
                    viewHolder.tv_live_title.setTextColor(context.getResources().getColor(R.color.cateTextColor));
                    viewHolder.tv_live_chapter.setText("本次课时: " + itemInfo.getChapterName());
                    viewHolder.rl_wave.setVisibility(View.GONE);
                    viewHolder.livingTag.setVisibility(View.GONE);
                    break;
                case "6101": //直播中
                    viewHolder.tv_prieo.setTextColor(context.getResources().getColor(R.color.cateTextColor));
                    viewHolder.tv_live_title.setTextColor(context.getResources().getColor(R.color.cateTextColor));
                    viewHolder.tv_live_chapter.setText("最新课时: "+itemInfo.getChapterName());
                    viewHolder.rl_wave.setVisibility(View.VISIBLE);
                    viewHolder.livingTag.setVisibility(View.VISIBLE);
                    break;
                case "6102": //直播结束
                    viewHolder.tv_prieo.setTextColor(context.getResources().getColor(R.color.gray_a1a1a3));
                    viewHolder.tv_live_title.setTextColor(context.getResources().getColor(R.color.gray_a1a1a3));
                    viewHolder.tv_live_chapter.setText("本次课时: " + itemInfo.getChapterName());
                    viewHolder.rl_wave.setVisibility(View.GONE);
                    viewHolder.livingTag.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.rl_wave.setVisibility(View.GONE);
                    viewHolder.livingTag.setVisibility(View.GONE);
                    break;
            }


            // Any exception while formatting the time or the dates lands in the catch below, which
            // hides the whole time block.
            try {
                // Formats the start time in the device's default time zone, as hours and minutes
                // only.
                SimpleDateFormat formatterDate = new SimpleDateFormat("HH:mm");
                Date curDate = new Date(itemInfo.getLiveTime());//直播开始时间
                String time = formatterDate.format(curDate).trim();

                // The two days are compared as formatted strings, so any start time on the same
                // formatted date counts as today.
                String liveDate = DateUtils.formatForLiveCourse(itemInfo.getLiveDate());
                String today = DateUtils.formatForLiveCourse(System.currentTimeMillis());

                viewHolder.livingTime.setText(time);
                viewHolder.timeLayout.setVisibility(View.VISIBLE);
                // For today the live status decides the badge. A status outside the three known
                // codes leaves will_soon as the recycled row last had it.
                if (liveDate.equals(today)) {
                    //今日 liveStatus 为准修改文字
                    if ("6101".equals(itemInfo.getLiveStatus())) {
                        viewHolder.will_soon.setVisibility(View.GONE);
                    } else if ("6102".equals(itemInfo.getLiveStatus())) {
                        viewHolder.will_soon.setVisibility(View.VISIBLE);
                        viewHolder.will_soon.setText("已结束");
                    } else if ("6100".equals(itemInfo.getLiveStatus())) {
                        viewHolder.will_soon.setVisibility(View.VISIBLE);
                        viewHolder.will_soon.setText("即将开始");
                    }

                } else {
                    //非今日
                    if (itemInfo.isFromHistory()) {
                        viewHolder.will_soon.setVisibility(View.VISIBLE);
                        viewHolder.will_soon.setText("已结束");
                    } else {
                        viewHolder.will_soon.setVisibility(View.VISIBLE);
                        viewHolder.will_soon.setText("即将开始");
                        viewHolder.timeLayout.setVisibility(View.GONE);
                    }
                }


            } catch (Exception e) {
                viewHolder.timeLayout.setVisibility(View.GONE);
            }

            // The replay block appears only for history items whose isHasVideo value is exactly
            // "1".
            if (itemInfo.isFromHistory() && "1".equals(itemInfo.isHasVideo())) {
                viewHolder.rl_wave_video.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rl_wave_video.setVisibility(View.GONE);
            }
            PicassoHelp.initIconImage(itemInfo.getCover(), viewHolder.ivCover, 5);
            viewHolder.tv_live_teacher.setText(itemInfo.getTeacherName());

            viewHolder.tv_live_title.setText(itemInfo.getTitle());
            // The avatar gets a size of 90 dp, converted to pixels for this device.
            PicassoHelp.loadRoundImg(itemInfo.getTeacherIcon(), viewHolder.iv_avatar, DensityUtil.dip2px(context, 90));

            // Only the last row shows the footer, and only when it is a course card, because
            // header rows never reach this block.
            if (position == getItemCount() - 1) {
                viewHolder.footLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.footLayout.setVisibility(View.GONE);
            }
        }

        // type and position are captured when the row is bound, so onItemClick receives the
        // position the row had at bind time.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks on header rows do nothing.
                    if (type == 1) {
                        //根据直播状态进行跳转播放
                        if ("6101".equals(itemInfo.getLiveStatus())) {
                            itemClickListener.onLiveStart(itemInfo);
                        } else {
                            itemClickListener.onItemClick(itemInfo, position);
                        }
                    }

                }
            });
        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.course_date)
        TextView courseDate;
        @Nullable
        @BindView(R.id.will_soon)
        TextView will_soon;
        @Nullable
        @BindView(R.id.living_time)
        TextView livingTime;
        @Nullable
        @BindView(R.id.time_layout)
        LinearLayout timeLayout;


        @Nullable
        @BindView(R.id.rl_card_content)
        RelativeLayout cardLayout;
        @Nullable
        @BindView(R.id.foot_layout)
        View footLayout;
        @Nullable
        @BindView(R.id.date_gap)
        View date_gap;

        @Nullable
        @BindView(R.id.tv_live_title)
        TextView tv_live_title;
        @Nullable
        @BindView(R.id.tv_live_chapter)
        TextView tv_live_chapter;
        @Nullable
        @BindView(R.id.iv_avatar)
        ImageView iv_avatar;
        @Nullable
        @BindView(R.id.tv_live_teacher)
        TextView tv_live_teacher;
        @Nullable
        @BindView(R.id.tv_day)
        public TextView tv_day;
        @Nullable
        @BindView(R.id.living_tag)
        View livingTag;
        @Nullable
        @BindView(R.id.wave_layout)
        LinearLayout rl_wave;
        @Nullable
        @BindView(R.id.huifang_layout)
        LinearLayout rl_wave_video;
        @Nullable
        @BindView(R.id.tv_prieo)
        TextView tv_prieo;
        @Nullable
        @BindView(R.id.iv_wave)
        GifImageView iv_wave;
        @Nullable
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @Nullable
        @BindView(R.id.iv_time)
        ImageView ivTime;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the matching binding class. Fields whose ids are
            // missing from this row stay null.
            ButterKnife.bind(this, view);

        }
    }

    /**
     * 课程中心适配器接口
     */
    public interface CouserAdapterCallBack {
        /**
         * onBindViewHolder calls onItemClick for course cards that are not live and onLiveStart
         * for live ones.
         */
        void onItemClick(CourseItem courseItem, int position);

        void onDelete(String courseId);

        void onLiveStart(CourseItem courseItem);
    }

    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }
}
