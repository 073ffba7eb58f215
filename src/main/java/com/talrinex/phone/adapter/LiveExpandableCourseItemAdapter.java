/*
 * Binds a mixed course-detail list in which each view type has its own layout, registered in the
 * constructor: expandable chapter headers with their lesson rows, a teacher card, an HTML course
 * description, a history and class bar, and live-lesson rows. convert switches on the holder's
 * view type, casts the item to the matching entity class and fills the views from it together with
 * the shared CourseBean, the download map and mSize. mSize is the header count used to pick
 * connector lines. User actions are passed out through two listener interfaces that callers set
 * with the setters. Clicks that need a logged-in user open the login screen instead.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.CourseLiveItem;
import com.talrinex.phone.domain.LevelCate0Item;
import com.talrinex.phone.domain.course4Item;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.polyv.utils.PolyvTimeUtils;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.TeacherListActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * Header rows expand and collapse their children through the base adapter's expand and collapse.
 * Every other type is a flat row whose content comes mostly from the CourseBean given at
 * construction.
 */
public class LiveExpandableCourseItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Each entity's item type must equal one of these keys. The constructor maps every key to a
     * layout, and convert uses the same key to choose the branch that binds the row.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ITEM_ONE = 2;
    public static final int TYPE_ITEM_TWO = 3;
    public static final int TYPE_ITEM_THIRD = 4;
    public static final int TYPE_ITEM_FOUR = 5;
    public static final int TYPE_ITEM_LIVE = 6;
    public static final int TYPE_LEVEL_0 = 0;
    Context mContext;
    /**
     * Compared with a header's getFirstIndex and a lesson's getIndexName to find the last chapter,
     * so it must equal the number of headers for the lines to be right.
     */
    private int mSize;
    private CourseBean course;
    /**
     * Keyed by lesson id. A lesson with no entry gets no download label.
     */
    private Map<String, PolyvDownloadInfo> map;
    private onSelectClassListener mOnSelectClassListener;
    private onClickHisListener mOnClickHisListener;
    private static final String TAG = "LiveExpandableCourseItemAdapter";
    /**
     * Static, so each new adapter replaces the helper that every adapter instance shares.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    private String classId;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * The addItemType calls must run before any row is bound. A type with no layout registered
     * here cannot be inflated by the base adapter.
     */
    public LiveExpandableCourseItemAdapter(List<MultiItemEntity> data, Context context, Map<String, PolyvDownloadInfo> map, CourseBean course, int mSize) {
        super(data);
        this.mSize = mSize;
        mContext = context;
        this.course = course;
        this.map = map;
        LiveExpandableCourseItemAdapter.downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mContext);
        addItemType(TYPE_LEVEL_0, R.layout.layout_menu_live_third);
        addItemType(TYPE_ITEM, R.layout.layout_item_third);
        addItemType(TYPE_ITEM_ONE, R.layout.layout_item_course_one);
        addItemType(TYPE_ITEM_TWO, R.layout.layout_item_course_two);
        addItemType(TYPE_ITEM_THIRD, R.layout.layout_item_course_thrid);
        addItemType(TYPE_ITEM_FOUR, R.layout.layout_item_course_four);
        addItemType(TYPE_ITEM_LIVE, R.layout.item_live_class_view);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // Holders are recycled, so each branch sets every view state it depends on rather than
        // relying on defaults.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final LevelCate0Item lv0 = (LevelCate0Item) item;
                // The first chapter shows only the line below it, the last only the line above,
                // and a middle one both. With mSize 3, index 0 draws down, index 2 draws up and
                // index 1 draws both.
                if (lv0.getFirstIndex() == 0) {
                    holder.setVisible(R.id.v_divider, false);
                    holder.setVisible(R.id.iv_chapter_line_up, false);
                    holder.setVisible(R.id.iv_chapter_line, true);
                } else if (mSize - 1 == lv0.getFirstIndex()) {
                    holder.setVisible(R.id.v_divider, true);
                    holder.setVisible(R.id.iv_chapter_line_up, true);
                    holder.setVisible(R.id.iv_chapter_line, false);
                } else {
                    holder.setVisible(R.id.v_divider, true);
                    holder.setVisible(R.id.iv_chapter_line_up, true);
                    holder.setVisible(R.id.iv_chapter_line, true);
                }
                // A single chapter is both first and last. The first branch has already shown the
                // lower line, so it is hidden here, leaving no connector.
                if (mSize == 1) {
                    holder.setVisible(R.id.iv_chapter_line, false);
                }
                TextView tvTag = holder.getView(R.id.tv_tag);
                TextView tvLiveTime = holder.getView(R.id.tv_live_time);
                // The date comes from getStartDate and the clock time from getStartTime, giving
                // text such as "03.14 - 19:30".
                tvLiveTime.setText(DateUtils.stampToDate(lv0.getStartDate(), "MM.dd") + " - " + DateUtils.stampToDate(lv0.getStartTime(), "HH:mm"));
                ImageView ivLiveTag = holder.getView(R.id.iv_live_tag);
                // The title is parsed as HTML, so any markup it carries is rendered, not shown
                // literally.
                tvTag.setText(Html.fromHtml("<font>" + lv0.getTitle() + "</font>"));
                // The arrow shows only for headers that have children. The "6101" branch below
                // hides it again even then.
                holder.setVisible(R.id.iv_tag, lv0.isHasItem());
                // Status "6101" gets the yellow tag, the live text colour and the live badge. Any
                // other status resets all three, which recycled holders need.
                if ("6101".equals(lv0.getLiveStatus())) {
                    ivLiveTag.setImageResource(R.drawable.item_chapter_time_tag_yellow);
                    tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.live_color));
                    holder.setVisible(R.id.rl_is_live, true);
                    holder.setVisible(R.id.iv_tag, false);
                } else {
                    ivLiveTag.setImageResource(R.drawable.item_chapter_time_tag_normal);
                    tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.get_text));
                    holder.setVisible(R.id.rl_is_live, false);
                }
                // The arrow direction is set on every bind from the current expanded state, so it
                // follows expand and collapse once the row is rebound.
                holder.setImageResource(R.id.iv_tag, lv0.isExpanded() ? R.mipmap.item_up : R.mipmap.item_down);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The live callback fires before the expand toggle, so a live header with
                        // children both notifies and toggles.
                        if ("6101".equals(lv0.getLiveStatus())) {
                            if (mOnSelectClassListener != null) {
                                mOnSelectClassListener.onLiving();
                            }
                        }
                        // The position is read when the click happens, not when the row is bound,
                        // because earlier expands or collapses shift rows after binding.
                        int pos = holder.getAdapterPosition();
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
                final CourseDirectoryItemInfo courseDirectoryInfo = (CourseDirectoryItemInfo) item;
                TextView tvTitle = holder.getView(R.id.tv_chapter_title);
                TextView tvDownTag = holder.getView(R.id.tv_down_tag);
                TextView tvVideoTime = holder.getView(R.id.tv_video_time);
                RelativeLayout rlLiveTag = holder.getView(R.id.rl_live_tag);
                ImageView ivStyle = holder.getView(R.id.iv_style);
                // getIndexName() is an int, so the +1 is added before the string join. Chapter 0,
                // lesson index 2 and name "Intro" give "1.3 Intro".
                tvTitle.setText(courseDirectoryInfo.getIndexName() + 1 + "." + (courseDirectoryInfo.getIndex() + 1) + " " + courseDirectoryInfo.getVideoName());
                // A null seconds string counts as "0". The value is parsed as a double, cut to an
                // int, then scaled to milliseconds, so "95.7" becomes 95000.
                tvVideoTime.setText(PolyvTimeUtils.generateTime((int) Double.parseDouble(StringUtil.isNull(courseDirectoryInfo.getSeconds()) ? "0" : courseDirectoryInfo.getSeconds()) * 1000L));
                PolyvDownloadInfo polyvDownloadInfo = map.get(courseDirectoryInfo.getId());
                // Lessons under the last chapter drop the left connector, matching the header rule
                // above.
                if (mSize - 1 == courseDirectoryInfo.getIndexName()) {
                    holder.setVisible(R.id.iv_chapter_line_left, false);
                } else {
                    holder.setVisible(R.id.iv_chapter_line_left, true);
                }

                if (polyvDownloadInfo != null) {
                    tvDownTag.setVisibility(View.VISIBLE);
                    // A download counts as finished only when percent equals total and is
                    // non-zero. 100/100 shows "本地", while 40/100 or 0/0 show "下载中".
                    if (polyvDownloadInfo.getPercent() == polyvDownloadInfo.getTotal() && polyvDownloadInfo.getPercent() != 0) {
                        tvDownTag.setText("本地");
                    } else {
                        tvDownTag.setText("下载中");
                    }
                } else {
                    // INVISIBLE keeps the label's space, so titles line up whether or not a
                    // download exists.
                    tvDownTag.setVisibility(View.INVISIBLE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked when the click happens. A logged-in user's lesson is
                        // handed to onNoPay, and nothing happens if no listener is set.
                        if (!SPUtils.getIsLogin()) {
                            LoginMainActivity.start(mContext);
                        } else {
                            if (mOnSelectClassListener != null) {
                                mOnSelectClassListener.onNoPay(courseDirectoryInfo);
                            }
                        }
                    }
                });
                break;
            case TYPE_ITEM_ONE:
                break;
            case TYPE_ITEM_TWO:
                // This row ignores its item and reads only the shared course.
                holder.setText(R.id.tv_teacher_name, course.getTeacherName());
                holder.setText(R.id.tv_course_intro, course.getTeacherDesc());
                holder.getView(R.id.rl_teacher_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The usage count is recorded before navigation.
                        CountUtils.addAppCount(mContext, AppCountEnum.C10027);
                        TeacherListActivity.start(mContext, course.getCourseId(), true);
                    }
                });
                // Open a chat with the teacher, adding them as a friend first if needed
                holder.getView(R.id.iv_msg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CountUtils.addAppCount(mContext, AppCountEnum.C10028);
                        if (SPUtils.getIsLogin()) {
                            // Any exception from the friend check is printed and then ignored, so
                            // the chat still opens. The add request runs asynchronously and the
                            // chat does not wait for its result.
                            try {
                                if (!NIMClient.getService(FriendService.class).isMyFriend(course.getTeacherUid())) {
                                    SPUtils.setBoolean(mContext, "ADDFRIEND", true);
                                    addFriend(course.getTeacherUid());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            P2PMessageActivity.start(mContext, course.getTeacherUid(), null, null);
                        } else {
                            LoginMainActivity.start(mContext);
                        }
                    }
                });
                // With an empty icon URL the view keeps whatever image it already had, which may
                // be left from a recycled row.
                if (!TextUtils.isEmpty(course.getTeacherIcon())) {
                    PicassoHelp.initIconImage(course.getTeacherIcon(), (ImageView) holder.getView(R.id.iv_teacher_icon));
                }
                break;
            case TYPE_ITEM_THIRD:
                LinearLayout llContent = holder.getView(R.id.ll_conten);
                // The WebView is created once per container. A recycled holder that already has a
                // child returns here, keeping the page built on its first bind.
                if (llContent.getChildCount() > 0) {
                    return;
                }
                WebView webView = new WebView(mContext);
                webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                WebSettings webSettings = webView.getSettings();
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                // Text is zoomed to 250 percent on top of a default font size of 16, alongside the
                // single-column, wide-viewport layout.
                webSettings.setTextZoom(250);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setDefaultFontSize(16);
                webSettings.setJavaScriptEnabled(true);
                // The prepended style forces every image to the view's width with proportional
                // height. The detail HTML loads with no base URL, so it resolves no relative
                // links.
                webView.loadDataWithBaseURL(null, "<head><style>img{width:100% !important;height:auto} </style></head>" + course.getCourseDetail(), "text/html", "utf-8", null);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setVerticalScrollBarEnabled(false);
                llContent.addView(webView);
                break;
            case TYPE_ITEM_FOUR:
                course4Item courseItem = (course4Item) item;
                TextView tvShowHis = holder.getView(R.id.tv_show_history);
                LinearLayout llVipContent = holder.getView(R.id.ll_vip_content);
                TextView tvClass = holder.getView(R.id.tv_show_class);
                TextView tvVipHis = holder.getView(R.id.tv_vip_his);
                // For course type "5311" with an old chapter, the history button shows when a next
                // start time exists. Otherwise it shows only while the course status is "6101".
                if ("5311".equals(course.getCourseType()) && courseItem.getCourseBean().isOldChapter()) {
                    if (!StringUtil.isEmpty(course.getNextStartTime())) {
                        tvShowHis.setVisibility(View.VISIBLE);
                    } else {
                        tvShowHis.setVisibility("6101".equals(course.getLiveStatus()) ? View.VISIBLE : View.GONE);
                    }
                    // Both the history buttons here and tvVipHis below report through the same
                    // onClickHisListener.
                    tvShowHis.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnClickHisListener != null) {
                                mOnClickHisListener.onClick();
                            }
                        }
                    });
                } else {
                    holder.setVisible(R.id.tv_show_history, false);
                }
                // This branch sets tvShowHis visibility again, and so does the else below except
                // for a 5311 old chapter, whose visibility comes from the block above.
                if ("5310".equals(course.getCourseType())) {
                    tvClass.setVisibility(View.VISIBLE);
                    // Type "5310" shows its own history button only for an old chapter and always
                    // shows the class selector.
                    tvVipHis.setVisibility(courseItem.getCourseBean().isOldChapter() ? View.VISIBLE : View.GONE);
                    tvVipHis.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnClickHisListener != null) {
                                mOnClickHisListener.onClick();
                            }
                        }
                    });
                    tvShowHis.setVisibility(View.GONE);
                    // The label is the fixed "当前班期  " prefix followed by the period of
                    // getClasssBean.
                    tvClass.setText("当前班期  " + courseItem.getClasssBean().getPeriod());
                    tvClass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnSelectClassListener != null) {
                                mOnSelectClassListener.onSelectClass();
                            }
                        }
                    });
                } else {
                    tvClass.setVisibility(View.GONE);
                    tvVipHis.setVisibility(View.GONE);
                    // This condition is the negation of the one at the top of the block, so a
                    // "5311" old chapter keeps the visibility chosen there.
                    if (!"5311".equals(course.getCourseType()) || !courseItem.getCourseBean().isOldChapter()) {
                        tvShowHis.setVisibility(courseItem.getCourseBean().isOldChapter() ? View.VISIBLE : View.GONE);
                    }
                }
                break;
            case TYPE_ITEM_LIVE:
                CourseLiveItem liveItem = (CourseLiveItem) item;
                // The chapter index is a string parsed to an int and shifted to count from 1, so
                // index "0" gives "第1节: " followed by the title.
                int ap = Integer.parseInt(liveItem.getChapterItem().getIndex()) + 1;
                holder.setText(R.id.tv_live_item, "第" + ap + "节: " + liveItem.getChapterItem().getTitle());
                break;
            default:
                break;
        }
    }

    public onSelectClassListener getOnSelectClassListener() {
        return mOnSelectClassListener;
    }

    /**
     * Every listener call in convert checks for null, so leaving this unset only drops the events.
     */
    public void setOnSelectClassListener(onSelectClassListener onSelectClassListener) {
        mOnSelectClassListener = onSelectClassListener;
    }

    /**
     * onSelectClass comes from the class selector, onLiving from a header with status "6101", and
     * onNoPay from a lesson click by a logged-in user.
     */
    public interface onSelectClassListener {
        void onSelectClass();

        void onLiving();

        void onNoPay(CourseDirectoryItemInfo courseDirectoryInfo);
    }


    /**
     * Despite the name, this getter and its setter read and write the history listener.
     */
    public onClickHisListener getOnDelListener() {
        return mOnClickHisListener;
    }

    public void setOnDelListener(onClickHisListener onDelListener) {
        mOnClickHisListener = onDelListener;
    }

    /**
     * Fired by the history buttons of both the "5311" and "5310" bars.
     */
    public interface onClickHisListener {
        void onClick();
    }

    /**
     * Sends a direct-add friend request. The callbacks do nothing, so success or failure has no
     * effect on the chat that the caller opens.
     */
    private void addFriend(String account) {
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.DIRECT_ADD))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * Only the field changes. Rows already bound keep their connector lines until they are bound
     * again.
     */
    public void setSize(int mSize) {
        this.mSize = mSize;
    }
}
