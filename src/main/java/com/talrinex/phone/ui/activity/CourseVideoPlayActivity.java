/*
 * Hosts course-video playback in one reusable VideoPlayerFragment, either resuming a PlayVideoInfo
 * handed back from the floating player or first checking the user's access to a course directory
 * item through CheckUserVideoItemPresenter. Both success callbacks of mCheckUserVideoView turn the
 * check result into a PlayVideoInfo and pass it to initVideoPlayerFragment, which creates the
 * fragment once and then reuses it. EventBus messages for the next video or a list item start a
 * new check the same way. On leaving, the play position is saved to SPUtils as JSON under
 * "<account>_<courseId>", and a result bundle is returned. If the video is still playing,
 * initFloatWindow moves the player view into a floating window and finishes the activity. The
 * course and classId are static, so every instance shares them.
 */
package com.talrinex.phone.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.ChapterItem;
import com.renlerio.common.domain.ClassBean;
import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.domain.VideosBean;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEventPlay;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.LiveExpandableItemAdapter;
import com.talrinex.phone.api.module.CheckVid;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.course.presenter.CheckUserVideoItemPresenter;
import com.talrinex.phone.core.course.presenter.ClassListPresenter;
import com.talrinex.phone.core.course.presenter.CourseChapterPagePresenter;
import com.talrinex.phone.core.course.view.CheckUserVideoItemView;
import com.talrinex.phone.core.userstudy.presenter.UserStudyRecordPresenter;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;
import com.talrinex.phone.customview.FloatWindow.IFloatWindowImpl;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.LevelCate0Item;
import com.talrinex.phone.player.chatroom.widget.UserEvalutionUtils;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.polyv.fragment.VideoPlayerFragment;
import com.talrinex.phone.polyv.player.PolyvPopPlayerMediaController;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Playback state lives in two fields: mPlayMessage, the info last handed to the player, and
 * mFragment, the single player fragment. Most exit paths read both of them to save the position
 * and build the activity result.
 */
public class CourseVideoPlayActivity extends BaseActivity {


    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;


    @BindView(R.id.ll_start_content)
    LinearLayout llStartContent;


    @BindView(R.id.iv_back)
    ImageView ivBack;


    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Set in init from the course and read by the presenter callbacks and event handlers. Because
     * it is static, a second instance opened from the floating window overwrites the value for
     * every instance.
     */
    private static String classId;


    @BindView(R.id.tv_video_message)
    TextView tvVideoMessage;


    @BindView(R.id.rl_play_content)
    RelativeLayout rlPlayContent;

    @BindView(R.id.rl_title_hide)
    RelativeLayout titleHide;

    @BindView(R.id.rl_tab_content)
    RelativeLayout tabContent;

    private CustomPopWindow mClassPopWindow;//选择班级弹窗
    private List<ClassBean> mClassList;
    private ClassListPresenter mClassListPresenter;
    /**
     * Static like classId, so showVideoEvalution can reach it through the class name. The last
     * instance to run init decides its value for all instances.
     */
    private static CourseBean course;
    private CourseChapterPagePresenter mCourseChapterPagePresenter;
    private TextView mSelectClass;
    private TextView mClassTime;
    private TextView mClassTeacher;
    private static final int PAGE_SIZE = 6;
    private int mAllCount;
    private int pageIndex = 1;
    private List<ChapterItem> mClassChapters;
    private ClassBean mClasssBean;
    private int classIndex;
    private int oneIndex = -1;
    private int secondIndex = -1;
    /**
     * Together with mChapterId, this is a selection marker compared against item ids in
     * generateData. The value "-1" stays in place until the iv_play click copies real ids from
     * mPlayMessage.
     */
    private String mVideoId = "-1";
    private String mChapterId = "-1";

    /**
     * Intent extra keys shared by both startForResult helpers and by init.
     */
    public static String NOSTART = "noStart";
    public static String CURSEBEAN = "course_bean";
    public static String COURSEDIRECTORYITEMINFO = "courseDirectory_ItemInfo";
    public static String PLAY_VIDEO_INFO = "PlayVideoInfo";
    /**
     * Both startForResult helpers put true here, and init reads it back.
     */
    private boolean mNoStart = false;
    private LiveExpandableItemAdapter mExpandableItemVideoAdapter;
    private CheckUserVideoItemPresenter mCheckUserVideoPresenter;
    private CourseDirectoryItemInfo mCourseDirectoryItemInfo;
    private CourseDirectoryItemInfo mNextCourseItemInfo;
    private UserStudyRecordPresenter mUserStudyRecordPresenter;
    private boolean mIsLast;
    private boolean mVideoPlay;
    /**
     * Created on the first initVideoPlayerFragment call and reused for every later video.
     * onDestroy resets it to null.
     */
    private VideoPlayerFragment mFragment;
    /**
     * The info behind the current playback. Its current position is overwritten before it is saved
     * to SPUtils or returned in the result bundle.
     */
    private PlayVideoInfo mPlayMessage;
    /**
     * Maps a video id to its downloaded-file record. init builds it once from every row the
     * download database returns.
     */
    private Map<String, PolyvDownloadInfo> mMap;


    /**
     * Receives the outcome of access checks. Both success overloads end by removing any floating
     * player and then playing in this activity. A failed check closes the activity, while network
     * and system errors only show a toast.
     */
    CheckUserVideoItemView mCheckUserVideoView = new CheckUserVideoItemView() {
        // Success path for the online check started by checkUserVideo. The vid from the server
        // replaces the item's Polyv vid.
        @Override
        public void CheckUseVideoSuccess(CheckVid data, CourseDirectoryItemInfo courseDirectoryItemInfo, boolean isPlay) {

            //更新polyvid的值
            courseDirectoryItemInfo.setPolyvVid(data.getVid());
            String videoDf = courseDirectoryItemInfo.getVideoDf();
            // An empty definition falls back to "2" before parseInt. A non-empty value that is not
            // an integer would make parseInt throw.
            if (TextUtils.isEmpty(videoDf)) {
                videoDf = "2";
            }

            // The arguments are, in order: vid, bitrate, title, course id, class id, chapter id,
            // and the item id, which later serves as the video id.
            PlayVideoInfo bean = new PlayVideoInfo(data.getVid(), Integer.parseInt(videoDf), courseDirectoryItemInfo.getVideoName(), course.getCourseId(), classId, courseDirectoryItemInfo.getChapterId(), courseDirectoryItemInfo.getId());
            // The duration is scaled by 1000, the same factor saveWatchData divides by on the way
            // back. For example, 95 becomes 95000.
            bean.setCurrentPosition(data.getPlayDuration() * 1000);

            UIUtils.destroyFloatWindow();
            initVideoPlayerFragment(bean);

        }

        // Success path for checkUserVideoForLocal. The map carries the item and the locally stored
        // vid under the keys written in itemOnclick.
        @Override
        public void CheckUseVideoSuccess(CheckVid data, Map<String, Object> map) {
            CourseDirectoryItemInfo courseDirectoryItemInfo = (CourseDirectoryItemInfo) map.get("CourseDirectoryItemInfo");
            String vid = (String) map.get("vid");

            // With null data, the local vid is kept and playback starts at 0. Otherwise, the
            // server's vid and duration win.
            int currentPosition = 0;
            if (data != null) {
                vid = data.getVid();
                currentPosition = data.getPlayDuration() * 1000;
            }

            //更新polyvid的值
            courseDirectoryItemInfo.setPolyvVid(vid);
            String videoDf = courseDirectoryItemInfo.getVideoDf();
            if (TextUtils.isEmpty(videoDf)) {
                videoDf = "2";
            }

            PlayVideoInfo bean = new PlayVideoInfo(vid, Integer.parseInt(videoDf), courseDirectoryItemInfo.getVideoName(), course.getCourseId(), classId, courseDirectoryItemInfo.getChapterId(), courseDirectoryItemInfo.getId());
            bean.setCurrentPosition(currentPosition);

            UIUtils.destroyFloatWindow();
            initVideoPlayerFragment(bean);
        }

        // A refused check finishes the activity, so nothing plays.
        @Override
        public void CheckUseVideoFailed(String resultCode, String message) {
            ToastUtils.showShort(message);
            finish();
        }

        @Override
        public void netError() {
            // Network and system errors leave the activity open and the current playback
            // untouched.
            ToastUtils.showShort(R.string.net_broken);
        }

        @Override
        public void systemError() {
            ToastUtils.showShort(R.string.error_system);
        }


    };

    //点击课时跳转视频播放
    public static void startForResult(Activity activity, CourseBean course, CourseDirectoryItemInfo courseDirectoryItemInfo, int requstCode) {
        // Used when a lesson is tapped. init sends this directory item through itemOnclick, so
        // access is checked before playing.
        Intent intent = new Intent();
        intent.setClass(activity, CourseVideoPlayActivity.class);
        intent.putExtra(CURSEBEAN, course);
        intent.putExtra(NOSTART, true);
        intent.putExtra(COURSEDIRECTORYITEMINFO, courseDirectoryItemInfo);
        activity.startActivityForResult(intent, requstCode);
    }


    //悬浮窗跳转视频播放
    public static void startForResult(Activity activity, CourseBean course, PlayVideoInfo playVideoInfo, int requstCode) {
        // Used from the floating window, including its go-play button with request code 2001. init
        // plays this info directly, without an access check.
        Intent intent = new Intent();
        intent.setClass(activity, CourseVideoPlayActivity.class);
        intent.putExtra(CURSEBEAN, course);
        intent.putExtra(NOSTART, true);
        intent.putExtra(PLAY_VIDEO_INFO, playVideoInfo);
        activity.startActivityForResult(intent, requstCode);
    }


    //通知点播开始播放
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEventPlay event) {
        // The subscription is sticky, so a CATEPLAY_LIVE event posted before init registers is
        // still delivered on registration. All three MessageEventPlay subscribers receive every
        // such event, and each one filters by type.
        if (event.type == EventConstant.CATEPLAY_LIVE) {
            UIUtils.destroyFloatWindow();
            initVideoPlayerFragment(event.message);
        }
    }

    /**
     * Records the bean as mPlayMessage, then either adds a new fragment or replays into the
     * existing one. In both cases it shows the pop control and hides the title overlay.
     */
    private void initVideoPlayerFragment(PlayVideoInfo bean) {
        mPlayMessage = bean;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mFragment == null) {
            // The start position comes from the bean, so a resumed video starts where it was
            // saved.
            mFragment = VideoPlayerFragment.newInstance(bean, false, 4, bean.getCurrentPosition());
            transaction.add(R.id.fragment_content, mFragment);
            // commitAllowingStateLoss lets the add go through even after state has been saved, for
            // example when an event arrives late. The setters that follow act on the fragment
            // object directly, not through the transaction.
            transaction.commitAllowingStateLoss();
            mFragment.setIsBuyCourse(true);
            mFragment.setNoDown();
        } else {
            // Reuse path: play switches the same fragment to the new vid, bitrate, position and
            // title, and the download info is looked up by video id.
            mFragment.play(bean.getCurrentPosition(), bean.getVid(), bean.getBitrate(), true, false, bean.getClassId(), bean.getVideoId(), bean.getTitle());
            mFragment.setPolyvDownloadInfo(bean.getVideoId());
            mFragment.setIsBuyCourse(true);
            mFragment.setTitle(bean.getTitle());

        }
        mFragment.setShowPop();
        titleHide.setVisibility(View.GONE);
    }


    @Override
    public void init() {

        // Registration happens first, so sticky events are delivered here. onDestroy unregisters.
        EventBus.getDefault().register(this);

        pageIndex = 1;
        mClassChapters = new ArrayList<>();
        // Present only when the activity was opened with the floating-window helper.
        PlayVideoInfo bean = (PlayVideoInfo) getIntent().getSerializableExtra(PLAY_VIDEO_INFO);
        course = (CourseBean) getIntent().getSerializableExtra(CURSEBEAN);
        // Unboxing this cast needs the extra to exist. Both startForResult helpers always set it.
        mNoStart = (Boolean) getIntent().getSerializableExtra(NOSTART);
        mCourseDirectoryItemInfo = (CourseDirectoryItemInfo) getIntent().getSerializableExtra(COURSEDIRECTORYITEMINFO);
        mCheckUserVideoPresenter = new CheckUserVideoItemPresenter(this);
        mCheckUserVideoPresenter.attachView(mCheckUserVideoView);
        // Evaluation updates are forwarded to the fragment once it exists. Any that arrive before
        // it is created are dropped.
        mCheckUserVideoPresenter.attachListener(new CheckUserVideoItemPresenter.UserVideoEvalutionListener() {
            @Override
            public void onUserVideoEvalutionUpdated(String prop, VideoEvalutionResponse.DataBean bean) {
                if (mFragment == null) return;
                mFragment.setEvalutionProp(prop, bean);
            }
        });
        if (course != null) {
            // The flag is true only when the course type equals that fixed code string.
            mCheckUserVideoPresenter.setProp("5310".equals(course.getCourseType()));
        }

        mUserStudyRecordPresenter = new UserStudyRecordPresenter(this);
        // A study record is added for this course and class on every open.
        mUserStudyRecordPresenter.addStudyRecord(course.getCourseId(), course.getClassId());

        mVideoPlay = SPUtils.getConfigBoolean("video_play", true);
        LinkedList<PolyvDownloadInfo> all = PolyvDownloadSQLiteHelper.getInstance(CourseVideoPlayActivity.this).getAll();
        mMap = new HashMap<>();
        for (PolyvDownloadInfo info : all) {
            mMap.put(info.getVideoId(), info);
        }

        classId =  course.getClassId();
        // Coming back from a live floating window, the bean plays directly and init returns. The
        // window is not destroyed here.
        if (bean != null && FloatWindow.get("video") != null) {
            initVideoPlayerFragment(bean);
            return;
        }
        // On every other path, any floating player is removed before a new one starts.
        UIUtils.destroyFloatWindow();
        if (bean != null) {
            UIUtils.destroyFloatWindow();
            initVideoPlayerFragment(bean);
        }
        // A downloaded copy is looked up by item id. When one is found, its vid replaces the
        // item's vid and the local check path is used.
        if (mCourseDirectoryItemInfo != null) {
            PolyvDownloadInfo info = PolyvDownloadSQLiteHelper.getInstance(mContext).getVideoByVideoId(mCourseDirectoryItemInfo.getId());
            boolean isLocal = true;
            if (info != null) {
                mCourseDirectoryItemInfo.setPolyvVid(info.getVid());
            } else {
                isLocal = false;
            }
            itemOnclick(mCourseDirectoryItemInfo, isLocal);
        }

    }

    /**
     * Users who are not logged in are sent to login. Otherwise, either a local or an online access
     * check starts, and its result arrives in mCheckUserVideoView.
     */
    public void itemOnclick(CourseDirectoryItemInfo item, boolean isLocal) {
        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(mContext);
            return;
        }
        if (isLocal) {
            // These two keys must match the ones read back in the map-based CheckUseVideoSuccess.
            Map<String, Object> map = new HashMap<>();
            map.put("CourseDirectoryItemInfo", item);
            map.put("vid", item.getPolyvVid());
            mCheckUserVideoPresenter.checkUserVideoForLocal(course.getCourseId(), classId, item.getId(), map);
        } else {
            mCheckUserVideoPresenter.checkUserVideo(course.getCourseId(), classId, item.getId(), item, true);
        }

    }


    /**
     * Builds the two-level list: each chapter becomes a LevelCate0Item holding its index, and each
     * video becomes a CourseDirectoryItemInfo holding the chapter title and its (chapter, video)
     * indices. For example, with mChapterId "c2" and mVideoId "v5", only chapter c2 and video v5
     * get a true click flag. An empty list gives an empty result.
     */
    private ArrayList<MultiItemEntity> generateData(List<ChapterItem> data) {
        int lv0Count = data.size();
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lv0Count; i++) {
            LevelCate0Item lv0 = new LevelCate0Item(data.get(i), i);
            if (mChapterId.equals(lv0.getId())) {
                lv0.setClick(true);
            } else {
                lv0.setClick(false);
            }
            for (int j = 0; j < data.get(i).getVideos().size(); j++) {
                CourseDirectoryItemInfo chapterItemInfo = new CourseDirectoryItemInfo(data.get(i).getVideos().get(j), lv0.getTitle(), i, j);

                if (mVideoId.equals(chapterItemInfo.getId())) {
                    chapterItemInfo.setClick(true);
                } else {
                    chapterItemInfo.setClick(false);
                }
                // Each child gets the course period and its parent chapter's id, because the video
                // record alone does not carry the chapter id.
                chapterItemInfo.setPeriod(course.getPeriod());
                chapterItemInfo.setChapterId(data.get(i).getId());
                lv0.addSubItem(chapterItemInfo);
            }
            res.add(lv0);

        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up views in the activity's content view, so it runs after super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_video_play_new;
    }

    @OnClick({R.id.iv_back, R.id.iv_play, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                startFinish();
                break;
            // Replays mPlayMessage from its stored position, then moves the list selection to that
            // chapter and video and rebuilds the list. Nothing happens before any play info
            // exists.
            case R.id.iv_play:
                if (mPlayMessage != null) {
                    initVideoPlayerFragment(mPlayMessage);
                    mChapterId = mPlayMessage.getChapterId();
                    mVideoId = mPlayMessage.getVideoId();
                    if (mExpandableItemVideoAdapter != null) {
                        mExpandableItemVideoAdapter.setNewData(generateData(mClassChapters));
                        mExpandableItemVideoAdapter.expandAll();
                    }
                }
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // The fragment's onDestroy is called directly and the reference is cleared. After that,
        // removeAllStickyEvents clears every sticky event on the default bus, not only this
        // activity's.
        if (mFragment != null) {
            mFragment.onDestroy();
            mFragment = null;
        }
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }


    /**
     * Public entry to the same share dialog that iv_share opens.
     */
    public void share() {
        showShareDialog();
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // A new dialog is inflated on every call. The shared link is Constant.shareCourse followed
        // by the course id, with the app icon as the thumbnail.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_share_dialog, null);
        final Dialog showDialog = new Dialog(this, R.style.common_dialog);
        showDialog.setContentView(view);
        showDialog.show();
        final UMWeb web = new UMWeb(Constant.shareCourse + course.getCourseId());
        web.setTitle("示例课堂-" + course.getTitle());
        Utils.getImgUrl(course.getCover());
        UMImage urImage = new UMImage(mContext, R.mipmap.ic_launcher);
        web.setThumb(urImage);
        web.setDescription("精品录播好课，随时随地都能学习");
        // One listener serves all six buttons. The tapped platform's share starts, then the dialog
        // is dismissed whichever button was pressed, so cancel only dismisses.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.view_share_weixin://微信
                        new ShareAction(CourseVideoPlayActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_weixinfriend://朋友圈
                        new ShareAction(CourseVideoPlayActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_qq://qq
                        new ShareAction(CourseVideoPlayActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_xl://新浪
                        new ShareAction(CourseVideoPlayActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.share_qqzone://QQ空间
                        new ShareAction(CourseVideoPlayActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.share_cancel_btn:
                        break;
                }
                showDialog.dismiss();
            }
        };

        ViewGroup weixinShare = (ViewGroup) view.findViewById(R.id.view_share_weixin);
        ViewGroup weixinCircle = (ViewGroup) view.findViewById(R.id.view_share_weixinfriend);
        ViewGroup qqShare = (ViewGroup) view.findViewById(R.id.view_share_qq);
        ViewGroup xlShare = (ViewGroup) view.findViewById(R.id.view_share_xl);
        ViewGroup qqZoneShare = (ViewGroup) view.findViewById(R.id.share_qqzone);
        TextView cancle = (TextView) view.findViewById(R.id.share_cancel_btn);

        weixinShare.setOnClickListener(listener);
        weixinCircle.setOnClickListener(listener);
        qqShare.setOnClickListener(listener);
        qqZoneShare.setOnClickListener(listener);
        cancle.setOnClickListener(listener);
        xlShare.setOnClickListener(listener);

        // The dialog window is stretched to full width, anchored to the bottom, and its default
        // padding removed.
        Window window = showDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


    //下一个视频播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextVodClick(MessageEventPlay event) {
        // Builds a minimal item from the event's chapter id, video id, title and definition, then
        // always takes the online check, even for downloaded videos. Replacing
        // mCourseDirectoryItemInfo means the later result bundle describes this new video.
        if (isFinishing()) return;
        if (event.type == EventConstant.CLICK_NEXT_VOD) {
            PlayVideoInfo mMessage = event.message;
            mCourseDirectoryItemInfo = new CourseDirectoryItemInfo();
            mCourseDirectoryItemInfo.setChapterId(mMessage.getChapterId());
            mCourseDirectoryItemInfo.setId(mMessage.getVideoId());
            mCourseDirectoryItemInfo.setVideoName(mMessage.getTitle());
            mCourseDirectoryItemInfo.setVideoDf(mMessage.getVideoDf());
            if (!SPUtils.getIsLogin()) {
                LoginMainActivity.start(mContext);
                return;
            }
            mCheckUserVideoPresenter.checkUserVideo(course.getCourseId(), classId, mCourseDirectoryItemInfo.getId(), mCourseDirectoryItemInfo, true);
        }
    }

    //点击列表播放视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVodItemSelect(MessageEventPlay event) {
        // Same flow as onNextVodClick, triggered by CLICK_ITEM_VOD instead.
        if (isFinishing()) return;
        if (event.type == EventConstant.CLICK_ITEM_VOD) {
            System.out.println("onVodItemSelect vodid =" + event.message);
            PlayVideoInfo mMessage = event.message;
            mCourseDirectoryItemInfo = new CourseDirectoryItemInfo();
            mCourseDirectoryItemInfo.setChapterId(mMessage.getChapterId());
            mCourseDirectoryItemInfo.setId(mMessage.getVideoId());
            mCourseDirectoryItemInfo.setVideoName(mMessage.getTitle());
            mCourseDirectoryItemInfo.setVideoDf(mMessage.getVideoDf());
            if (!SPUtils.getIsLogin()) {
                LoginMainActivity.start(mContext);
                return;
            }
            mCheckUserVideoPresenter.checkUserVideo(course.getCourseId(), classId, mCourseDirectoryItemInfo.getId(), mCourseDirectoryItemInfo, true);


        }
    }


    @Override
    public void onBackPressed() {
        // Back goes through startFinish, just like iv_back, so the result bundle is always set.
        startFinish();
    }

    //返回是否开启悬浮窗
    public void showFloatWindowOrReleasePlayer() {
        // With both play info and a fragment, playback moves to the floating window. With only a
        // fragment, the study record is uploaded, the position saved, and the player view
        // destroyed.
        if (mPlayMessage != null && mFragment != null) {
            initFloatWindow();
        } else if (mFragment != null) {
            mFragment.studyRecordUpload(true);
            PolyvVideoView view = mFragment.getPlayView();
            putVideoInfo(view);
            if (view != null) {
                view.destroy();
            }
        }
    }

    /**
     * If the player is not playing, it saves the position, destroys the view and finishes with no
     * window. Otherwise, it moves the player view into the card, wires the overlay buttons, sets
     * the result and shows the window before finishing.
     */
    private void initFloatWindow() {
        RelativeLayout windowLayout = (RelativeLayout) ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.chat_room_fragment_pop_lubo, null);
        CardView cardView = windowLayout.findViewById(R.id.polyv_video_view);
        cardView.setBackgroundResource(R.color.transparent);
        ImageView ivStartLive = windowLayout.findViewById(R.id.iv_start_live);
        PolyvVideoView avRootView = mFragment.getPlayView();

        if (!avRootView.isPlaying()) {
            putVideoInfo(avRootView);
            if (avRootView != null) {
                avRootView.destroy();
            }
            finish();
            return;
        }
        cardView.addView(avRootView);
        PolyvPopPlayerMediaController mediaController = (PolyvPopPlayerMediaController) windowLayout.findViewById(R.id.polyv_player_media_controller);
        ImageView ivClose = windowLayout.findViewById(R.id.iv_close);
        ImageView goPlay = windowLayout.findViewById(R.id.iv_go_play);
        windowLayout.setEnabled(true);
        ivStartLive.setEnabled(false);
        // Each tap toggles the overlay. If the close button is hidden, the dark backdrop, close
        // and go-play controls appear; otherwise they are all hidden.
        windowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivClose.getVisibility() == View.INVISIBLE) {
                    ivStartLive.setBackgroundResource(R.drawable.bg_pop_video_black);
                    ivClose.setVisibility(View.VISIBLE);
                    goPlay.setVisibility(View.VISIBLE);
                } else {
                    ivStartLive.setBackgroundResource(R.color.transparent);
                    ivClose.setVisibility(View.INVISIBLE);
                    goPlay.setVisibility(View.INVISIBLE);
                }
            }
        });

        goPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled so repeated taps cannot launch twice. The reopened
                // activity finds both the bean and the live window in init and resumes without
                // removing the window.
                v.setEnabled(false);
                CourseVideoPlayActivity.startForResult(CourseVideoPlayActivity.this, course, mPlayMessage, 2001);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing saves the position first, because destroying the view ends playback.
                CourseVideoPlayActivity.this.putVideoInfo(avRootView);
                if (avRootView != null) {
                    avRootView.destroy();
                }
                closeFloatWindow();
            }
        });


        if (mFragment != null) {
            mFragment.smallVideoUploadStudyRecord();
            // The position is copied only when above 10. For example, 5 keeps the stored position,
            // while 12000 replaces it.
            if (mFragment.videoView != null && mFragment.videoView.getCurrentPosition() > 10) {
                mPlayMessage.setCurrentPosition(mFragment.videoView.getCurrentPosition());
            }
        }
        // is_play is true here and false in startFinish, which tells the caller whether playback
        // continues in the floating window.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (mCourseDirectoryItemInfo != null) {
            VideosBean bean = saveWatchData();
            bundle.putSerializable(KEY_WATCH_BEAN, bean);
        }
        bundle.putBoolean("is_play", true);
        bundle.putSerializable(KEY_WATCH_BEAN_PLAY, mPlayMessage);
        intent.putExtras(bundle);
        CourseVideoPlayActivity.this.setResult(RESULT_OK, intent);

        showFloatWindow(windowLayout, avRootView);
        finish();
    }

    /**
     * Null views and a position of 0 are ignored. If a "video" window exists, its play info is
     * saved; otherwise mPlayMessage is saved. For account "u1" and course "c9", the key is
     * "u1_c9", so each save for a course overwrites the previous one.
     */
    private void putVideoInfo(PolyvVideoView polyvVideoView) {
        if (polyvVideoView == null) {
            return;
        }
        int currentPosition = polyvVideoView.getCurrentPosition();
        if (currentPosition == 0) {
            return;
        }

        IFloatWindowImpl load = FloatWindow.get("video");
        if (load != null) {
            PlayVideoInfo info = load.getPlayMessage();
            info.setCurrentPosition(currentPosition);
            Gson gson = new Gson();
            String json = gson.toJson(info);
            SPUtils.put(LiveApplication.getApplication(), SPUtils.getAccount() + "_" + info.getCourseId(), json);
        } else {
            if (mPlayMessage != null) {
                mPlayMessage.setCurrentPosition(currentPosition);
                Gson gson = new Gson();
                String json = gson.toJson(mPlayMessage);
                SPUtils.put(LiveApplication.getApplication(), SPUtils.getAccount() + "_" + mPlayMessage.getCourseId(), json);
            }
        }


    }

    private void showFloatWindow(RelativeLayout windowLayout, PolyvVideoView polyvVideoView) {
        // Any earlier "video" window is removed first, so the tag refers only to the new window.
        FloatWindow.destroy("video");
       int  screenWidth = DensityUtil.getWindowWidth(CourseVideoPlayActivity.this);
       int screenHeight = DensityUtil.getWindowHeight(CourseVideoPlayActivity.this);
        // For a 1080 by 1920 screen, the sizes come out as width 1152, height 672, x 672 and y
        // 648. The first three come from the height and only y comes from the width.
        FloatWindow.with(LiveApplication.getApplication())
                .setView(windowLayout)
                .setWidth((int)(screenHeight*0.6f))
                .setHeight((int) (screenHeight*0.35f))
                .setX((int) (screenHeight*0.35f))
                .setY((int) (screenWidth *0.6f))
                .setTag("video")
                .setDesktopShow(true)
                .setMoveType(2)
                .setMoveStyle(500, new BounceInterpolator())
                .build();
        IFloatWindowImpl load = FloatWindow.get("video");
        // The play info is attached to the window, so putVideoInfo can later read the position
        // target from the window itself.
        load.setPlayMessage(mPlayMessage);
        load.setOnDestroyListener(new IFloatWindowImpl.onDestroyListener() {
            @Override
            public void onDestroy() {
            }
        });
        FloatWindow.get("video").show();
    }

    private void closeFloatWindow() {
        FloatWindow.destroy("video");
    }

    /**
     * Stores the player position divided by 1000 as the watch position. For example, 95400 becomes
     * 95, since integer division truncates. If anything throws, such as a null fragment or video
     * view, the item's bean is returned unchanged.
     */
    private VideosBean saveWatchData() {

        try {
            VideosBean videosBean = mCourseDirectoryItemInfo.getVideosBean();
            videosBean.setWatchPosition(mFragment.videoView.getCurrentPosition() / 1000);

            return videosBean;
        } catch (Exception e) {
            return mCourseDirectoryItemInfo.getVideosBean();
        }

    }


    /**
     * Result bundle keys that the calling activity reads.
     */
    public static final String KEY_WATCH_BEAN = "watch_bean";
    public static final String KEY_WATCH_BEAN_PLAY = "watch_bean_play";

    /**
     * The position is saved to SPUtils, the study record uploaded and the position copied into
     * mPlayMessage, all before the result is built. That way the caller receives the latest
     * position.
     */
    public void startFinish() {

        putVideoInfo();
        if (mFragment != null) {
            mFragment.studyRecordUpload(true);
            if (mFragment.videoView != null && mFragment.videoView.getCurrentPosition() > 10) {
                mPlayMessage.setCurrentPosition(mFragment.videoView.getCurrentPosition());
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (mCourseDirectoryItemInfo != null) {
            VideosBean bean = saveWatchData();
            bundle.putSerializable(KEY_WATCH_BEAN, bean);
        }

        bundle.putBoolean("is_play", false);
        bundle.putSerializable(KEY_WATCH_BEAN_PLAY, mPlayMessage);
        intent.putExtras(bundle);
        CourseVideoPlayActivity.this.setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Same storage scheme as the view-based overload, but it reads the fragment's position and
     * only ever saves mPlayMessage, never the floating window's info.
     */
    public void putVideoInfo() {
        if (mFragment == null) {
            return;
        }
        int currentPosition = mFragment.getCurrentPosition();
        if (currentPosition == 0) {
            return;
        }

        if (mPlayMessage != null) {
            mPlayMessage.setCurrentPosition(currentPosition);
            Gson gson = new Gson();
            String json = gson.toJson(mPlayMessage);
            SPUtils.put(LiveApplication.getApplication(), SPUtils.getAccount() + "_" + mPlayMessage.getCourseId(), json);
        }

    }

    /**
     * Shows a toast when a share succeeds, fails or is cancelled. The start callback does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CourseVideoPlayActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CourseVideoPlayActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CourseVideoPlayActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Runs only when both a fragment and a course exist. The current orientation is passed as a
     * landscape flag, and cancelling the evaluation is forwarded to the fragment.
     */
    public void showVideoEvalution(String prop, VideoEvalutionResponse.DataBean dataBean) {
        if (mFragment != null) {
            if (course != null) {
                UserEvalutionUtils.showEvaluation(CourseVideoPlayActivity.this, false, prop, CourseVideoPlayActivity.course.getCourseId(), CourseVideoPlayActivity.course.getClassId(), dataBean, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, new UserEvalutionUtils.UserEvalutionCallback() {
                    @Override
                    public void onCancelled() {
                        if (mFragment != null) {
                            mFragment.cancelEvalution();
                        }
                    }
                });
            }

        }
    }
}
