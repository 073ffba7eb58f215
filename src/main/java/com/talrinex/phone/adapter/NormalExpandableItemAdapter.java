/*
 * Drives a course's expandable table of contents with three row types, each mapped to its own
 * layout: chapter headers, video items and homework items. convert switches on the row type.
 * Headers show numbering, schedule and an arrow, and they expand or collapse their children on
 * tap. Video rows show duration plus trial and download labels drawn from the download map, and
 * they route taps to the hosting CourseInfoActivity or the play listener. Homework rows show
 * completion and review state and report taps to the same listener. setBuyCourse and setMap change
 * state that convert reads and redraw the list, and taps on video and homework rows require a
 * logged-in user.
 */
package com.talrinex.phone.adapter;

import android.app.Activity;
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
import com.talrinex.phone.api.module.CourseHomeWorkItemInfo;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.LevelCate0Item;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 视频列表目录的adapter
 */
public class NormalExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = "NormalExpandableItemAdapter";
    /**
     * These values must match what each entity's getItemType returns, because the constructor maps
     * them to layouts and convert switches on them.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_ITEM = 1;
    //作业的item
    public static final int TYPE_ITEM_HOMEWORK = 2;
    /**
     * Starts as true, so the trial label on video rows appears only after setBuyCourse(false).
     */
    private Boolean mIsBuyCourse = true;
    private Activity mContext;
    /**
     * Course-level data whose teaching method and course type choose the header divider rules and
     * the playback route on video taps.
     */
    private CourseBean course;
    private List<MultiItemEntity> mDatas;
    /**
     * Download records keyed by video item id; a missing key means that row has no download.
     */
    private Map<String, PolyvDownloadInfo> map;
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    private String classId;




    /**
     * Redraws every row so that trial labels follow the new purchase state.
     */
    public void setBuyCourse(boolean buyCourse) {
        mIsBuyCourse = buyCourse;
        notifyDataSetChanged();
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * A null map is ignored. A new map is taken only when its size differs from the current one,
     * so a same-size map with changed progress leaves the old records and rows in place.
     */
    public void setMap(Map<String, PolyvDownloadInfo> map) {
        if (map == null) {
            return;
        }
        if (map.size() != this.map.size()) {
            this.map = map;
            notifyDataSetChanged();
        }
    }

    /**
     * Registers one layout per row type, so data must hold only entities of those three types.
     */
    public NormalExpandableItemAdapter(List<MultiItemEntity> data, Activity context, Map<String, PolyvDownloadInfo> map, CourseBean course) {
        super(data);
        mContext = context;
        this.course = course;
        this.map = map;
        mDatas = data;
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mContext);
        addItemType(TYPE_LEVEL_0, R.layout.layout_menu_video_third);
        addItemType(TYPE_ITEM, R.layout.layout_item_third);
        addItemType(TYPE_ITEM_HOMEWORK,R.layout.layout_item_home_work);
    }


    /**
     * Each case casts item to the class for its row type and rebinds every view it uses, because
     * rows are recycled. Click listeners are replaced on every bind so that they capture the
     * current item.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final LevelCate0Item lv0 = (LevelCate0Item) item;
                boolean isDownload = true;
                // Chapter numbers are one-based and padded to two digits below ten: index 0 shows
                // 01, index 8 shows 09 and index 9 shows 10.
                String img = String.valueOf(lv0.getFirstIndex() + 1);
                if (lv0.getFirstIndex() < 9) {
                    helper.setText(R.id.tv_count, "0" + img);
                } else {
                    helper.setText(R.id.tv_count, img);
                }
                View v_divider = helper.getView(R.id.v_divider);
                // For teaching method "8010" with a course type other than "5311", the divider
                // starts at layout position 2; otherwise it starts at position 1.
                if ("8010".equals(course.getTeachingMethod()) && !"5311".equals(course.getCourseType()))
                    helper.setVisible(R.id.v_divider, helper.getLayoutPosition() > 1 && isDownload);
                else
                    helper.setVisible(R.id.v_divider, helper.getLayoutPosition() > 0 && isDownload);
                RelativeLayout rlHead = (RelativeLayout) helper.getView(R.id.head_layout);
                RelativeLayout rlFoot = (RelativeLayout) helper.getView(R.id.foot_layout);
                // The first row also carries the list header and never shows a divider, which
                // overrides the rule above.
                if (helper.getLayoutPosition() == 0) {
                    rlHead.setVisibility(View.VISIBLE);
                    v_divider.setVisibility(View.GONE);
                } else {
                    rlHead.setVisibility(View.GONE);
                }
                // The footer appears only under the header whose own last-item flag is set.
                if (lv0.isLastV0Item()) {
                    rlFoot.setVisibility(View.VISIBLE);
                } else {
                    rlFoot.setVisibility(View.GONE);
                }
                RelativeLayout rlLiving = (RelativeLayout) helper.getView(R.id.rl_living);
                if ("6101".equals(lv0.getLiveStatus()))
                    rlLiving.setVisibility(View.VISIBLE);
                else
                    rlLiving.setVisibility(View.GONE);

                TextView tvTag = (TextView) helper.getView(R.id.tv_tag);
                TextView tvTime = (TextView) helper.getView(R.id.tv_start_time);
                View vBottom = helper.getView(R.id.v_bottom);
                View vUpBottom = helper.getView(R.id.v_up_bottom);
                tvTag.setText(Html.fromHtml("<font>" + lv0.getTitle() + "</font>"));
                // The schedule line needs all three timestamps. It reads MM-dd HH:mm-HH:mm, taking
                // the date from the start date and the times from the start and end time.
                if (!TextUtils.isEmpty(lv0.getStartDate()) && !TextUtils.isEmpty(lv0.getStartTime()) && !TextUtils.isEmpty(lv0.getEndTime())) {
                    helper.setText(R.id.tv_start_time, DateUtils.stampToDate(lv0.getStartDate(), "MM-dd") + " " + DateUtils.stampToDate(lv0.getStartTime(), "HH:mm") + "-" + DateUtils.stampToDate(lv0.getEndTime(), "HH:mm"));
                    tvTime.setVisibility(View.VISIBLE);
                    vBottom.setVisibility(View.VISIBLE);
                    vUpBottom.setVisibility(View.VISIBLE);
                } else {
                    tvTime.setVisibility(View.GONE);
                    vBottom.setVisibility(View.GONE);
                    vUpBottom.setVisibility(View.GONE);
                }
                // The arrow appears only for headers that have children, and it points according
                // to the expanded state.
                helper.setVisible(R.id.iv_tag, lv0.isHasItem());
                helper.setImageResource(R.id.iv_tag, lv0.isExpanded() ? R.mipmap.item_up : R.mipmap.item_down);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, because expanding or collapsing
                        // earlier headers shifts the later rows.
                        int pos = helper.getAdapterPosition();
                        // Live status "6101" notifies onLing before the header toggles.
                        if ("6101".equals(lv0.getLiveStatus()) && mOnPlayListener != null)
                            mOnPlayListener.onLing();

                        // Headers without children ignore the tap, apart from the notice above.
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
                // This local course hides the adapter's course field, so the course-level checks
                // below use NormalExpandableItemAdapter.this.course.
                final CourseDirectoryItemInfo course = (CourseDirectoryItemInfo) item;
                // An empty videoDf is written back to the item as "2", which changes the shared
                // data and not just this row.
                if (TextUtils.isEmpty(course.getVideoDf()))
                    course.setVideoDf("2");
                rlFoot = helper.getView(R.id.foot_layout);
                if (course.isLastItem()) {
                    rlFoot.setVisibility(View.VISIBLE);
                } else {
                    rlFoot.setVisibility(View.GONE);
                }

                TextView tvTitle = (TextView) helper.getView(R.id.tv_chapter_title);
                View iv_chapter_left = helper.getView(R.id.iv_chapter_line_left);
                View v_down_line = helper.getView(R.id.v_down_line);
                iv_chapter_left.setVisibility(View.INVISIBLE);
                TextView tvDown = (TextView) helper.getView(R.id.tv_down_tag);
                TextView tvVideoTime = (TextView) helper.getView(R.id.tv_video_time);
                RelativeLayout rlLiveTag = (RelativeLayout) helper.getView(R.id.rl_live_tag);
                ImageView ivStyle = (ImageView) helper.getView(R.id.iv_style);
                // Resets the label colour, because the trial branch below may have recoloured this
                // recycled view.
                tvDown.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                boolean isAlreadyDownF = false;
                if ("8010".equals(this.course.getTeachingMethod())) {
                    ivStyle.setImageResource(R.mipmap.icon_live_back);
                } else {
                    ivStyle.setImageResource(R.mipmap.item_play_course);
                }
                tvTitle.setText(course.getIndexName() + 1 + "." + (course.getIndex() + 1) + " " + course.getVideoName());

                // 秒数取整后换算为毫秒
                int currentTime = (int) Double.parseDouble(StringUtil.isNull(course.getSeconds()) ? "0" : course.getSeconds()) * 1000;

                tvVideoTime.setText(DateUtils.secToTimeDan(currentTime));
                PolyvDownloadInfo myVideo = map.get(course.getId());

                // These label steps run in order and later ones win. The label starts hidden, the
                // trial label shows for unbought courses, a download record overrides the text,
                // and everything is hidden when the row's click flag is set.
                tvDown.setVisibility(View.INVISIBLE);
                v_down_line.setVisibility(View.INVISIBLE);
                if (!mIsBuyCourse&&"1".equals(course.getVideosBean().getAuditions())) {
                    tvDown.setVisibility(View.VISIBLE);
                    v_down_line.setVisibility(View.VISIBLE);
                    tvDown.setTextColor(ContextCompat.getColor(mContext, R.color.cate_course_free));
                    tvDown.setText("可试学");
                }
                if (myVideo != null) {
                    tvDown.setVisibility(View.VISIBLE);
                    v_down_line.setVisibility(View.VISIBLE);
                    // A download counts as finished only when percent equals total and is
                    // non-zero, so 0 of 0 still shows the in-progress label.
                    if (myVideo.getPercent() == myVideo.getTotal() && (myVideo.getPercent() != 0)) {
                        tvDown.setText("本地");
                        isAlreadyDownF = true;
                    } else tvDown.setText("下载中");
                }
                if (course.isClick()) {
                    rlLiveTag.setVisibility(View.VISIBLE);
                    tvDown.setVisibility(View.GONE);
                    v_down_line.setVisibility(View.GONE);
                    tvVideoTime.setVisibility(View.GONE);

                } else {
                    rlLiveTag.setVisibility(View.GONE);
                    tvVideoTime.setVisibility(View.VISIBLE);
                }
                // Copied into a final local so that the click listener can read it.
                final boolean isAlreadyDown = isAlreadyDownF;

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps need a logged-in user; otherwise the login screen opens and nothing
                        // else happens.
                        if (!SPUtils.getIsLogin()) {
                            LoginMainActivity.start(mContext);
                            return;
                        }
                        CountUtils.addAppCount(mContext, AppCountEnum.C10030, "courseType", "录播课");
                        // A finished download opens in the hosting CourseInfoActivity. Teaching
                        // method "8010" goes to playVideo with the course's class id, and other
                        // methods go to playVideoLocal. If the host is another activity, control
                        // falls through to the branch below.
                        if (isAlreadyDown && mContext instanceof CourseInfoActivity) {
                            if ("8010".equals(NormalExpandableItemAdapter.this.course.getTeachingMethod())) {
                                ((CourseInfoActivity) mContext).playVideo(NormalExpandableItemAdapter.this.course.getClassId(), course);
                            } else {
                                ((CourseInfoActivity) mContext).playVideoLocal(course);
                            }
                        } else {
                            // Otherwise, items with auditions "1" go to the listener's onPlay
                            // whether or not the course is bought. The rest go to clickItemVod on
                            // a CourseInfoActivity host and do nothing on any other host.
                            if ("1".equals(course.getVideosBean().getAuditions())) {//试学课程
                                if (mOnPlayListener != null)
                                    mOnPlayListener.onPlay(course);
                            } else if (mContext instanceof CourseInfoActivity) {
                                ((CourseInfoActivity) mContext).clickItemVod(course,true);
                            }

                        }
                    }
                });
                break;
            case TYPE_ITEM_HOMEWORK:
                CourseHomeWorkItemInfo homeWorkInfo = (CourseHomeWorkItemInfo)item;
                String completeFlag = homeWorkInfo.getCompleteFlag();//2.已完成
                View v_line  = helper.getView(R.id.v_line);
                TextView tvWorkEndTime = helper.getView(R.id.tv_work_end_time);
                RelativeLayout rlFoot1 = helper.getView(R.id.foot_layout);
                if(homeWorkInfo.isLastItem()){
                    rlFoot1.setVisibility(View.VISIBLE);
                }else{
                    rlFoot1.setVisibility(View.GONE);
                }
                TextView tvTitle1 = helper.getView(R.id.tv_chapter_title);
                tvTitle1.setText(homeWorkInfo.getTitle());
                TextView  tvWorkState = helper.getView(R.id.tv_work_state);
                // Complete flag "2" shows a review state taken from remarkFlag. Values "1", "2"
                // and "3" each have their own label, empty or unknown values fall back to the
                // completed label, and only "2" uses blue.
                if("2".equals(completeFlag)){//已完成
                    if(TextUtils.isEmpty(homeWorkInfo.getRemarkFlag())){
                        tvWorkState.setText("已完成");
                        tvWorkState.setTextColor(ContextCompat.getColor(mContext,R.color.youhui_hui));
                    }else{
                        switch (homeWorkInfo.getRemarkFlag()){
                            case "1":{
                                tvWorkState.setText("待批阅");
                                tvWorkState.setTextColor(ContextCompat.getColor(mContext,R.color.youhui_hui));
                                break;
                            }
                            case "2":{
                                tvWorkState.setText("已批阅");
                                tvWorkState.setTextColor(ContextCompat.getColor(mContext,R.color.blue1));
                                break;
                            }
                            case "3":{
                                tvWorkState.setText("批阅中");
                                tvWorkState.setTextColor(ContextCompat.getColor(mContext,R.color.youhui_hui));
                                break;
                            }
                            default:
                                tvWorkState.setText("已完成");
                                tvWorkState.setTextColor(ContextCompat.getColor(mContext,R.color.youhui_hui));
                                break;
                        }
                    }

                    // Finished homework hides its deadline and its divider line.
                    tvWorkEndTime.setVisibility(View.GONE);
                    v_line.setVisibility(View.GONE);
                }else{//待完成
                    tvWorkState.setText("待完成");
                    tvWorkState.setTextColor(ContextCompat.getColor(mContext,R.color.blue1));
                    // Pending homework shows its deadline, formatted MM-dd HH:mm, only when one is
                    // set.
                    if(!TextUtils.isEmpty(homeWorkInfo.getSubmitDeadline())){
                        tvWorkEndTime.setVisibility(View.VISIBLE);
                        tvWorkEndTime.setText(DateUtils.stampToDate(homeWorkInfo.getSubmitDeadline(),"MM-dd HH:mm"));
                        v_line.setVisibility(View.VISIBLE);
                    }else{
                        v_line.setVisibility(View.GONE);
                        tvWorkEndTime.setVisibility(View.GONE);
                    }
                }
                // Taps need a login, then pass the homework's chapter id to onHomeWork; if no
                // listener is set, nothing happens.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SPUtils.getIsLogin()) {
                            LoginMainActivity.start(mContext);
                            return;
                        }
                        if(mOnPlayListener!=null){
                            mOnPlayListener.onHomeWork(
                                    homeWorkInfo.getChapterId());
                        }
                    }
                });

                break;
        }
    }

    /**
     * Returns the single play listener shared by all rows.
     */
    public mOnPlayListener getOnDelListener() {
        return mOnPlayListener;
    }

    public void setOnPlayListener(mOnPlayListener onPlayListener) {
        this.mOnPlayListener = onPlayListener;
    }

    /**
     * One listener serves all three row types. Every caller checks it for null, so it may stay
     * unset.
     */
    private NormalExpandableItemAdapter.mOnPlayListener mOnPlayListener;

    /**
     * Callbacks fired from row taps: onPlay for trial video items, onLing for a tap on a header
     * with live status "6101", and onHomeWork with a chapter id.
     */
    public interface mOnPlayListener {
        void onPlay(CourseDirectoryItemInfo course);

        void onNoPay();

        void onLing();

        void onHomeWork(String chapterId);
    }
}
