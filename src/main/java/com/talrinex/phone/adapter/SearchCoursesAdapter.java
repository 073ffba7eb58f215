/*
 * Binds one search result card per course: a rounded cover, the title and margins that depend on
 * the column. Courses using the live method also show either a live-now indicator or the next
 * lesson's start time. The two string fields hold the codes for the live teaching method and the
 * live-now status, and convert compares item values against them before choosing which views to
 * show.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.StringUtil;

import java.util.List;

/**
 * Search result cards in a two-column grid. The live-lesson views are shown only for the live
 * teaching method; other courses hide them.
 */
public class SearchCoursesAdapter extends BaseQuickAdapter<CourseItem, BaseViewHolder> {
    // 标示课程中直播的
    private String TEACHING_METHOD_LIVE = "8010";

    // 课程直播状态
    private String COURSE_LIVE_LIVEING = "6101"; // 直播中

    /**
     * Stores the given context in the inherited field that convert uses for resources, dimensions
     * and the corner radius.
     */
    public SearchCoursesAdapter(Context mContext, @Nullable List<CourseItem> data) {
        super(R.layout.search_item_course, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItem item) {

        // The corner radius is 5 dp converted to pixels for the current screen density.
        PicassoHelp.loadRoundImg(item.getCover(), (ImageView) helper.getView(R.id.iv_course_cover), DensityUtil.dip2px(mContext, 5));
        RelativeLayout rL_root = helper.getView(R.id.rl_root);

        //设置 item 显示信息
        helper.setText(R.id.tv_title, item.getTitle());

        //设置cardView的位置
        RelativeLayout rl_nextLesson_layout = helper.getView(R.id.rl_next_chapter_time);
        TextView tv_nextLesson = helper.getView(R.id.tv_next_chapter_time);
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rL_root.getLayoutParams();
        // Position is one-based: the first card (adapter position 0) is odd and gets 12 on the
        // left and 6 on the right, and the second card mirrors it.
        int position = helper.getAdapterPosition() + 1;
        if (position % 2 == 1) {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp12),
                    (int) mContext.getResources().getDimension(R.dimen.dp12),
                    (int) mContext.getResources().getDimension(R.dimen.dp6),
                    0);
        } else {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp6),
                    (int) mContext.getResources().getDimension(R.dimen.dp12),
                    (int) mContext.getResources().getDimension(R.dimen.dp12),
                    0);
        }

        //判断课程类型, 是直播课才执行对应的view 设置
        if (TEACHING_METHOD_LIVE.equals(item.getTeachingMethod())) {
            //判断当前直播状态
            if (COURSE_LIVE_LIVEING.equals(item.getLiveStatus())) { //直播中
                // While the course is live now, the status strip and the next-lesson container are
                // shown but the time text inside the container is hidden.
                helper.getView(R.id.ll_live_status).setVisibility(View.VISIBLE);
                tv_nextLesson.setVisibility(View.GONE);
                rl_nextLesson_layout.setVisibility(View.VISIBLE);
            } else {   //非直播中
                //设置下节上课时间
                if (!StringUtil.isEmpty(item.getNextStartTime())) {
                    // The value is epoch milliseconds held as a string, and a non-numeric value
                    // makes Long.valueOf throw NumberFormatException.
                    String nextStartTime = TimeUtils.millis2String(Long.valueOf(item.getNextStartTime()));
                    // The library's default pattern is year-month-day hour:minute:second. Dropping
                    // the first five and last three characters leaves MM-dd HH:mm, which the next
                    // line turns into MM.dd HH:mm.
                    nextStartTime = nextStartTime.substring(5, nextStartTime.length() - 3);
                    nextStartTime = nextStartTime.replaceAll("-", ".");
                    tv_nextLesson.setText(nextStartTime + " 直播");
                } else {
                    tv_nextLesson.setText("待更新");
                }
                tv_nextLesson.setVisibility(View.VISIBLE);
                rl_nextLesson_layout.setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_live_status).setVisibility(View.GONE);
                // This check runs after the container was made visible, so VIP live courses end
                // with it hidden. A null type becomes the text null and leaves the container
                // shown.
                if ("5310".equals("" + item.getCourseType())) {
                    //vip课程没有下节课的显示
                    rl_nextLesson_layout.setVisibility(View.GONE);
                }
            }
        } else {
            // Courses not using the live method hide both live views, which clears whatever a
            // recycled card showed before.
            helper.getView(R.id.ll_live_status).setVisibility(View.GONE);
            rl_nextLesson_layout.setVisibility(View.GONE);
        }
    }
}
