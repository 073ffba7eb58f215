/*
 * Shows the pre-purchase detail page of a recorded video course: a 16:9 player area, price and
 * flash-sale block, up to three trial videos, a pager with 详情/目录/推荐 tabs, and a bottom action
 * button. onViewCreated runs initView, which may resume a video passed in the host intent under
 * "PLAYVIDEOINFO" and then replays setCoursBean if a course already arrived. setCoursBean fills
 * the views only after mViewInited is true. checkAuthSuccess stores the authorization result, and
 * initAuthParams runs once, after both auth and view setup, to pick the buttonNext code that
 * clickStarVod dispatches on. mPlayMessage, mCourseInfo, mCanAuditions and mFragment are shared by
 * the playback, click and refresh paths.
 */
package com.talrinex.phone.ui.fragment.course_info;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dd.ShadowLayout;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEventPlay;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.DetailShiXueAdapter;
import com.talrinex.phone.adapter.TabFragmentPagerAdapter;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.base.BaseVodCourseDetailFragment;
import com.talrinex.phone.core.userstudy.presenter.UserStudyRecordPresenter;
import com.talrinex.phone.customview.BrandMiddleTextView;
import com.talrinex.phone.customview.DetailMiaoShaView;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.LongPressView;
import com.talrinex.phone.customview.PriceTextView;
import com.talrinex.phone.customview.ViewGroupListView;
import com.talrinex.phone.customview.dialog.CourseSeekDialog;
import com.talrinex.phone.customview.scollTab.CommonNavigator;
import com.talrinex.phone.customview.scollTab.CommonNavigatorAdapter;
import com.talrinex.phone.customview.scollTab.MagicIndicator;
import com.talrinex.phone.customview.scollTab.helper.ViewPagerHelper;
import com.talrinex.phone.customview.scollTab.model.IPagerIndicator;
import com.talrinex.phone.customview.scollTab.model.IPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.BoldFlipPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.LinePagerIndicator;
import com.talrinex.phone.domain.AuditionsVideo;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.TeacherInfo;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.model.ThirdOneCountEnum;
import com.talrinex.phone.polyv.fragment.VideoPlayerFragment;
import com.talrinex.phone.polyv.utils.PolyvScreenUtils;
import com.talrinex.phone.polyv.widget.CourseEvalutionRatingBar;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.TeacherListActivity;
import com.talrinex.phone.ui.fragment.course_info_fragment.CourseCatalogNormalFragment;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:录播 试学
 */
public class VideoCourseBeforeBuyFragment extends BaseVodCourseDetailFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String COURSE ="course";
    private  static final String TAG="VideoCourseBeforeBuyFragment";

    @BindView(R.id.play_bt_layout)
    LinearLayout play_bt_layout ;

    /**
     * Passed with normalPriceLayout to DetailMiaoShaView, which switches between the flash-sale
     * and normal price blocks.
     */
    @BindView(R.id.rl_go_kill)
    RelativeLayout miaoShaLayout;

    @BindView(R.id.rl_price_content)
    LinearLayout normalPriceLayout;

    /**
     * Height is 16:9 of the screen in portrait and the full window height in landscape, set in
     * initView and onConfigurationChanged.
     */
    @BindView(R.id.rl_play_content)
    RelativeLayout playContent;

    /**
     * Hidden together with ivCover as soon as a video starts in initVideoPlayerFragment.
     */
    @BindView(R.id.rl_title_hide)
    RelativeLayout titleHide;

    @BindView(R.id.ll_to_message)
    LinearLayout ll_to_message;

    @BindView(R.id.iv_chat_to_teacher)
    ImageView iv_chat_to_teacher;


    @BindView(R.id.apply_count)
    TextView apply_count;

    @BindView(R.id.layout_evalution)
    View layout_evalution;
    @BindView(R.id.course_evalution_rating_bar)
    CourseEvalutionRatingBar course_evalution_rating_bar;
    @BindView(R.id.divider_evalution)
    View divider_evalution;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.tag_shixue)
    TextView tag_shixue;
    /**
     * Shown instead of play_bt_layout only when the course allows auditions and has at least one
     * trial video.
     */
    @BindView(R.id.shixue_bt)
    LinearLayout shixue_bt;
    @BindView(R.id.course_fuwu)
    TextView course_fuwu;
    @BindView(R.id.tv_free_tag)
    TextView tv_free_tag;
    @BindView(R.id.tv_course_evalution)
    TextView tv_course_evalution;
    @BindView(R.id.shixue_list)
    ViewGroupListView mShiXueListView;
    /**
     * Background turns white and tab_line appears once the app bar is within 10px of fully
     * collapsed.
     */
    @BindView(R.id.tab_layout)
    FrameLayout tabsLayout;
    @BindView(R.id.tab_line)
    View tab_line;
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;

    @BindView(R.id.iv_down)
    ImageView iv_down;

    /**
     * Wraps the trial list and is hidden when the course has no trial videos.
     */
    @BindView(R.id.ShadowLayout)
    ShadowLayout mShadowLayout;

    @BindView(R.id.tv_only_one_price)
    BrandMiddleTextView tv_only_one_price;

    /**
     * Used instead of tv_price/tv_price_low when a paid course has no discount price.
     */
    @BindView(R.id.tv_only_one_price_layout)
    LinearLayout tv_only_one_price_layout;

    @BindView(R.id.course_name)
    TextView course_name;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * The whole coordinator area below the player; hidden in landscape so the player can fill the
     * screen.
     */
    @BindView(R.id.coordinator_Layout)
    CoordinatorLayout mBottomLayout;

    @BindView(R.id.tv_price)
    BrandMiddleTextView tv_price;

    @BindView(R.id.tv_price_low)
    TextView tv_price_low;
    /**
     * Enabled only while the app bar is fully expanded, so pulling down inside scrolled content
     * does not trigger a refresh.
     */
    @BindView(R.id.swipe_down_view)
    SwipeRefreshLayout swipeDownView;

    /**
     * Its text is also read back in initAuthParams to decide whether to run
     * checkAuditionAfterAuth.
     */
    @BindView(R.id.tv_bottom_button)
    LongPressView tvBottomButton;
    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottomButton;
    private TeacherInfo teacherInfo;

    /**
     * Full trial list from the course; the shixue_bt click plays its first entry.
     */
    private List<AuditionsVideo> mAuditionsVideoList;
    private DetailShiXueAdapter mShiXueAdapter;
    private CourseBean mCourseInfo;
    /**
     * Created on the first playback and reused afterwards; null until then.
     */
    private VideoPlayerFragment mFragment;
    /**
     * Set when playback starts; together with allowSmallPlay it decides whether leaving the page
     * hands the video to a float window.
     */
    public boolean mIsStart;
    /**
     * Read from the config flag "video_play", defaulting to true.
     */
    private boolean allowSmallPlay;
    private UserStudyRecordPresenter mUserStudyRecordPresenter;
    /**
     * Becomes true after the first study record is added, so records and the mobile-data toast
     * happen once per fragment instance.
     */
    private boolean mIsFirstPlay;
    /**
     * True when the course reports auditions as "1"; pushed to the player so it allows trial
     * viewing.
     */
    public  boolean mCanAuditions;
    /**
     * Created only for paid courses the user has not signed up for; null otherwise.
     */
    private DetailMiaoShaView detailMiaoShaView;
    private CourseCatalogNormalFragment mCourseChapterFragment;
    private CourseRecommendFragment mCourseRecommendFragment;
    /**
     * Tab titles, kept index-for-index with viewPageFragments.
     */
    private ArrayList<String> mStrings=new ArrayList<>();
    private ArrayList<Fragment> viewPageFragments=new ArrayList<>();
    /**
     * False only when the course type equals "5311"; every other type is treated as paid and shows
     * prices.
     */
    public boolean isVipCourses;
    /**
     * Set by endGoBuy when a trial finishes, so the iv_play button no longer starts another trial.
     */
    public boolean mAuditionEnd=false;
    /**
     * Until this is set by initView, setCoursBean only stores the course and clicks are ignored.
     */
    public boolean mViewInited=false;
    private boolean autoPlay=true;



    /**
     * 自动、小窗口播放视频
     */
    private boolean smallInPlay = false;

    /**
     * Takes no arguments; the course arrives later through setCoursBean.
     */
    public static VideoCourseBeforeBuyFragment newInstance() {
        return new VideoCourseBeforeBuyFragment();
    }

    @Override
    public int getlayoutId(){
        return R.layout.fragment_video_before_buy;
    }
    @Override
    public VideoPlayerFragment getMPlayerFragment(){
        return mFragment;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
    @Override
    public void onReloadData() {
    }

    @Override
    public void setPlayMessage(PlayVideoInfo mPlayMessage) {
        this.mPlayMessage = mPlayMessage;
    }

    @Override
    public boolean hasMiaoShaActivity(){
       return detailMiaoShaView!=null
                &&detailMiaoShaView.isHasActivity()
                &&!TextUtils.isEmpty(detailMiaoShaView.getmActivityId());
    }
    @Override
    public List<String> getMiaoShaActivityParams(){
        if(detailMiaoShaView!=null){
            List<String> params=new ArrayList<>();
            params.add(detailMiaoShaView.getmActivityId());
            params.add(detailMiaoShaView.getmActivityRulesId());
            return  params;
         }
        return  null;
    }
    /**
     * 初始化秒杀
     */
    private void initActivity(){
        detailMiaoShaView=new DetailMiaoShaView(getContext(),normalPriceLayout,miaoShaLayout,mCourseInfo);
    }
    /**
     * 初始化控件
     */
    private synchronized void initView() {
        mViewInited=true;
        //获取视频信息(为首次小窗播放做处理)
        PlayVideoInfo playVideoInfo = (PlayVideoInfo) mActivity.getIntent().getSerializableExtra("PLAYVIDEOINFO");
        if (playVideoInfo != null) {
            mPlayMessage = playVideoInfo;
            smallInPlay = true;
        } else {
            smallInPlay = false;
        }
        allowSmallPlay = SPUtils.getConfigBoolean("video_play", true);
        LogUtil.d(TAG,"###### VideoCourseBeforeBuyFragment initView");
        //设置播放框为16：9
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) playContent.getLayoutParams();
        linearParams.height = PolyvScreenUtils.generateHeight16_9(getActivity());
        playContent.setLayoutParams(linearParams);
        // Must exist before initVideoPlayerFragment, because initRecord calls addStudyRecord on
        // it.
        mUserStudyRecordPresenter = new UserStudyRecordPresenter(getContext());
        if (smallInPlay && mPlayMessage != null) {
            // A float window registered under "video" is left alone when resuming; only when none
            // is found is the float-window cleanup run.
            Object object = FloatWindow.get("video");
            if (object == null) {
                UIUtils.destroyFloatWindow();
            }
            // Remembered so the trial list can highlight the resumed video once the adapter is
            // built.
            smallPlayVideoId = mPlayMessage.getVideoId();
            initVideoPlayerFragment(mPlayMessage);
        } else {
            // Without a video to resume, any leftover float window is always closed.
            UIUtils.destroyFloatWindow();
        }
        //初始化课程信息及试学点击监听
        if(mCourseInfo!=null){
            setCoursBean(mCourseInfo);
        }
    }

    /**
     * 初始化fragment
     */
    private void initVideoPlayerFragment(PlayVideoInfo playVideoInfo) {
        initRecord(playVideoInfo);
        mPlayMessage = playVideoInfo;
        // mIsBuyCourse is a boxed value that stays null until initAuthParams runs; only a known
        // value overrides the message's own flag.
        if (mIsBuyCourse!=null) {
            mPlayMessage.setBuy(mIsBuyCourse);
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The first call commits an add transaction with the start position; later calls reuse the
        // same player and call play with the new video's id, bitrate and position.
        if (mFragment == null) {
            mFragment = VideoPlayerFragment.newInstance(playVideoInfo, false, 4, playVideoInfo.getCurrentPosition());
            mFragment.setIsBuyCourse(mPlayMessage.isBuy());
            fragmentTransaction.add(R.id.fragment_content, mFragment);
            fragmentTransaction.commit();
        } else {
            mFragment.play(playVideoInfo.getCurrentPosition(), playVideoInfo.getVid(), playVideoInfo.getBitrate(), true, false, playVideoInfo.getClassId(), playVideoInfo.getVideoId(), playVideoInfo.getTitle());
            mFragment.setPolyvDownloadInfo(playVideoInfo.getVideoId());
            mFragment.setTitle(playVideoInfo.getTitle());
            mFragment.setIsBuyCourse(mPlayMessage.isBuy());
        }
        // Recomputed from the course because this method can run before setCoursBean sets
        // mCanAuditions.
        if(mCourseInfo!=null){
            if("1".equals(mCourseInfo.getAuditions())){
                mCanAuditions=true;
            }else{
                mCanAuditions=false;
            }
            mFragment.setmCanAuditions(mCanAuditions);
        }
        // Whatever was set above, the player leaves this method marked as not bought.
        mFragment.setIsBuyCourse(false);
        ivCover.setVisibility(View.GONE);
        titleHide.setVisibility(View.GONE);
    }

    /**
     * 学习记录
     */
    private void initRecord(PlayVideoInfo playVideoInfo) {
        mIsStart = true;
        if (!mIsFirstPlay) {
            mUserStudyRecordPresenter.addStudyRecord(playVideoInfo.getCourseId(), playVideoInfo.getClassId());
            mIsFirstPlay = true;
            // Warns only when a network is available but it is not WiFi; with no network at all no
            // toast appears.
            if (!UIUtils.isWifiConnected(UIUtils.getContext()) && Utils.isNetworkAvailable(UIUtils.getContext())) {
                ToastUtils.showShort("您当前未连接WiFi，继续播放将会消耗流量");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG,"onConfigurationChanged");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBottomLayout.setVisibility(View.GONE);
            title_layout.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playContent.getLayoutParams();
            lp.height = DensityUtil.getWindowHeight(getActivity());
            playContent.setLayoutParams(lp);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBottomLayout.setVisibility(View.VISIBLE);
            title_layout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playContent.getLayoutParams();
            lp.height = PolyvScreenUtils.generateHeight16_9(getActivity());
            playContent.setLayoutParams(lp);
        }
    }

    @Override
    public void setCoursBean(CourseBean mCourseInfo){
        LogUtil.d(TAG,"###### VideoCourseBeforeBuyFragment setCoursBean");
        this.mCourseInfo=mCourseInfo;
        mCourseId=mCourseInfo.getCourseId();
        if ("5311".equals(mCourseInfo.getCourseType())){
            isVipCourses = false;
        } else {
            isVipCourses = true;
        }
        if(mViewInited){
            // Ends the spinner started by onRefresh now that fresh course data has arrived.
            if(swipeDownView!=null&&swipeDownView.isRefreshing()){
                swipeDownView.setRefreshing(false);
            }
            // After initFragmentAndVp there are three pages, so every later call takes this reload
            // path instead of rebuilding the pager.
            if(mCourseChapterFragment!=null&&viewPageFragments.size()>1){
                mCourseChapterFragment.reloadListData();
                if(mCourseRecommendFragment!=null){
                    mCourseRecommendFragment.reloadListData();
                }
            }else{
                swipeDownView.setOnRefreshListener(this);
                initAppbar();
                initFragmentAndVp(mCourseInfo);
                // Handles auth results that arrived before the view was ready; the guards inside
                // make this a no-op otherwise.
                initAuthParams();
            }
            //试学列表
            mAuditionsVideoList = mCourseInfo.getAuditionsVideoList();
            // This condition is what guarantees the list is non-empty when shixue_bt is tapped.
            if("1".equals(mCourseInfo.getAuditions())&&mAuditionsVideoList!=null&&mAuditionsVideoList.size()>0){
                shixue_bt.setVisibility(View.VISIBLE);
                play_bt_layout.setVisibility(View.GONE);
            }else{
                shixue_bt.setVisibility(View.GONE);
                play_bt_layout.setVisibility(View.VISIBLE);
            }
            PicassoHelp.initDefaultImage("https://res.media.example/" + mCourseInfo.getCover(), ivCover);
            course_name.setText(mCourseInfo.getTitle());

            if("1".equals(mCourseInfo.getAuditions())){
                tag_shixue.setVisibility(View.VISIBLE);
                mCanAuditions=true;
            }else{
                mCanAuditions=false;
                tag_shixue.setVisibility(View.GONE);
            }

            // Example: discount "99" and price "199" show tv_price "¥99" and tv_price_low "¥199";
            // no discount shows only "¥199" in the single-price layout; a free course shows just
            // the free tag.
            if(isVipCourses) {
                tv_free_tag.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(mCourseInfo.getDiscountPrice())){
                    tv_price.setVisibility(View.VISIBLE);
                    PriceTextView.setTextPriceDetailPage("¥" + mCourseInfo.getDiscountPrice(), tv_price);
                    tv_price_low.setVisibility(View.VISIBLE);
                    tv_price_low.setText("¥" + mCourseInfo.getPrice());
                }else{
                    tv_price.setVisibility(View.GONE);
                    tv_only_one_price_layout.setVisibility(View.VISIBLE);
                    PriceTextView.setTextPriceDetailPage("¥" + mCourseInfo.getPrice(), tv_only_one_price);
                    tv_price_low.setVisibility(View.GONE);
                }
            }else{
                tv_price.setVisibility(View.GONE);
                tv_free_tag.setVisibility(View.VISIBLE);
                tv_price_low.setVisibility(View.GONE);
                tv_only_one_price_layout.setVisibility(View.GONE);
            }

            // An empty count shows a bare "0"; otherwise the string is parsed as an int, formatted
            // by DataUtils and suffixed with "人已报名", and a non-numeric value throws
            // NumberFormatException.
            apply_count.setText(TextUtils.isEmpty(mCourseInfo.getApplyNum())?
                    "0":DataUtils.parseApplyCount(Integer.parseInt(mCourseInfo.getApplyNum()))+"人已报名");

            TeacherInfo mainTeacherInfo = mCourseInfo.getMainTeacherInfo();
            if(mainTeacherInfo!=null){
                tv_teacher_name.setText(mainTeacherInfo.getTeacherName());
            }
            // A score of zero hides the rating row and its divider entirely.
            if (mCourseInfo!=null&&mCourseInfo.getScore()!=0) {
                divider_evalution.setVisibility(View.VISIBLE);
                layout_evalution.setVisibility(View.VISIBLE);
                course_evalution_rating_bar.setSelectedNumber(mCourseInfo.getScore());
                tv_course_evalution.setText(String.valueOf(mCourseInfo.getScore()));
            } else {
                divider_evalution.setVisibility(View.GONE);
                layout_evalution.setVisibility(View.GONE);
            }

            // At most three trials are listed; for five videos subList(0,3) keeps the first three
            // as a view over the course's list.
            List<AuditionsVideo> auditionsVideoList = mCourseInfo.getAuditionsVideoList();
            if(auditionsVideoList!=null&&auditionsVideoList.size()>0){
                if(auditionsVideoList.size()>3){
                    auditionsVideoList=auditionsVideoList.subList(0,3);
                }
                mShadowLayout.setVisibility(View.VISIBLE);
                mShiXueAdapter = new DetailShiXueAdapter(mContext, auditionsVideoList);
                // Highlights the video being resumed from a small window.
                if(smallPlayVideoId!=null){
                    mShiXueAdapter.setPlayingVodId(smallPlayVideoId);
                }
                mShiXueListView.setAdapter(mShiXueAdapter);

                // Padding of 5dp and the bordered background are applied only when more than one
                // trial row is shown.
                if(auditionsVideoList.size()>1){
                    int padding = DensityUtil.dip2px(getContext(),5);
                    mShiXueListView.setPadding(padding,padding,padding,padding);
                    mShiXueListView.setBackgroundResource(R.drawable.white_5dp_bg_border);
                }

                // Logged-out users are sent to login; otherwise the tapped trial is wrapped in a
                // PlayVideoInfo and posted as a CLICK_NEXT_VOD event. The statistics event is
                // counted either way.
                mShiXueListView.setOnItemClickListener(new ViewGroupListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View parent, View view, int position) {
                        if (!SPUtils.getIsLogin()) {
                            LoginMainActivity.start(mContext);
                        } else {
                            System.out.println("##### vodid" + mShiXueAdapter.getVodId(position));
                            AuditionsVideo item = mShiXueAdapter.getItem(position);
                            if (item != null) {
                                PlayVideoInfo playVideoInfo = new PlayVideoInfo(null, 0,
                                        item.getVedioName(), null, null, item.getChapterId(),  item.getVedioId()+"");
                                playVideoInfo.setVideoDf(item.getVideoDf());
                                // Posted sticky, so a subscriber that registers after this call
                                // still receives the last such event.
                                EventBus.getDefault().postSticky(new MessageEventPlay(playVideoInfo, EventConstant.CLICK_NEXT_VOD));
                            }

                        }
                        CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20005);
                    }
                });
            }else{
                mShadowLayout.setVisibility(View.GONE);
            }
        }

        // Keeps an existing player in step with the current audition flag even when the view is
        // not ready yet.
        if(mFragment!=null){
            mFragment.setmCanAuditions(mCanAuditions);
        }
    }

    @Override
    public void startPlayFixedVideo(CourseDirectoryItemInfo courseDirectoryItemInfo){
        if(isAdded()){
            if(mCourseChapterFragment!=null){
                mCourseChapterFragment.startPlayFixedVideo(courseDirectoryItemInfo);
            }
        }
    }

    /**
     * Adds an offset listener and a drag callback; it is called only on the first build path in
     * setCoursBean.
     */
    private void initAppbar(){
        //仅在顶部时允许下拉刷新
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                System.out.println("### verticalOffset ="+verticalOffset+"  total ="+appbar.getTotalScrollRange());
                // An offset of 0 means fully expanded; any negative offset means partly collapsed
                // and disables pull-to-refresh.
                if(verticalOffset >= 0){
                    swipeDownView.setEnabled(true);
                }else{
                    swipeDownView.setEnabled(false);
                }
                // Example: with a scroll range of 600, an offset of -595 gives 595 >= 590, so the
                // tab strip turns white with its line shown.
                if(Math.abs(verticalOffset)>= appbar.getTotalScrollRange()-10){
                    tabsLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tab_line.setVisibility(View.VISIBLE);
                }else{
                    tabsLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    tab_line.setVisibility(View.GONE);
                }

            }
        });

        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams())
                .getBehavior();
        if (behavior != null) {
            // Returning true lets the user drag the app bar directly, not only by scrolling the
            // content under it.
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    //这里是控制是否可以滑动
                    return true;
                }
            });
        }
    }

    /**
     * Builds the three pages in a fixed order, details, catalog and recommend, with titles added
     * in the same order so index i of both lists matches.
     */
    private void initFragmentAndVp(CourseBean courseBean) {
        viewPageFragments =new ArrayList<>();
        mStrings =new ArrayList<>();

        viewPageFragments.add(CourseDetailsFragment.newInstance(courseBean));
        mStrings.add("详情");

        mCourseChapterFragment = CourseCatalogNormalFragment.newInstance(courseBean);
        mCourseChapterFragment.setBuyCourse(false);
        viewPageFragments.add(mCourseChapterFragment);
        mStrings.add("目录");

        mCourseRecommendFragment = CourseRecommendFragment.newInstance(courseBean.getCourseId());
        viewPageFragments.add(mCourseRecommendFragment);
        mStrings.add("推荐");

        // When resuming, the catalog is told which video is playing so it can show that entry
        // first.
        if (mPlayMessage != null && smallInPlay) {
            mCourseChapterFragment.initFirstShow(mPlayMessage);//最先播放视频列表显示
        }

        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), viewPageFragments, mStrings);
        viewpager.setAdapter(tabFragmentPagerAdapter);
        // A limit of 3 with three pages keeps every page alive while switching tabs.
        viewpager.setOffscreenPageLimit(3);
        initMagicIndicator(viewpager, mStrings);
    }

    /**
     * Looks the indicator up through the base class's view rather than the bound field; the
     * adapter's count and titles come from the list passed in.
     */
    private void initMagicIndicator(ViewPager vp, List<String> titles) {
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.tabs);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldFlipPagerTitleView simplePagerTitleView = new BoldFlipPagerTitleView(context);
                simplePagerTitleView.setWidth(DensityUtil.dip2px(getContext(),75));
                simplePagerTitleView.setColor(Color.parseColor("#FFA1A1A3"));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFA1A1A3"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF303943"));
                simplePagerTitleView.setTextSize(UIUtils.px2dip(getResources().getDimension(R.dimen.sp18)));
                // Tapping a title switches the page and counts a statistics event chosen by
                // matching the title text, so renaming a tab stops its event from being counted.
                simplePagerTitleView.setOnClickListener(v -> {
                    vp.setCurrentItem(index);
                    String tabName = titles.get(index);
                    if(!TextUtils.isEmpty(tabName)){
                        if(tabName.indexOf("详情")!=-1){
                            CountUtils.addAppCount(mContext,ThirdOneCountEnum.T20008);
                        }else if(tabName.indexOf("目录")!=-1){
                            CountUtils.addAppCount(mContext,ThirdOneCountEnum.T20009);
                        }else if(tabName.indexOf("推荐")!=-1){
                            CountUtils.addAppCount(mContext,ThirdOneCountEnum.T20010);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator line is 2dp high and 27dp wide in the brand color.
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtil.dip2px(context, 2));
                indicator.setLineWidth(DensityUtil.dip2px(context, 27));
                indicator.setColors(Color.parseColor("#FF3073F4"));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator in step with ViewPager swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    @Override
    public void onRefresh() {
        swipeDownView.setRefreshing(true);
        if(mActivity!=null){
            mActivity.refresh();//由宿主Activity刷新
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(detailMiaoShaView!=null){
            detailMiaoShaView.cancelTimer();
        }
    }
    @Override
    public CourseCatalogNormalFragment getCatelogFragment(){
        return mCourseChapterFragment;
    }

    @Override
    public void checkedAndPlay(PlayVideoInfo playVideoInfo) {
        UIUtils.destroyFloatWindow();
        initVideoPlayerFragment(playVideoInfo);
    }
    @Override
    public void endGoBuy() {
        if(mFragment!=null&&mFragment.videoView!=null&&mFragment.videoView.isPlayState()){
            UIUtils.showToast("当前视频不是试学视频，请先购买课程");
        }else{
            mAuditionEnd=true;
            if(mFragment!=null&&mFragment.isAdded()){
                mFragment.setTipTitle("试学结束对课程感兴趣的话可以点击购买按钮哦");
            }
        }
    }

    @Override
    public synchronized void  checkAuthSuccess( String placementStatus_ac,
         String sign_ac,String status_ac,  boolean mIsEndTime,String pptUrl,boolean backVideo){
        LogUtil.d(TAG,"###### VideoCourseBeforeBuyFragment checkAuthSuccess");
        this.placementStatus_ac=placementStatus_ac;
        this.sign_ac=sign_ac;
        this.status_ac=status_ac;
        this.mBackVideo=backVideo;

        checkAuthSuccessDone = true;
        initAuthParams();
    }

    @Override
    public void initAuthParams(){
        if(!checkAuthSuccessDone) return;
        if(!mViewInited)return;
        if(hasInitAuth) return;

        // The download icon stays hidden unless the user may study the course.
        iv_down.setVisibility(View.INVISIBLE);

        LogUtil.d(TAG,"###### VideoCourseBeforeBuyFragment initAuthParams");
        // Example: sign "1" with status "2" counts as bought even though the button shows expired
        // access; sign "1" with status "1" counts as not bought.
        if ("1".equals(sign_ac)&&!"1".equals(status_ac)) {
            mIsBuyCourse = true;
        }else{
            mIsBuyCourse=false;
        }
        // buttonNext codes are read by clickStarVod: 0 does nothing, 1 opens ordering, 2 plays, 3
        // applies for the course.
        if ("1".equals(sign_ac)) {
            if("-1".equals(status_ac)){// -1 课程下架
                buttonHint="课程已下架";
                buttonNext=0;
                MyToast.show(mContext, "课程已下架");
            }else if("1".equals(status_ac)){// 支付
                MyToast.show(mContext, "您还未购买课程");
                buttonHint="您还未购买课程";
                buttonNext=1;
                setRedButton("购买课程");
            }else if("2".equals(status_ac)){//权限到期
                buttonHint="您的权限已到期，请联系课程老师";
                buttonNext=0;
                MyToast.show(mContext, "您的权限已到期，请联系课程老师");
                setGrayButton("权限已到期");

            }else if("3".equals(status_ac)){//分班
                buttonHint="未分班，请联系老师分班";
                buttonNext=0;
                setGrayButton("待分班");
                MyToast.show(mContext, "未分班，请联系老师分班");

            }else{
                setGreenButton("开始学习");
                buttonNext=2;
                iv_down.setVisibility(View.VISIBLE);
            }
        }else{
            // Without a sign-up, paid courses get the flash-sale view and a buy button, and free
            // courses get an apply button.
            if(isVipCourses){
                initActivity();
                //未购买
                buttonNext=1;
                this.setRedButton("购买课程");
            }else{
                buttonNext = 3;
                this.setGreenButton("开始学习");
            }
        }

        // Pushes the result to the pending message, the player and the host activity so all agree
        // on the purchase state.
        if(mPlayMessage!=null){
            mPlayMessage.setBuy(mIsBuyCourse);
        }
        if(mFragment!=null){
            mFragment.setIsBuyCourse(mIsBuyCourse);
        }
        if(mActivity!=null){
            mActivity.setButtonNext(buttonNext);
        }


        hasInitAuth=true;

        // Depends on setRedButton having written exactly "购买课程"; only unbought paid courses
        // re-enable trial viewing here.
        if(isVipCourses&&"购买课程".equals(tvBottomButton.getText().toString())){
            checkAuditionAfterAuth();
        }


    }

    @OnClick({R.id.iv_back, R.id.iv_down, R.id.iv_chat_to_teacher, R.id.iv_share,R.id.tv_bottom_button
            ,R.id.iv_to_teacher_list
            ,R.id.ll_call
            ,R.id.iv_play
            ,R.id.shixue_bt
    }
    )
    public void onViewClicked(View view) {
        if(!mViewInited)return;
        switch (view.getId()) {
            case R.id.iv_play:
                if(!SPUtils.getIsLogin()){
                    LoginMainActivity.start(mActivity);
                    return;
                }
                // A pending video is played directly and the catalog is pointed at it; without
                // one, a trial starts when still allowed, and otherwise the tap acts like the
                // bottom button.
                if (mPlayMessage != null) {
                    initVideoPlayerFragment(mPlayMessage);
                    if (mCourseChapterFragment != null && mCourseChapterFragment.isAdded()) {
                        mCourseChapterFragment.initFirstShow(mPlayMessage);
                    }
                    return;
                }
                if (!mAuditionEnd && mCanAuditions) {
                    mCourseChapterFragment.startPlayOneVideo();
                    return;
                }
                autoPlay=true;
                clickStarVod();
                CountUtils.addAppCount(mContext, AppCountEnum.C10024, "courseType", "录播课程");
                break;
            case R.id.iv_to_teacher_list:
                CountUtils.addAppCount(mContext,AppCountEnum.C10027);
                TeacherListActivity.start(mContext,mCourseInfo.getCourseId(),true);
                break;
            case R.id.iv_chat_to_teacher:
                CountUtils.addAppCount(mContext,AppCountEnum.C10028);
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(mContext);
                    return;
                } else if (mCourseInfo.getMainTeacherInfo() != null) {
                    // Opens a one-to-one chat with the main teacher; nothing happens if the course
                    // has no main teacher.
                    P2PMessageActivity.start(mContext, mCourseInfo.getMainTeacherInfo().getTeacherUid(), null,null);
                }
                break;
            case R.id.iv_back:
                showFloatWindowOrReleasePlayer();
                break;
            case R.id.ll_call:
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(mContext);
                }else{
                    new CourseSeekDialog(getContext(),mCourseInfo).show();
                }
                break;
            case R.id.tv_bottom_button:
                autoPlay=true;
                clickStarVod();
                break;
            case  R.id.iv_down:
                if(mActivity!=null){
                    mActivity.toDowmManage();
                }
                CountUtils.addAppCount(mContext,AppCountEnum.C10037);
                break;

            case R.id.iv_share:
                showShareDialog(mCourseInfo,detailMiaoShaView);
                break;

            case R.id.shixue_bt:
                if(!SPUtils.getIsLogin()){
                    LoginMainActivity.start(mActivity);
                }else{
                    // Safe to index 0 because the button is visible only when the trial list is
                    // non-empty; the trial is converted to a catalog item and played through the
                    // catalog page.
                    AuditionsVideo auditionsVideo = mAuditionsVideoList.get(0);
                    CourseDirectoryItemInfo itemInfo=new CourseDirectoryItemInfo();
                    itemInfo.setId(auditionsVideo.getVedioId()+"");
                    itemInfo.setVideoName(auditionsVideo.getVedioName());
                    itemInfo.setVideoDf(auditionsVideo.getVideoDf());
                    itemInfo.setChapterId(auditionsVideo.getChapterId());
                    mCourseChapterFragment.startPlayFixedVideo(itemInfo);
                }
                // Counted whether or not the user is logged in.
                CountUtils.addAppCount(mContext,ThirdOneCountEnum.T20003);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        if(mFragment!=null&&mFragment.isFullScreen()) {
            mFragment.onClickSwitchScreen();
            return true;
        }
        showFloatWindowOrReleasePlayer();


        return true;
    }

    /**
     * 是否显示浮窗
     */

    public void showFloatWindowOrReleasePlayer() {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (mIsStart &&allowSmallPlay&& mPlayMessage != null) {
                initFloatWindow(mActivity, mFragment);
            } else if (mFragment != null) {
                PolyvVideoView videoView = mFragment.getPlayView();
                putVideoInfo(videoView);
                if (videoView != null ) {
                    videoView.destroy();
                }
            }
            mActivity.finish();
        }
    }
    /**
     * Logged-out users always go to login first; otherwise buttonNext from initAuthParams selects
     * the action.
     */
    private void clickStarVod() {
        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(mContext);
        }else{
            switch (buttonNext) {
                case 0:
                    break;
                case 1://购买
                    mActivity.goSubmintOrder();
                    break;
                case 2://播放
                    if (mCourseChapterFragment != null) {
                        // With a pending message, playback starts only on the first tap, so later
                        // taps do not restart the video; without one, the catalog plays its first
                        // video, and a missing catalog means nothing happens.
                        if (mPlayMessage != null) {
                            if (!mIsFirstPlay) {
                                initVideoPlayerFragment(mPlayMessage);
                                mCourseChapterFragment.initFirstShow(mPlayMessage);//目录列表定位到当前视频
                            }
                        } else {
                            mCourseChapterFragment.startPlayOneVideo();
                        }
                    }
                    break;
                case 3:
                    mActivity.studentApply(mCourseInfo.getCourseId(),mCourseInfo.getClassId());
                    break;

            }
        }
    }

    @Override
    public void vodPlaySuccess(String smallPlayVideoId){
        if(mShiXueAdapter!=null){
            mShiXueAdapter.setPlayingVodId(smallPlayVideoId);
        }
    }

    /**
     * Example: "开始学习" becomes "继续学习" whenever a play message exists, so a resumed session shows
     * continue instead of start.
     */
    private void setGreenButton(String title) {
        title=mPlayMessage!=null?"继续学习":title;
        this.llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_blue));
        this.tvBottomButton.setText(title);
    }

    /**
     * Same as the other button setters except for the gray background.
     */
    private void setGrayButton(String title) {
        this.llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom));
        this.tvBottomButton.setText(title);
    }

    /**
     * Its exact label is compared in initAuthParams, so changing the text passed in changes that
     * check.
     */
    private void setRedButton(String title) {
        this.llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_red));
        this.tvBottomButton.setText(title);
    }

    /**
     * 有些课程需要权限播放，但也可以试看
     * 权限认证成功后，网络课程才判断
     */
    private void checkAuditionAfterAuth() {
        if(mCourseInfo!=null&&"1".equals(mCourseInfo.getAuditions())){
            mCanAuditions=true;
            if(mFragment!=null){
                mFragment.setmCanAuditions(mCanAuditions);
            }
        }
    }

    @Override
    public void onCenterPlayClick() {
    }

    @Override
    public void onZiXunClick() {
    }

    @Override
    public void nextButtomClick() {
    }
}
