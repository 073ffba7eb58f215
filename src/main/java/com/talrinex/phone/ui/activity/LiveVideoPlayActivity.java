/*
 * Plays a course's recorded videos in an embedded player above a paged, expandable chapter list,
 * and can hand a playing video to a floating window when the user leaves. init reads the intent
 * extras, records the study visit and either plays a given video at once or asks the server which
 * video to start (initDownData) before loading chapters. For courses of type "5310", the class
 * list loads first so a class header can be shown. Picking a lecture is done through EventBus: a
 * CLICK_ITEM_VOD or CLICK_NEXT_VOD event is checked by CheckUserVideoItemPresenter, whose success
 * calls onPlay, which posts a sticky CATEPLAY_LIVE event back to onMessageEvent to start playback.
 * The fields mVideoId and mChapterId are shared by these paths and mark the highlighted lecture
 * and the one counted as next.
 */
package com.talrinex.phone.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.ChapterItem;
import com.renlerio.common.domain.ClassBean;
import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEventPlay;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.ClassCateChapters;
import com.talrinex.phone.adapter.LiveExpandableItemAdapter;
import com.talrinex.phone.adapter.SelectClassAdapter;
import com.talrinex.phone.api.module.CheckVid;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.course.presenter.CheckUserVideoItemPresenter;
import com.talrinex.phone.core.course.presenter.ClassListPresenter;
import com.talrinex.phone.core.course.presenter.CourseChapterPagePresenter;
import com.talrinex.phone.core.course.view.CheckUserVideoItemView;
import com.talrinex.phone.core.course.view.ClassListView;
import com.talrinex.phone.core.course.view.CourseChapterPageView;
import com.talrinex.phone.core.userstudy.presenter.UserStudyRecordPresenter;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;
import com.talrinex.phone.customview.FloatWindow.IFloatWindowImpl;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.LevelCate0Item;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.polyv.fragment.VideoPlayerFragment;
import com.talrinex.phone.polyv.player.PolyvPopPlayerMediaController;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the swipe-refresh and load-more listeners so that pulling down reloads the chapter
 * list from page 1 and scrolling to the end fetches the next page.
 */
public class LiveVideoPlayActivity extends BaseStatus2Activity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Used only to pick the argument of loadMoreEnd: when the total chapter count is below 6, the
     * end footer is hidden rather than shown.
     */
    private static final int PAGE_SIZE = 6;
    private static final String PLAYVIDEOINFO = "PlayVideoInfo";
    @BindView(R.id.ll_start_content)
    LinearLayout llStartContent;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_chapter_list)
    RecyclerView rvChapterList;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title_hide)
    RelativeLayout titleHide;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.rl_play_content)
    RelativeLayout rlPlayContent;
    @BindView(R.id.rl_tab_content)
    RelativeLayout tabContent;
    @BindView(R.id.tv_video_message)
    TextView tvVideoMessage;
    /**
     * Created on the first play and then reused; later videos go through its play method instead
     * of a new fragment.
     */
    private VideoPlayerFragment mFragment;
    private LiveExpandableItemAdapter mExpandableItemVideoAdapter;
    /**
     * Static, so every instance of this activity shares it; launching a new instance, for example
     * from the floating window, replaces the value seen by any older one.
     */
    private static CourseBean course;
    /**
     * Intent extra keys read back in init; all three start methods put CURSEBEAN and NOSTART.
     */
    public static String CURSEBEAN = "course_bean";
    public static String NOSTART = "noStart";
    public static String COURSEDIRECTORYITEMINFO = "courseDirectory_ItemInfo";
    /**
     * Static like course; starts as the course's class id and is changed when the user picks
     * another class in the popup.
     */
    private static String classId;
    private CustomPopWindow mClassPopWindow;
    private TextView mSelectClass;
    private TextView mClassTeacher;
    private TextView mClassTime;
    private int classIndex;
    private List<ClassBean> mClassList;
    /**
     * Page number the next chapter request asks for; reset to 1 on reload and advanced only after
     * a page that is not the last.
     */
    private int pageIndex = 1;
    /**
     * Set from each page response; when true, a load-more request ends the list instead of asking
     * the server again.
     */
    private boolean mIsLast;
    private int mAllCount;
    private CourseChapterPagePresenter mCourseChapterPagePresenter;
    /**
     * Chapters of every loaded page, in order; generateData rebuilds the whole list from it each
     * time, so it must be cleared before a reload from page 1.
     */
    private List<ChapterItem> mClassChapters;
    private int oneIndex = -1;
    private int secondIndex = -1;
    /**
     * The video being played or the saved resume record; whether it is null decides what the back
     * key and the play button do.
     */
    private PlayVideoInfo mPlayMessage;
    /**
     * Compared with item ids in generateData and initNextVodInfo; set from the server, the intent,
     * or onPlay before the list is rebuilt.
     */
    private String mVideoId = "-1";
    private String mChapterId = "-1";
    /**
     * True sends init straight to the chapter list; false first asks the server which video to
     * play.
     */
    private boolean mNoStart;
    /**
     * Lecture passed in by the second start method; the adapter clicks it once, right after it is
     * created.
     */
    private CourseDirectoryItemInfo mCourseDirectoryItemInfo;
    private boolean mVideoPlay;
    private UserStudyRecordPresenter mUserStudyRecordPresenter;
    private CheckUserVideoItemPresenter mCheckUserVideoPresenter;
    /**
     * The lecture after the current one in list order, recomputed in onPlay; null when the current
     * one is last or not found.
     */
    private CourseDirectoryItemInfo mNextCourseItemInfo;
    /**
     * Local download records keyed by video id, built once in init and handed to the list adapter.
     */
    private Map<String, PolyvDownloadInfo> mMap;
    private ClassListPresenter mClassListPresenter;
    private ClassBean mClasssBean;

    /**
     * With noStart true the chapter list loads at once; with false init first calls initDownData
     * to get the video to play.
     */
    public static void start(Context context, CourseBean item, boolean noStart) {
        Intent intent = new Intent();
        intent.setClass(context, LiveVideoPlayActivity.class);
        intent.putExtra(CURSEBEAN, item);
        intent.putExtra(NOSTART, noStart);
        context.startActivity(intent);
    }

    /**
     * Always sets noStart to true, so the chapter list loads directly and the given lecture is
     * clicked once the adapter is built.
     */
    public static void start(Context context, CourseBean item, CourseDirectoryItemInfo courseDirectoryItemInfo) {
        Intent intent = new Intent();
        intent.setClass(context, LiveVideoPlayActivity.class);
        intent.putExtra(CURSEBEAN, item);
        intent.putExtra(NOSTART, true);
        intent.putExtra(COURSEDIRECTORYITEMINFO, courseDirectoryItemInfo);
        context.startActivity(intent);
    }

    /**
     * The NOSTART extra is always true here whatever noStart holds, and the video is stored under
     * the key "PLAYVIDEOINFO", the same literal init reads. FLAG_ACTIVITY_NEW_TASK is needed
     * because the floating window calls this with the application context, which cannot start an
     * activity without it.
     */
    public static void start(Context context, CourseBean item, boolean noStart, PlayVideoInfo playVideoInfo) {
        Intent intent = new Intent();
        intent.setClass(context, LiveVideoPlayActivity.class);
        intent.putExtra(CURSEBEAN, item);
        intent.putExtra(NOSTART, true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PLAYVIDEOINFO", playVideoInfo);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sticky, so a CATEPLAY_LIVE event posted before this instance registered is still delivered
     * when init registers; onPlay posts such an event, and this handler is where the chosen video
     * actually starts. Events of other types are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPlay messageEvent) {
        if (messageEvent.type == EventConstant.CATEPLAY_LIVE) {
            UIUtils.destroyFloatWindow();
            initVideoPlayerFragment(messageEvent.message);
        }
    }

    /**
     * Landscape hides the status bar area and the tab area and gives the player the full window
     * height; portrait shows them again and sets the player height to 0.6 of the screen width, the
     * same height init sets, for example 648 px on a 1080 px wide screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            statusLayout.setVisibility(View.GONE);
            tabContent.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlPlayContent.getLayoutParams();
            params.height = DensityUtil.getWindowHeight(this);
            rlPlayContent.setLayoutParams(params);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            statusLayout.setVisibility(View.VISIBLE);
            tabContent.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlPlayContent.getLayoutParams();
            params.height = (int) (ScreenUtils.getScreenWidth() * 0.6);
            rlPlayContent.setLayoutParams(params);
        }
    }

    /**
     * The parameter shadows the field and is stored into it first, so later back-key and
     * play-button handling sees this video. The first call adds a new fragment that starts at the
     * saved position; later calls pass the position, vid, bitrate, ids and title to the existing
     * fragment's play method and update its download state and title. The cover image and the
     * hidden title bar are removed in both cases.
     */
    private void initVideoPlayerFragment(PlayVideoInfo mPlayMessage) {
        this.mPlayMessage = mPlayMessage;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (mFragment == null) {
            mFragment = VideoPlayerFragment.newInstance(mPlayMessage, false, 4, mPlayMessage.getCurrentPosition());
            fragmentTransaction.add(R.id.fragment_content, mFragment);
            fragmentTransaction.commit();
            mFragment.setNoDown();
        } else {
            mFragment.play(mPlayMessage.getCurrentPosition(), mPlayMessage.getVid(), mPlayMessage.getBitrate(), true, false, mPlayMessage.getClassId(), mPlayMessage.getVideoId(), mPlayMessage.getTitle());
            mFragment.setPolyvDownloadInfo(mPlayMessage.getVideoId());
            mFragment.setTitle(mPlayMessage.getTitle());
        }
        ivCover.setVisibility(View.GONE);
        titleHide.setVisibility(View.GONE);
    }

    /**
     * Runs the whole start-up in order: registers for events, reads the extras, records the study
     * visit, indexes downloads, plays a passed video, shows a resume banner, attaches the
     * presenters, sizes the player, then starts the first load.
     */
    @Override
    public void init() {
        EventBus.getDefault().register(this);
        pageIndex = 1;
        mClassChapters = new ArrayList<>();
        course = (CourseBean) getIntent().getSerializableExtra(CURSEBEAN);
        // The cast unboxes, so an intent without the NOSTART extra would throw here; every start
        // method puts it.
        mNoStart = (Boolean) getIntent().getSerializableExtra(NOSTART);
        mCourseDirectoryItemInfo = (CourseDirectoryItemInfo) getIntent().getSerializableExtra(COURSEDIRECTORYITEMINFO);
        mPlayMessage = (PlayVideoInfo) getIntent().getSerializableExtra("PLAYVIDEOINFO");
        mUserStudyRecordPresenter = new UserStudyRecordPresenter(this);
        // Reports the visit to this course and class as soon as the screen opens, before any video
        // is chosen.
        mUserStudyRecordPresenter.addStudyRecord(course.getCourseId(), course.getClassId());
        mVideoPlay = SPUtils.getConfigBoolean("video_play", true);
        LinkedList<PolyvDownloadInfo> downLoadList = PolyvDownloadSQLiteHelper.getInstance(this).getAll();
        mMap = new HashMap<>();
        // A later record with the same video id replaces an earlier one in the map.
        for (PolyvDownloadInfo polyvDownloadInfo : downLoadList) {
            mMap.put(polyvDownloadInfo.getVideoId(), polyvDownloadInfo);
        }
        classId = course.getClassId();
        PicassoHelp.initDefaultImage(course.getCover(), ivCover);
        // Must run before the resume check below: when the intent carried a video, mPlayMessage is
        // already set, it plays at once, and the resume banner is skipped.
        initOnePlay();
        // Resume only applies when neither a lecture nor a video was passed in. Gson returns null
        // for a null string, so with no saved record nothing is shown. Titles over 9 characters
        // are cut to 8 plus "...": a 12-character title shows its first 8 characters, while a
        // title of exactly 9 stays whole.
        if (mCourseDirectoryItemInfo == null && mPlayMessage == null) {
            String videoInfo = SPUtils.getVideoInfo(course.getCourseId());
            mPlayMessage = new Gson().fromJson(videoInfo, PlayVideoInfo.class);
            if (mPlayMessage != null) {
                String title = mPlayMessage.getTitle();
                if (title.length() > 9) {
                    title = title.substring(0, 8) + "...";
                }
                tvVideoMessage.setText("上次观看到\"" + title + "\"");
                tvVideoMessage.setVisibility(View.VISIBLE);
                llStartContent.setVisibility(View.VISIBLE);
            }
        }
        // Every presenter gets its view before the first request below, since their callbacks go
        // to these anonymous view objects.
        mCourseChapterPagePresenter = new CourseChapterPagePresenter(this);
        mCourseChapterPagePresenter.attachView(mCourseChapterPageView);
        mClassListPresenter = new ClassListPresenter(this);
        mClassListPresenter.attachView(mClassListView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mCheckUserVideoPresenter = new CheckUserVideoItemPresenter(this);
        mCheckUserVideoPresenter.attachView(mCheckUserVideoView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlPlayContent.getLayoutParams();
        params.height = (int) (ScreenUtils.getScreenWidth() * 0.6);
        rlPlayContent.setLayoutParams(params);
        // The loading view stays until a chapter response, an error, or an empty result replaces
        // it.
        showStatusView(LoadEnum.LOADING);
        if (mNoStart)
            initChapter();
        else
            initDownData();
    }

    /**
     * Plays the video given in the intent right away and copies its video and chapter ids, so the
     * list built later highlights that lecture.
     */
    private void initOnePlay() {
        if (mPlayMessage != null) {
            IFloatWindowImpl floatWindow = FloatWindow.get("video");
            if (floatWindow == null) {
                UIUtils.destroyFloatWindow();
            }
            initVideoPlayerFragment(mPlayMessage);
            mVideoId = mPlayMessage.getVideoId();
            mChapterId = mPlayMessage.getChapterId();
        }
    }

    /**
     * A "5310" course first loads its class list, whose success handler then queries the chapters;
     * other types query the chapter page directly with the current pageIndex and classId.
     */
    private void initChapter() {
        if ("5310".equals(course.getCourseType())) {
            mClassListPresenter.getClassList(course.getCourseId());
        } else {
            mCourseChapterPagePresenter.queryCourseChapterInfo(course.getCourseId(), classId, "3", pageIndex, "8010");
        }
    }

    /**
     * Asks the server which video to start for this course and class, then plays it and loads the
     * chapter list. The progress dialog is dismissed on every outcome.
     */
    private void initDownData() {
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("courseId", course.getCourseId());
        params.put("classId", classId);
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        // A network error of type UnknownHostException shows the network view; any other error
        // shows the system view and is reported together with the request parameters.
        OkHttpUtils.get().url(Constant.checkVideo).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
                if (e instanceof UnknownHostException) {
                    showStatusView(LoadEnum.NET);
                } else {
                    showStatusView(LoadEnum.SYSTEM);
                    LogManager.reportSystemError(params, e, Constant.checkVideo);
                }
            }

            // The player is started before the status is checked, so a reply with a non-"0" status
            // still plays its video but shows the network view instead of loading chapters. A
            // missing "data" object or a non-numeric "videoDf" throws, which lands in the catch
            // and shows the system view.
            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ifDown = jsonObject.optString("status");
                    mVideoId = jsonObject.optJSONObject("data").optString("videoId");
                    mChapterId = jsonObject.optJSONObject("data").optString("chapterId");
                    String vid = jsonObject.optJSONObject("data").optString("polyvVid");
                    String bitrate = jsonObject.optJSONObject("data").optString("seconds");
                    String definition = jsonObject.optJSONObject("data").optString("videoDf");
                    String auditionss = jsonObject.optJSONObject("data").optString("auditions");
                    String sourceSize = jsonObject.optJSONObject("data").optString("sourceSize");
                    String title = jsonObject.optJSONObject("data").optString("videoName");
                    PlayVideoInfo playVideoInfo = new PlayVideoInfo(vid, Integer.parseInt(definition), title, course.getCourseId(), classId, mChapterId, mVideoId);
                    initVideoPlayerFragment(playVideoInfo);
                    // Status "0" with a non-empty video id goes on to load chapters; with an empty
                    // id only a toast is shown and the chapter list is not requested.
                    if ("0".equals(ifDown)) {
                        if (TextUtils.isEmpty(mVideoId)) {
                            ToastUtils.showShort("暂无可下载视频");
                        } else {
                            initChapter();
                        }
                    } else {
                        showStatusView(LoadEnum.NET);
                        LogManager.reportDataError(params, response, Constant.checkVideo);
                    }
                } catch (Exception e) {
                    showStatusView(LoadEnum.SYSTEM);
                    LogManager.reportExceptionError(params, response, e, Constant.checkVideo);
                }
            }
        });
    }

    /**
     * Receives the result of checkUserVideo. On success the returned vid is copied into the
     * lecture and its definition defaults to "2" when empty, so the parse cannot fail on an empty
     * value; then onPlay starts it. The map overload does nothing here.
     */
    CheckUserVideoItemView mCheckUserVideoView = new CheckUserVideoItemView() {
        @Override
        public void CheckUseVideoSuccess(CheckVid info, CourseDirectoryItemInfo data, boolean flag) {
            data.setPolyvVid(info.getVid());
            String videoDf = data.getVideoDf();
            if (TextUtils.isEmpty(videoDf)) {
                videoDf = "2";
            }
            PlayVideoInfo playVideoInfo = new PlayVideoInfo(info.getVid(),
                    Integer.parseInt(videoDf),
                    data.getVideoName(),
                    course.getCourseId(), classId,
                    data.getChapterId(),
                    data.getId());
            onPlay(data.getChapterId(), data.getId(), playVideoInfo);
        }

        @Override
        public void CheckUseVideoSuccess(CheckVid info, Map<String, Object> data) {

        }

        @Override
        public void CheckUseVideoFailed(String code, String msg) {
            ToastUtils.showShort(msg);
        }

        @Override
        public void netError() {
            ToastUtils.showShort(R.string.net_broken);
        }

        @Override
        public void systemError() {
            ToastUtils.showShort(R.string.error_system);
        }
    };

    /**
     * Handles one page of chapters: it appends the page to mClassChapters and rebuilds the list
     * before pageIndex moves on, so initAdapter still sees page 1 on the first response and
     * creates the adapter. With totalPage 3, page 1 sets pageIndex to 2 and completes the load;
     * page 3 is then the last, sets mIsLast and calls loadMoreEnd.
     */
    CourseChapterPageView mCourseChapterPageView = new CourseChapterPageView() {
        @Override
        public void getCourseChapterSuccess(ClassCateChapters data, int totalPage, int totalCount) {
            hideStatusView();
            mAllCount = totalCount;
            mClassChapters.addAll(data.getChapters());
            initChapterRv(data);
            hideStatusView();
            if (totalPage <= pageIndex) {
                mIsLast = true;
                mExpandableItemVideoAdapter.loadMoreEnd(mAllCount < PAGE_SIZE);
            } else {
                mIsLast = false;
                pageIndex++;
                mExpandableItemVideoAdapter.loadMoreComplete();
            }
        }

        @Override
        public void systemError() {
            showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void emptyData() {
            showStatusView(LoadEnum.DATA);
        }

        @Override
        public void getCourseChapterFailed(String msg) {
            showStatusView(LoadEnum.SYSTEM);
            UIUtils.showToast(msg);
        }

        @Override
        public void netError() {
            showStatusView(LoadEnum.NET);
        }
    };

    /**
     * Picks the class whose id equals the course's class id (the last match wins if ids repeat),
     * then queries chapters; the header built in initAdapter reads this selected class. An empty
     * class list does nothing, so the loading view stays.
     */
    ClassListView mClassListView = new ClassListView() {
        @Override
        public void getClassListSuccess(List<ClassBean> classList) {
            mClassList = classList;
            for (ClassBean classBean : mClassList) {
                if (course.getClassId().equals(classBean.getId())) {
                    mClasssBean = classBean;
                }
            }
            mCourseChapterPagePresenter.queryCourseChapterInfo(course.getCourseId(), classId, "3", pageIndex, "8010");
        }

        @Override
        public void emptyData() {

        }

        @Override
        public void systemError() {
            showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void getClassListFailed(String msg) {
            ToastUtils.showShort(msg);
        }

        @Override
        public void netError() {
            showStatusView(LoadEnum.NET);
        }
    };

    /**
     * Rebuilds from all accumulated chapters rather than only the new page, then stops the refresh
     * spinner.
     */
    private void initChapterRv(ClassCateChapters data) {
        ArrayList<MultiItemEntity> multiItemEntities = generateData(mClassChapters);
        initAdapter(mMap, multiItemEntities);
        swipeLayout.setRefreshing(false);
    }

    /**
     * The ids are set before the list is rebuilt because generateData and initNextVodInfo compare
     * against them; this moves the highlight to the new lecture and finds the next one. The sticky
     * event then reaches onMessageEvent, which plays the video.
     */
    private void onPlay(String chapterId, String videoId, PlayVideoInfo playVideoInfo) {
        mChapterId = chapterId;
        mVideoId = videoId;
        ArrayList<MultiItemEntity> multiItemEntities = generateData(mClassChapters);
        initNextVodInfo(multiItemEntities);
        mExpandableItemVideoAdapter.setNewData(multiItemEntities);
        mExpandableItemVideoAdapter.expandAll();
        EventBus.getDefault().postSticky(new MessageEventPlay(playVideoInfo, EventConstant.CATEPLAY_LIVE));
    }

    /**
     * Builds the adapter only on the first page of the first load; on a later reload pageIndex is
     * 1 again but the adapter exists, so the else branch only swaps its data. For "5310" courses a
     * class header is added and tapping it opens the class popup. A lecture passed in the intent
     * is clicked once here, after the adapter is attached.
     */
    private void initAdapter(Map<String, PolyvDownloadInfo> mMap, ArrayList<MultiItemEntity> multiItemEntities) {
        if (pageIndex == 1 && mExpandableItemVideoAdapter == null) {
            mExpandableItemVideoAdapter = new LiveExpandableItemAdapter(multiItemEntities, this, mMap, course, mCheckUserVideoPresenter, mAllCount);
            mExpandableItemVideoAdapter.setOnLoadMoreListener(this, rvChapterList);
            mExpandableItemVideoAdapter.setClassId(course.getClassId());
            mExpandableItemVideoAdapter.expandAll();
            mExpandableItemVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
            View itemHead = LayoutInflater.from(this).inflate(R.layout.item_select_class_view, null);
            if ("5310".equals(course.getCourseType())) {
                RelativeLayout rlTime = (RelativeLayout) itemHead.findViewById(R.id.rl_click_select_class);
                mSelectClass = (TextView) itemHead.findViewById(R.id.tv_select_class);
                mClassTeacher = (TextView) itemHead.findViewById(R.id.tv_class_teacher);
                mClassTime = (TextView) itemHead.findViewById(R.id.tv_class_time);
                mSelectClass.setText("当前班期  " + mClasssBean.getPeriod() + "期");
                mClassTeacher.setText("开讲老师  " + mClasssBean.getTeacherName());
                mClassTime.setText("开课时间  " + DateUtils.stampToDate(mClasssBean.getStartDate(), "yyyy.MM.dd") + "-" + DateUtils.stampToDate(mClasssBean.getEndDate(), "yyyy.MM.dd"));
                mExpandableItemVideoAdapter.addHeaderView(itemHead);
                rlTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopItemView();
                    }
                });
            }
            rvChapterList.setLayoutManager(new LinearLayoutManager(this));
            rvChapterList.setAdapter(mExpandableItemVideoAdapter);
            if (mCourseDirectoryItemInfo != null) {
                mExpandableItemVideoAdapter.itemOnclick(mCourseDirectoryItemInfo);
            }
        } else {
            mExpandableItemVideoAdapter.setNewData(multiItemEntities);
            mExpandableItemVideoAdapter.expandAll();
        }
    }

    /**
     * Requires a login first. When a next lecture is known, it goes through the same access check
     * as a tapped lecture; otherwise nothing happens.
     */
    public void playNextVod() {
        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(mContext);
            return;
        }
        if (mNextCourseItemInfo != null) {
            mCheckUserVideoPresenter.checkUserVideo(course.getCourseId(), classId, mNextCourseItemInfo.getId(), mNextCourseItemInfo, true);
        }
    }

    /**
     * Flattens the lectures of every chapter into one list in display order and takes the one
     * right after the lecture whose id equals mVideoId. With chapters [A: v1, v2] and [B: v3] and
     * v2 current, the next is v3; with v3 current, or no match, it stays null. Sub-items are cast
     * to CourseDirectoryItemInfo.
     */
    private void initNextVodInfo(ArrayList<MultiItemEntity> multiItemEntities) {
        mNextCourseItemInfo = null;
        List<CourseDirectoryItemInfo> list = new ArrayList<>();
        for (MultiItemEntity entity : multiItemEntities) {
            if (entity != null) {
                if (entity instanceof LevelCate0Item && ((LevelCate0Item) entity).getSubItems() != null) {
                    for (MultiItemEntity sub : ((LevelCate0Item) entity).getSubItems()) {
                        list.add((CourseDirectoryItemInfo) sub);
                    }
                }
            }
        }
        boolean flag = false;
        for (CourseDirectoryItemInfo info : list) {
            if (flag) {
                mNextCourseItemInfo = info;
                break;
            }
            if (mVideoId.equals(info.getId())) {
                flag = true;
            }
        }
    }

    /**
     * Each chapter becomes a level-0 item carrying its index, and each of its videos becomes a
     * level-1 item carrying the chapter title and both indices. An item is marked clicked when its
     * id equals mChapterId or mVideoId. Every lecture takes the course's period and its own
     * chapter's id.
     */
    private ArrayList<MultiItemEntity> generateData(List<ChapterItem> oneChapterItem) {//设置章下面的小讲

        int lv0Count = oneChapterItem.size();
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lv0Count; i++) {
            LevelCate0Item lv0 = new LevelCate0Item(oneChapterItem.get(i), i);
            if (mChapterId.equals(lv0.getId())) {
                lv0.setClick(true);
            } else {
                lv0.setClick(false);
            }
            int lv1Count = oneChapterItem.get(i).getVideos().size();
            for (int j = 0; j < lv1Count; j++) {
                CourseDirectoryItemInfo lv1 = new CourseDirectoryItemInfo(oneChapterItem.get(i).getVideos().get(j), lv0.getTitle(), i, j);
                if (mVideoId.equals(lv1.getId())) {
                    lv1.setClick(true);
                } else {
                    lv1.setClick(false);
                }
                lv1.setPeriod(course.getPeriod());
                lv1.setChapterId(oneChapterItem.get(i).getId());
                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }
        return res;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_video_play;
    }

    @Override
    public void onReloadData() {
        reloadListData();
    }

    /**
     * Shows the class picker as a popup 295 dp high and full width, anchored bottom-centre over
     * the chapter list, with the background dimmed to 0.7.
     */
    private void showPopItemView() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_class_item, null);
        handleitemView(view);
        mClassPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 295.0f))
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.7f)
                .create();
        mClassPopWindow.showAtLocation(rvChapterList, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Choosing a class closes the popup and updates the header, the static classId and the
     * adapter's class id, then reloads the chapter list from page 1 for that class.
     */
    private void handleitemView(View view) {
        RecyclerView rvSelectClass = (RecyclerView) view.findViewById(R.id.rv_select_class);
        ImageView ivCloseSelectClass = (ImageView) view.findViewById(R.id.iv_close_select_class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSelectClass.setLayoutManager(linearLayoutManager);
        SelectClassAdapter adapter = new SelectClassAdapter(mClassList, this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mClassPopWindow.dissmiss();
                ClassBean classItem = mClassList.get(position);
                mClasssBean = classItem;
                intHead(classItem);
                classId = classItem.getId();
                mExpandableItemVideoAdapter.setClassId(classId);
                classIndex = position;
                reloadListData();
            }
        });
        ivCloseSelectClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClassPopWindow.dissmiss();
            }
        });
        rvSelectClass.setAdapter(adapter);
    }

    /**
     * Same text format as the header filled in initAdapter, so the header looks the same after a
     * class change.
     */
    private void intHead(ClassBean classItem) {
        mSelectClass.setText("当前班期  " + classItem.getPeriod() + "期");
        mClassTeacher.setText("开讲老师  " + classItem.getTeacherName());
        mClassTime.setText("开课时间  " + DateUtils.stampToDate(classItem.getStartDate(), "yyyy.MM.dd") + "-" + DateUtils.stampToDate(classItem.getEndDate(), "yyyy.MM.dd"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Back goes through the same float-or-release step as the back key; share opens the share
     * dialog; download opens the download manager for the current class.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_down_video, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showFloatWindowOrReleasePlayer();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.iv_down_video:
                toDowmManage();
                break;
            case R.id.iv_play:
                // Replays the remembered or intent video and re-highlights it in the list. The
                // list is refreshed only once the adapter exists.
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
            default:
                break;
        }
    }

    /**
     * Requests pageIndex, which the previous success has already advanced to the next page; after
     * the last page it only ends the load-more footer.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!mIsLast) {
            mCourseChapterPagePresenter.queryCourseChapterInfo(course.getCourseId(), classId, "3", pageIndex, "8010");
        } else {
            mExpandableItemVideoAdapter.loadMoreEnd(mAllCount < PAGE_SIZE);
        }
    }

    /**
     * Back first leaves full screen; otherwise it moves the video to the floating window or
     * releases it. Both branches return false without calling super.onKeyDown, so the activity's
     * default back handling does not run from this method.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mFragment != null && mFragment.isFullScreen()) {
                mFragment.onClickSwitchScreen();
                return false;
            } else {
                showFloatWindowOrReleasePlayer();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With something played, the video moves into the floating window. With nothing played,
     * progress is saved, the player destroyed and the activity closed.
     */
    public void showFloatWindowOrReleasePlayer() {
        if (mPlayMessage != null) {
            if (mFragment != null) {
                initFloatWindow();
            } else {
                finish();
            }
        } else {
            // The position is saved before the view is destroyed, because putVideoInfo reads it
            // from the live view.
            if (mFragment != null) {
                PolyvVideoView playView = mFragment.getPlayView();
                putVideoInfo(playView);
                if (playView != null) {
                    playView.destroy();
                }
            }
            finish();
        }
    }

    /**
     * If the player is not playing, it saves the position, destroys the view and closes, the same
     * as having nothing played. Otherwise it moves the player view into a floating layout. Tapping
     * that layout starts this activity again with the same course and video; its close button
     * saves the position, destroys the view and removes the window. The activity finishes once the
     * window is shown.
     */
    private void initFloatWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final RelativeLayout avRootView = (RelativeLayout) inflater.inflate(R.layout.chat_room_fragment_pop_lubo, null);
        RelativeLayout videoViewLayout = (RelativeLayout) avRootView.findViewById(R.id.polyv_video_view);
        ImageView startLive = (ImageView) avRootView.findViewById(R.id.iv_start_live);
        final PolyvVideoView playView = mFragment.getPlayView();
        if (!playView.isPlaying()) {//验证视频是否在播放
            putVideoInfo(playView);
            if (playView != null) {
                playView.destroy();
            }
            finish();
            return;
        }
        videoViewLayout.addView(playView);
        PolyvPopPlayerMediaController mediaController = (PolyvPopPlayerMediaController) avRootView.findViewById(R.id.polyv_player_media_controller);
        ImageView ivClose = (ImageView) avRootView.findViewById(R.id.iv_close);
        avRootView.setEnabled(true);
        startLive.setEnabled(false);
        avRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLive.setEnabled(false);
                LiveVideoPlayActivity.start(LiveApplication.getApplication(), course, true, mPlayMessage);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putVideoInfo(playView);
                if (playView != null) {
                    playView.destroy();
                }
                closeFloatWindow();
            }
        });
        showFloatWindow(avRootView, playView);
        finish();
    }

    /**
     * Nothing is saved when there is no view or the position is 0. The floating window's play
     * message is preferred over mPlayMessage. The JSON is stored under the account, an underscore
     * and the course id, for example "a_12" for account "a" and course "12".
     */
    private void putVideoInfo(PolyvVideoView playView) {
        if (playView == null) {
            return;
        }
        int currentPosition = playView.getCurrentPosition();
        if (currentPosition == 0) {
            return;
        }
        IFloatWindowImpl floatWindow = FloatWindow.get("video");
        if (floatWindow != null) {
            PlayVideoInfo playMessage = floatWindow.getPlayMessage();
            playMessage.setCurrentPosition(currentPosition);
            String playInfo = new Gson().toJson(playMessage);
            SPUtils.put(LiveApplication.getApplication(), SPUtils.getAccount() + "_" + playMessage.getCourseId(), playInfo);
        } else {
            if (mPlayMessage != null) {
                mPlayMessage.setCurrentPosition(currentPosition);
                String playInfo = new Gson().toJson(mPlayMessage);
                SPUtils.put(LiveApplication.getApplication(), SPUtils.getAccount() + "_" + mPlayMessage.getCourseId(), playInfo);
            }
        }
    }

    /**
     * Any older window with the tag "video" is destroyed first, so only one exists. mPlayMessage
     * is attached to the new window so that putVideoInfo can later read it from there.
     */
    private void showFloatWindow(View view, PolyvVideoView playView) {
        FloatWindow.destroy("video");
        FloatWindow.with(LiveApplication.getApplication())
                .setView(view)
                .setTag("video")
                .setWidth(1, 0.8f)                               //设置控件初始宽高
                .setHeight(1, 0.48f)
                .setX(0, 0.2f)                                   //设置控件初始位置
                .setY(1, 0.2f)
                .setDesktopShow(true)                        //桌面显示
                .setMoveType(2)
                .setMoveStyle(500L, new BounceInterpolator())               //设置贴边动画时长为500ms，弹跳插值器
                .build();
        IFloatWindowImpl floatWindow = FloatWindow.get("video");
        floatWindow.setPlayMessage(mPlayMessage);
        floatWindow.setOnDestroyListener(new IFloatWindowImpl.onDestroyListener() {
            @Override
            public void onDestroy() {
            }
        });
        FloatWindow.get("video").show();
    }

    /**
     * Removes the floating window by the same "video" tag that showFloatWindow registers.
     */
    private void closeFloatWindow() {
        FloatWindow.destroy("video");
    }

    /**
     * Removing all sticky events stops the last CATEPLAY_LIVE event from being replayed to the
     * next instance that registers, which would otherwise start that video again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFragment != null) {
            mFragment.onDestroy();
            mFragment = null;
        }
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Clears the accumulated chapters and goes back to page 1; this must come before the query, or
     * the new page would be appended to the old list.
     */
    private void reloadListData() {
        mClassChapters.clear();
        pageIndex = 1;
        hideStatusView();
        showStatusView(LoadEnum.LOADING);
        mCourseChapterPagePresenter.queryCourseChapterInfo(course.getCourseId(), classId, "3", pageIndex, "8010");
    }

    /**
     * Pull-to-refresh drops the loaded pages and starts again from page 1 for the current class.
     */
    @Override
    public void onRefresh() {
        reloadListData();
    }

    public void share() {
        showShareDialog();
    }

    /**
     * Writes the current classId, and for "5310" courses the selected class period, into the
     * shared course object before handing it to the download manager, so it opens for the class
     * being viewed.
     */
    public void toDowmManage() {
        if (course == null) {
            ToastUtils.showShort("数据异常,请重新进入!");
            return;
        }
        course.setClassId(classId);
        if (mClasssBean != null && "5310".equals(course.getCourseType())) {
            course.setPeriod(mClasssBean.getPeriod());
        }
        DownManageActivity.start(this, course);
    }

    /**
     * The link is Constant.shareCourse followed by the course id. Every button, the cancel button
     * included, uses one listener: a platform button starts the share, and any click, cancel too,
     * dismisses the dialog. The window is set full width at the bottom with no padding.
     */
    private void showShareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_share_dialog, null);

        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        UMWeb web = new UMWeb(Constant.shareCourse + course.getCourseId());
        web.setTitle("样例学院-" + course.getTitle());
        String imgUrl = Utils.getImgUrl(course.getCover());
        web.setThumb(new UMImage(mContext, imgUrl));
        web.setDescription("我在样例学院学习课程哟，干货十足，收获满满，你也来看看吧~。每天学一点，工作生活更美好~");
        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_share_weixin:
                        new ShareAction(LiveVideoPlayActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_weixinfriend:
                        new ShareAction(LiveVideoPlayActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_qq:
                        new ShareAction(LiveVideoPlayActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_xl:
                        new ShareAction(LiveVideoPlayActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
                        break;
                    case R.id.share_qqzone:
                        new ShareAction(LiveVideoPlayActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
        //微信朋友圈
        ViewGroup mWxFriendGroup = (ViewGroup) view.findViewById(R.id.view_share_weixinfriend);
        //微信好友
        ViewGroup mWxCircleGroup = (ViewGroup) view.findViewById(R.id.view_share_weixin);
        //QQ
        ViewGroup mQQGroup = (ViewGroup) view.findViewById(R.id.view_share_qq);
        //新浪
        ViewGroup mXlGroup = (ViewGroup) view.findViewById(R.id.view_share_xl);
        //qq空间
        ViewGroup mQqZoneGroup = (ViewGroup) view.findViewById(R.id.share_qqzone);
        //取消
        TextView mCancelTxt = (TextView) view.findViewById(R.id.share_cancel_btn);
        //给按钮设置点击监听器
        mWxCircleGroup.setOnClickListener(shareClickListener);
        mWxFriendGroup.setOnClickListener(shareClickListener);
        mQQGroup.setOnClickListener(shareClickListener);
        mQqZoneGroup.setOnClickListener(shareClickListener);
        mCancelTxt.setOnClickListener(shareClickListener);
        mXlGroup.setOnClickListener(shareClickListener);
        //设置dialog在布局中的位置
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Shows a toast for success, failure and cancel; nothing happens on start.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(LiveVideoPlayActivity.this, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(LiveVideoPlayActivity.this, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(LiveVideoPlayActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Not sticky. Every handler taking MessageEventPlay receives every such event and filters by
     * type. The isFinishing check skips events that arrive while the activity is closing but still
     * registered, before onDestroy unregisters it. A minimal lecture is built from the event's
     * ids, title and definition, then checked like a tapped one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextVodClick(MessageEventPlay messageEventPlay) {
        if (isFinishing())
            return;
        if (messageEventPlay.type == EventConstant.CLICK_NEXT_VOD) {
            PlayVideoInfo playVideoInfo = messageEventPlay.message;
            CourseDirectoryItemInfo courseDirectoryItemInfo = new CourseDirectoryItemInfo();
            courseDirectoryItemInfo.setChapterId(playVideoInfo.getChapterId());
            courseDirectoryItemInfo.setId(playVideoInfo.getVideoId());
            courseDirectoryItemInfo.setVideoName(playVideoInfo.getTitle());
            courseDirectoryItemInfo.setVideoDf(playVideoInfo.getVideoDf());

            if (!SPUtils.getIsLogin()) {
                LoginMainActivity.start(mContext);
                return;
            }
            mCheckUserVideoPresenter.checkUserVideo(course.getCourseId(), classId, courseDirectoryItemInfo.getId(), courseDirectoryItemInfo, true);
        }
    }

    // 点击小讲后校验并播放对应视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVodItemSelect(MessageEventPlay messageEventPlay) {
        // Same guard as onNextVodClick, since this instance stays registered until onDestroy.
        if (isFinishing())
            return;
        if (messageEventPlay.type == EventConstant.CLICK_ITEM_VOD) {
            System.out.println("onVodItemSelect vodid =" + messageEventPlay.message);
            PlayVideoInfo playVideoInfo = messageEventPlay.message;
            CourseDirectoryItemInfo courseDirectoryItemInfo = new CourseDirectoryItemInfo();
            courseDirectoryItemInfo.setChapterId(playVideoInfo.getChapterId());
            courseDirectoryItemInfo.setId(playVideoInfo.getVideoId());
            courseDirectoryItemInfo.setVideoName(playVideoInfo.getTitle());
            courseDirectoryItemInfo.setVideoDf(playVideoInfo.getVideoDf());

            if (!SPUtils.getIsLogin()) {
                LoginMainActivity.start(mContext);
                return;
            }
            // Goes through the same access check as the next-lecture path; its success handler
            // calls onPlay, which highlights this lecture and starts it.
            mCheckUserVideoPresenter.checkUserVideo(course.getCourseId(), classId, courseDirectoryItemInfo.getId(), courseDirectoryItemInfo, true);
        }
    }
}
