/*
 * Plays downloaded course videos full screen in landscape, with a playlist built from a JSON array
 * of download records kept in shared preferences. onCreate copies the intent extras into
 * polyvDownloadInfo, binds and wires the views, and calls play(). When a videoId is known, play()
 * first asks CheckUserVideoItemPresenter, whose success callback passes a resume position to
 * playAfterCheck; without one, play() goes straight to playAfterCheck at position 0. Watch
 * progress is saved as "position-duration" strings keyed by videoId, and sent as sticky EventBus
 * events on pause, completion, video switches and once a minute from MyHandler. Some playback
 * errors retry the video at other bitrates before a dialog closes the screen.
 */
package com.talrinex.phone.polyv.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.easefun.polyvsdk.marquee.PolyvMarqueeItem;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.srt.PolyvSRTItemVO;
import com.easefun.polyvsdk.video.PolyvPlayErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementCountDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementOutListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnQuestionOutListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnTeaserCountDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnTeaserOutListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;
import com.easefun.polyvsdk.vo.PolyvQuestionVO;
import com.google.gson.Gson;
import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.domain.VodItemBean;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEventHold;
import com.renlerio.common.eventBus.MessageEventPlay;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CheckVid;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.core.course.presenter.CheckUserVideoItemPresenter;
import com.talrinex.phone.core.course.view.CheckUserVideoItemView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.polyv.PolyvErrorMessageUtils;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.fragment.DownloadedFragment;
import com.talrinex.phone.polyv.player.PolyvPlayerAuditionView;
import com.talrinex.phone.polyv.player.PolyvPlayerAuxiliaryView;
import com.talrinex.phone.polyv.player.PolyvPlayerLightView;
import com.talrinex.phone.polyv.player.PolyvPlayerMediaController;
import com.talrinex.phone.polyv.player.PolyvPlayerPreviewView;
import com.talrinex.phone.polyv.player.PolyvPlayerProgressView;
import com.talrinex.phone.polyv.player.PolyvPlayerQuestionView;
import com.talrinex.phone.polyv.player.PolyvPlayerVolumeView;
import com.talrinex.phone.polyv.presenter.UploadWatchHeartPresenter;
import com.talrinex.phone.polyv.utils.PolyvScreenUtils;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RecordPlayerActivity extends Activity implements PolyvPlayerMediaController.CallBack {

    UploadWatchHeartPresenter uploadWatchHeartPresenter; // 播放记录

    private static String TAG = "RecordPlayerActivity";

    /**
     * Runs when the media controller's play button is tapped. The toggle happens first, so if the
     * video is now paused a forced study-record upload reports the paused position at once instead
     * of waiting for the next one-minute tick.
     */
    @Override
    public void onPlayBtClick() {
        mediaController.playOrPause();
        if (videoView != null) {
            if (!videoView.isPlaying()) {   // 暂停上传播放记录
                studyRecordUpload(true);
            }
        }
    }

    /**
     * Required by PolyvPlayerMediaController.CallBack. A tap on the purchase tip does nothing in
     * this player.
     */
    @Override
    public void onBuyTipClick() {

    }



    /**
     * Pairs a playback layout style with an integer code: landScape is 3 and portrait is 4.
     */
    public enum PlayMode {
        @SuppressWarnings("unused")
        landScape(3), portrait(4);

        private final int code;

        private PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Reverse lookup of getCode(). For example getPlayMode(4) returns portrait, and any code
         * other than 3 or 4 returns null, so a caller must handle null.
         */
        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return landScape;// 横屏的播放样式
                case 4:
                    return portrait;// 竖屏的播放样式
            }
            return null;
        }
    }

    /**
     * Packs the arguments into intent extras under the same keys that onCreate reads back, so a
     * renamed key here must also change there. No FLAG_ACTIVITY_NEW_TASK is added, so the context
     * should be an Activity.
     */
    public static void start(Context context, String vid, int bitrate, String title, boolean isMustFromLocal,String courseId,String classId,String chapterId,String videoId) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("vid", vid);
        intent.putExtra("isMustFromLocal", isMustFromLocal);
        intent.putExtra("bitrate",bitrate);
        intent.putExtra("videoId",videoId);
        intent.putExtra("courseId",courseId);
        intent.putExtra("classId",classId);
        intent.putExtra("chapterId",chapterId);
        intent.setClass(context, RecordPlayerActivity.class);
        context.startActivity(intent);
    }

    private RelativeLayout viewLayout = null;
    private PolyvVideoView videoView = null;
    private PolyvMarqueeView marqueeView = null;
    private PolyvMarqueeItem marqueeItem = null;
    private PolyvPlayerMediaController mediaController = null;
    private TextView srtTextView = null;
    private PolyvPlayerQuestionView questionView = null;
    private PolyvPlayerAuditionView auditionView = null;
    private PolyvAuxiliaryVideoView auxiliaryVideoView = null;
    private ProgressBar auxiliaryLoadingProgress = null;
    private PolyvPlayerAuxiliaryView auxiliaryView = null;
    private TextView advertCountDown = null;
    /**
     * Preview screen shown by playAfterCheck when playback should wait for a tap; its start
     * callback calls setVid.
     */
    private PolyvPlayerPreviewView firstStartView = null;
    private PolyvPlayerLightView lightView = null;
    private PolyvPlayerVolumeView volumeView = null;
    private PolyvPlayerProgressView progressView = null;
    /**
     * Banner reading "about to play <title>". It is shown by playAfterCheck and hidden again in
     * onPrepared.
     */
    private TextView mNextVodTip;
    private String title;
    private ProgressBar loadingProgress = null;

    private String mVideoId;
    private String chapterId;

    private String courseId;
    private String classId;

    /**
     * Vid most recently handed to playAfterCheck.
     */
    private String curPlayVid;
    /**
     * Describes the video currently playing. It starts from the intent extras and is replaced by a
     * playlist entry when the user selects another video. The bitrate retry path reads its vid.
     */
    PolyvDownloadInfo polyvDownloadInfo = new PolyvDownloadInfo();
    /**
     * Set by a second tap within 300 ms so that the delayed single-tap action is skipped.
     */
    private boolean mIsDouble;
    private long mLastTime;

    /**
     * Target position in ms built up during a horizontal swipe. 0 means no swipe is in progress,
     * and -1 marks a rewind that has gone past the start.
     */
    private int fastForwardPos = 0;
    /**
     * Result of onActivityStop, read by onResume to decide whether playback should continue.
     */
    private boolean isPlay = false;
    private ImageView mIvOpenScreen;
    private RelativeLayout mRlColseView;

    /**
     * View-model copy of mDownloadedList, in the same order, that is handed to the controller's
     * playlist popup.
     */
    private List<VodItemBean> mSelectDatas = new ArrayList<>();
    /**
     * Index in mDownloadedList of the playing entry. It stays -1 when the launching video is not
     * in the stored list, and then both playlist event handlers ignore every selection.
     */
    private int curPlayIndex = -1;
    private List<PolyvDownloadInfo> mDownloadedList = new ArrayList<>();

    /**
     * Order matters here. The presenter and its view are attached before play() can use them.
     * Intent extras are copied into polyvDownloadInfo before findIdAndNew, because
     * initSelectLocalList matches its videoId. findIdAndNew must run before initView, which
     * registers listeners on videoView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        uploadWatchHeartPresenter = new UploadWatchHeartPresenter(this);
        // Bitrates tried in turn by the error handler, in the order 1, 2, then 0.
        vidList.add(1);
        vidList.add(2);
        vidList.add(0);
        mCheckUserVideoPresenter = new CheckUserVideoItemPresenter(this);
        mCheckUserVideoPresenter.attachView(mVideoCheckUserVideoView);

        // Locks the screen to landscape. The user can still flip between the two landscape
        // directions.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        setContentView(R.layout.activity_record_player);

        title = getIntent().getStringExtra("title");
        String vid = getIntent().getStringExtra("vid");
        // Falls back to bitrate 3 when the extra is missing.
        int bitrate = getIntent().getIntExtra("bitrate",3);
        isMustFromLocal = getIntent().getBooleanExtra("isMustFromLocal",false);

        courseId = getIntent().getStringExtra("courseId");
        chapterId = getIntent().getStringExtra("chapterId");
        classId = getIntent().getStringExtra("classId");
        mVideoId = getIntent().getStringExtra("videoId");

        polyvDownloadInfo.setChapterId(chapterId);
        polyvDownloadInfo.setCourseId(courseId);
        polyvDownloadInfo.setClassId(classId);

        polyvDownloadInfo.setVideoId(mVideoId);
        polyvDownloadInfo.setVid(vid);

        findIdAndNew();

        initView();

        mediaController.changeToLandscape();
        mediaController.setCallBack(this);

        // Runs after initView, so this false replaces the true that initView set.
        videoView.setAutoContinue(false);
        videoView.setSeekType(1);
        // isStartCountDown is false here, so the first video waits on the preview screen for a tap
        // instead of starting at once.
        play(vid, bitrate, false, isMustFromLocal);

        // Starts MyHandler's self-rescheduling loop. Message 0 uploads progress and queues itself
        // again for 60 s later.
        myHandler.sendEmptyMessage(0);
    }

    /**
     * Switches to the entry already stored in polyvDownloadInfo. The outgoing video's position is
     * saved and uploaded before mVideoId is overwritten, so the record goes to the old id. The
     * save is skipped when onCompletion has just stored the end position and rewound to 0.
     * Otherwise "0-<duration>" would replace it.
     */
    private void playNextVod() {
        if (videoView !=null  && needSavePlayTime) {
            // Stored in ms as "position-duration", for example "65000-300000".
            SPUtils.saveString(mVideoId,videoView.getCurrentPosition() + "-" + videoView.getDuration());
        }
        if (!TextUtils.isEmpty(mVideoId)) {
            studyRecordUpload(true); // 完成上传学习记录
        }
        // Re-enables saving for the next switch after onCompletion cleared it.
        needSavePlayTime = true; // 恢复状态

        title = polyvDownloadInfo.getTitle();
        String nextVid = polyvDownloadInfo.getVid();
        int nextBitrate = polyvDownloadInfo.getBitrate();
        chapterId = polyvDownloadInfo.getChapterId();
        mVideoId = polyvDownloadInfo.getVideoId();
        // Marks the new video as selected in the controller's playlist popup.
        mediaController.setVodListPopuVodId(mVideoId);
        mediaController.setTitle(title);
        mediaController.initSpeedView(10);
        // Starts immediately, with no preview tap, and forces playback from the local file.
        play(nextVid, nextBitrate,true,true);
    }

    /**
     * Looks up every view and connects the overlays, controller and video view to each other.
     * Because it calls initSelectLocalList, mediaController must be found before that call.
     */
    private void findIdAndNew() {
        mNextVodTip = findViewById(R.id.tv_next_vod_tip);
        iv_center_play = findViewById(R.id.iv_center_play);
        viewLayout = (RelativeLayout) findViewById(R.id.view_layout);
        videoView = (PolyvVideoView) findViewById(R.id.polyv_video_view);
        marqueeView = (PolyvMarqueeView) findViewById(R.id.polyv_marquee_view);
        mediaController = (PolyvPlayerMediaController) findViewById(R.id.polyv_player_media_controller);
        // title was read from the intent before this method runs, so the controller shows it from
        // the start.
        mediaController.setTitle(title);
        mediaController.setIvPort();
        srtTextView = (TextView) findViewById(R.id.srt);
        questionView = (PolyvPlayerQuestionView) findViewById(R.id.polyv_player_question_view);
        auditionView = (PolyvPlayerAuditionView) findViewById(R.id.polyv_player_audition_view);
        auxiliaryVideoView = (PolyvAuxiliaryVideoView) findViewById(R.id.polyv_auxiliary_video_view);
        auxiliaryLoadingProgress = (ProgressBar) findViewById(R.id.auxiliary_loading_progress);
        auxiliaryView = (PolyvPlayerAuxiliaryView) findViewById(R.id.polyv_player_auxiliary_view);
        advertCountDown = (TextView) findViewById(R.id.count_down);
        firstStartView = (PolyvPlayerPreviewView) findViewById(R.id.polyv_player_first_start_view);
        lightView = (PolyvPlayerLightView) findViewById(R.id.polyv_player_light_view);
        volumeView = (PolyvPlayerVolumeView) findViewById(R.id.polyv_player_volume_view);
        progressView = (PolyvPlayerProgressView) findViewById(R.id.polyv_player_progress_view);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        mRlColseView = findViewById(R.id.rl_colse_view);
        mIvOpenScreen = findViewById(R.id.iv_open_screen);
        // mRlColseView is the overlay shown while the controller is in close-screen mode. Tapping
        // mIvOpenScreen hides it, leaves that mode and shows the controller again.
        mediaController.setCloseParent(mRlColseView);

        mIvOpenScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaController != null) {
                    mRlColseView.setVisibility(View.GONE);
                    mediaController.setCloseScreen(false);
                    mediaController.show();
                }
            }
        });

        mediaController.initConfig(viewLayout);
        // Taps on the center play image are routed to the controller as its click listener.
        mediaController.setCenterPlayImg(iv_center_play);
        iv_center_play.setOnClickListener(mediaController);
        mediaController.setBitGo();

        // The question, audition and auxiliary overlays each need the video view in order to
        // control playback.
        questionView.setPolyvVideoView(videoView);
        auditionView.setPolyvVideoView(videoView);
        auxiliaryVideoView.setPlayerBufferingIndicator(auxiliaryLoadingProgress);
        auxiliaryView.setPolyvVideoView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setAuxiliaryVideoView(auxiliaryVideoView);
        videoView.setPlayerBufferingIndicator(loadingProgress);

        // Needs mediaController already bound, because it pushes the playlist into it.
        initSelectLocalList();

        // 跑马灯设置
        videoView.setMarqueeView(marqueeView, marqueeItem = new PolyvMarqueeItem()
                .setStyle(4)// 跑马灯的样式
                .setDuration(10000)// 跑马灯动画一次的时间
                .setText("EXAMPLE SCHOOL")// 跑马灯播放的内容
                .setSize(16)// 字体大小
                .setColor(Color.YELLOW)// 字体颜色
                .setTextAlpha(70)// 字体透明度，取值0~100
                .setInterval(1000)// 跑马灯播放间隔
                .setLifeTime(1000)// 跑马灯的显示时间，针对渐隐的样式
                .setTweenTime(1000)// 设置跑马灯的渐隐时间，针对渐隐的样式
                .setHasStroke(true)// 是否有描边
                .setBlurStroke(true)// 描边是否模糊，false代表清晰
                .setStrokeWidth(3)// 描边宽度
                .setStrokeColor(Color.MAGENTA)// 描边颜色
                .setStrokeAlpha(70));// 描边透明度，取值0~100
    }

    /**
     * Reads the JSON array stored under "listStr", sorts it and builds a matching VodItemBean
     * list. While doing so it finds curPlayIndex for the launching video. If nothing is stored or
     * the array is empty, mDownloadedList becomes empty and curPlayIndex stays -1. A parse
     * exception is printed, and the lists keep their empty initial values.
     */
    private void initSelectLocalList() {
        try {
            Gson gson = new Gson();
            // Gson returns null when given null JSON, so a missing key reaches the else branch
            // instead of throwing.
            PolyvDownloadInfo[] finalPolyvDownloadInfos = gson.fromJson(SPUtils.getString("listStr"), PolyvDownloadInfo[].class);
            if (finalPolyvDownloadInfos != null && finalPolyvDownloadInfos.length != 0) {
                // Arrays.asList is fixed-size and backed by the array, so it is copied into an
                // ArrayList before sorting.
                List<PolyvDownloadInfo> datas = Arrays.asList(finalPolyvDownloadInfos);
                mDownloadedList = new ArrayList<>(datas);
                mDownloadedList = sortInnerItem(mDownloadedList);
                mSelectDatas = new ArrayList<>();
                int i = 0;
                for (PolyvDownloadInfo info : mDownloadedList) {
                    VodItemBean itemBean = new VodItemBean();
                    itemBean.setChapterId(info.getChapterId());
                    itemBean.setVideoName(info.getTitle());
                    itemBean.setVideoDf(info.getBitrate()+"");
                    itemBean.setVideoId(info.getVideoId());
                    itemBean.setLocaHas(true); // 本地已下载
                    mSelectDatas.add(itemBean);
                    // Compares against the launching video id. If several entries share that id,
                    // the last one wins.
                    if (info.getVideoId() != null && info.getVideoId().equals(polyvDownloadInfo.getVideoId())) {
                        curPlayIndex = i;
                    }
                    i++;
                }
                mediaController.setVodListDatas(mSelectDatas,false);
                mediaController.setVodListPopuVodId(polyvDownloadInfo.getVideoId());
            } else {
                mDownloadedList = new ArrayList<>();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders the downloaded list by the number before the first space of each title, so "2.5
     * Intro" gets key 2.5 and sorts after "2 Setup" (key 2.0). A title that does not parse,
     * including a null title, falls back to key (i+1)*100: list index 0 gets 100, index 4 gets
     * 500. Entries with equal keys are all kept, in their original order.
     */
    private List<PolyvDownloadInfo> sortInnerItem(List<PolyvDownloadInfo> mVideoList) {
        List<PolyvDownloadInfo> sortList = new ArrayList<>();
        // The comparator from DownloadedFragment lets duplicate float keys coexist, so two titles
        // starting with the same number both stay in the map.
        TreeMap<Float, PolyvDownloadInfo> treemap = new TreeMap<Float, PolyvDownloadInfo>(DownloadedFragment.<Float>keepingEqualKeys());
        for (int i = 0; i < mVideoList.size(); i++) {
            try {
                treemap.put(Float.parseFloat(mVideoList.get(i).getTitle().split(" ")[0]), mVideoList.get(i));
            } catch (Exception e) {
                // Fallback keys can collide with real numbers: an unparseable title at index 0 and
                // a title starting with "100" both get key 100.
                treemap.put((i + 1) * 100f, mVideoList.get(i));
            }

        }
        for (Map.Entry<Float, PolyvDownloadInfo> entry : treemap.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            sortList.add(entry.getValue());
        }

        return sortList;
    }

    /**
     * Sets the player feature switches and registers every video view listener. The gesture
     * listeners share fastForwardPos, mIsDouble and mLastTime with this activity.
     */
    private void initView() {
        videoView.setOpenAd(false); // 片头广告、播放前广告、视频暂停广告开关，true：开启，false：不开启
        videoView.setOpenTeaser(false); // 片尾广告开关，true：开启，false：不开启
        videoView.setOpenQuestion(false); // 片中问答开关，true：开启，false：不开启
        videoView.setOpenSRT(true); // 字幕开关，true：开启，false：不开启
        videoView.setOpenPreload(true, 2); // 缓冲前视频开关，第一个参数代表开关，true：开启，false：不开启；第二个参数代表可以缓冲xx秒视频，单位：秒
        videoView.setOpenMarquee(true); // 跑马灯开关，true：开启，false：不开启
        videoView.setAutoContinue(true); // 切后台后是否继续播放，true：继续播放，false：暂停
        videoView.setNeedGestureDetector(true); // true代表需要手势控制

        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            // Runs when a new source is ready. It shows the controller info, sets the progress
            // panel maximum, allows uploads by setting isStartPlay, then seeks to the resume point
            // chosen by playAfterCheck.
            @Override
            public void onPrepared() {
                try {
                    videoView.setKeepScreenOn(true); // 设置是否保持屏幕常亮，true代表是
                    mNextVodTip.setVisibility(View.GONE);
                    mediaController.preparedView(true); //mediaController设置显示视频的各种信息
                    progressView.setViewMaxValue(videoView.getDuration()); // 视频总时长
                    // Until this flag is set, studyRecordUpload sends nothing, so a video that
                    // never prepares is never reported.
                    isStartPlay = true;

                    // Example: with mInitProgress 120000 and a duration of 600000 it seeks to
                    // 120000. With a duration of 124000 it does not, because 120000 is not below
                    // 118000.
                    if (mInitProgress != 0) {
                        LogUtil.d(TAG, "####  mInitProgress =" + mInitProgress + "   total =" + videoView.getDuration());
                        // 离结尾不足6秒时不跳转
                        if (mInitProgress < videoView.getDuration() - 6000)
                            videoView.seekTo(mInitProgress);
                    }

                    if (!TextUtils.isEmpty(curPlayVid) ) {
                        videoView.getDuration();
                        videoView.getCurrentPosition();
                    }
                } catch (Exception e) {
                    LogUtil.d("", "xxx e =" + e.getMessage());
                }
            }
        });

        videoView.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() { // 缓冲前视频开始播放监听器
            @Override
            public void onPlay() {

            }
        });

        ((PolyvVideoViewListenerEvent) videoView).setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                return true;
            }
        });

        videoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() { // 视频状态异常回调
            @Override
            public void onStatus(int status) {
                // Only status values below 60 produce a toast showing the code; higher values are
                // ignored.
                if (status < 60) {
                    Toast.makeText(RecordPlayerActivity.this, "状态错误 " + status, Toast.LENGTH_SHORT).show();
                }
            }
        });

        videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int reason) {
                String errorMsg = PolyvErrorMessageUtils.getPlayErrorMessage(reason);
                errorMsg += "(error code " + reason + ")";
                if (reason == 300017) {
                    // Reads the vid and local flag from the launching intent, not
                    // polyvDownloadInfo, and restarts from the last resume point without a server
                    // check.
                    String vid = getIntent().getStringExtra("vid");
                    boolean isMustFromLocal = getIntent().getBooleanExtra("isMustFromLocal",false);
                    // Blocks uploads until the new source reaches onPrepared.
                    isStartPlay = false;
                    playAfterCheck(mInitProgress,vid, 0, true, isMustFromLocal);
                    return true;
                }

                // curErrorVidIndex lives for the whole activity, so there are three retries in
                // total across all videos played here. For example, the first such error retries
                // at bitrate 1, the second at 2 and the third at 0. The fourth falls through to
                // the dialog.
                if ((reason == 30002 || reason == 20003) && curErrorVidIndex < vidList.size()) {
                    String vid = polyvDownloadInfo.getVid();
                    boolean isMustFromLocal = getIntent().getBooleanExtra("isMustFromLocal",false);

                    // 依次换用其他码率重试
                    int mBitrate = 0;
                    if (curErrorVidIndex < vidList.size()) {
                        mBitrate = vidList.get(curErrorVidIndex);
                        curErrorVidIndex ++;
                    }
                    // A retry may stream, even if the video was opened in local-only mode.
                    isMustFromLocal = false;
                    isStartPlay = false;
                    try {
                        playAfterCheck(mInitProgress,vid, mBitrate, true, isMustFromLocal);
                    }catch (Exception e){
                        // If starting the retry throws, the error text is shown as a toast instead
                        // of the dialog.
                        ToastUtils.showShort(errorMsg);
                    }
                    return true;
                }
                // AlertDialog播放错误提示
                AlertDialog.Builder builder = new AlertDialog.Builder(RecordPlayerActivity.this);
                builder.setTitle("错误");
                builder.setMessage(errorMsg);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the dialog closes the player.
                        RecordPlayerActivity.this.finish();
                        dialog.dismiss();
                    }
                });
                // 防止BadToken异常
                if (videoView.getWindowToken() != null) {
                    // With no window token the dialog is skipped, and the activity stays open with
                    // no message.
                    builder.show();
                }
                return true;
            }
        });

        videoView.setOnErrorListener(new IPolyvOnErrorListener2() { // 视频播放异常回调
            @Override
            public boolean onError() {
                // Any general player error shows a fixed message and closes the screen.
                Toast.makeText(RecordPlayerActivity.this, "当前视频无法播放，请向管理员反馈(error code 20001)", Toast.LENGTH_SHORT).show();
                RecordPlayerActivity.this.finish();
                return true;
            }
        });

        videoView.setOnAdvertisementOutListener(new IPolyvOnAdvertisementOutListener2() { // 画中画广告监听
            @Override
            public void onOut(@NonNull PolyvADMatterVO polyvADMatterVO) {
                auxiliaryView.show(polyvADMatterVO);
            }
        });

        videoView.setOnAdvertisementCountDownListener(new IPolyvOnAdvertisementCountDownListener() { // 片头广告倒计时监听
            @Override
            public void onCountDown(int count) {
                // Shows the remaining seconds of the pre-roll advert, for example "广告也精彩：5秒".
                advertCountDown.setText("广告也精彩：" + count + "秒");
                advertCountDown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd() {
                advertCountDown.setVisibility(View.GONE);
                auxiliaryView.hide();
            }
        });

        videoView.setOnAdvertisementEventListener(new IPolyvOnAdvertisementEventListener2() { // 片头广告/暂停广告点击和曝光监听
            @Override
            public void onShow(PolyvADMatterVO polyvADMatterVO) {

            }

            @Override
            public void onClick(PolyvADMatterVO polyvADMatterVO) {
                // The address is opened only when it parses as a java.net.URL. A malformed address
                // returns silently without starting anything.
                if (!TextUtils.isEmpty(polyvADMatterVO.getAddrUrl())) {
                    try {
                        URL url = new URL(polyvADMatterVO.getAddrUrl());
                    } catch (MalformedURLException e) {
                        return;
                    }
                    // Hands the address to whichever app handles ACTION_VIEW for it.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(polyvADMatterVO.getAddrUrl()));
                    startActivity(intent);
                }
            }
        });

        videoView.setOnQuestionOutListener(new IPolyvOnQuestionOutListener2() { // 问答回调监听
            @Override
            public void onOut(@NonNull PolyvQuestionVO polyvQuestionVO) {
                // Type 0 goes to the question view and type 1 to the audition view; any other type
                // is ignored.
                switch (polyvQuestionVO.getType()) {
                    case 0:
                        questionView.show(polyvQuestionVO);
                        break;
                    case 1:
                        auditionView.show(polyvQuestionVO);
                        break;
                }
            }
        });

        videoView.setOnTeaserOutListener(new IPolyvOnTeaserOutListener() { // 片尾广告回调监听
            @Override
            public void onOut(@NonNull String teaserPrompt) {
                auxiliaryView.show(teaserPrompt);
            }
        });

        videoView.setOnTeaserCountDownListener(new IPolyvOnTeaserCountDownListener() { // 片尾广告倒计时监听
            @Override
            public void onEnd() {
                auxiliaryView.hide();
            }
        });

        ((PolyvVideoViewListenerEvent) videoView).setOnCompletionListener(new IPolyvOnCompletionListener2() { // 播放完成监听
            @Override
            public void onCompletion() {
                SPUtils.saveString(mVideoId,videoView.getCurrentPosition() + "-" + videoView.getDuration());

                studyRecordUpload(true);
                videoView.seekTo(0); // 可以执行重复播放操作
                videoView.setKeepScreenOn(false);
                needSavePlayTime = false;
                if (mediaController.isLastVod()) { // 没有下一个了
                    mediaController.setCenterIconPause();
                } else {
                   mediaController.playNextVod(false);
                }

                // Counts a completed video in the app usage statistics.
                CountUtils.addAppCount(RecordPlayerActivity.this, AppCountEnum.C10042);
            }
        });

        videoView.setOnVideoSRTListener(new IPolyvOnVideoSRTListener() { // 播放中字幕回调监听
            @Override
            public void onVideoSRT(@Nullable PolyvSRTItemVO polyvSRTItemVO) {
                // A null item clears the subtitle text while the view stays visible.
                if (polyvSRTItemVO == null) {
                    srtTextView.setText("");
                } else {
                    srtTextView.setText(polyvSRTItemVO.getSubTitle());
                }
                srtTextView.setVisibility(View.VISIBLE);
            }
        });

        videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() { // 屏幕左部向上滑动手势监听
            @Override
            public void callback(boolean moveEvent, boolean endEvent) {
                // In close-screen mode all gestures are ignored.
                if (mediaController != null){
                    if (mediaController.isCloseScreen()){
                        return;
                    }
                }
                // Each callback raises brightness by 5 on a 0–100 scale, capped at 100. For
                // example, 98 becomes 103 and is clamped to 100.
                int brightness = videoView.getBrightness(RecordPlayerActivity.this);
                brightness += 5;
                if (brightness > 100) {
                    brightness = 100;
                }
                videoView.setBrightness(RecordPlayerActivity.this, brightness);
                lightView.setViewLightValue(brightness, endEvent); // 设置手势光亮
            }
        });

        videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() { // 屏幕左部向下滑动手势监听
            @Override
            public void callback(boolean moveEvent, boolean endEvent) {
                if (mediaController != null){
                    if (mediaController.isCloseScreen()){
                        return;
                    }
                }

                // Each callback lowers brightness by 5, floored at 0. For example, 3 becomes -2
                // and is clamped to 0.
                int brightness = videoView.getBrightness(RecordPlayerActivity.this);
                brightness -= 5;
                if (brightness < 0) {
                    brightness = 0;
                }
                videoView.setBrightness(RecordPlayerActivity.this, brightness);
                lightView.setViewLightValue(brightness, endEvent);
            }
        });

        videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {  // 屏幕右部向上滑动手势监听
            @Override
            public void callback(boolean moveEvent, boolean endEvent) {
                if (mediaController != null){
                    if (mediaController.isCloseScreen()){
                        return;
                    }
                }

                // Each callback raises volume by 10, capped at 100. For example, 95 becomes 100.
                int volume = videoView.getVolume();
                volume += 10;
                if (volume > 100) {
                    volume = 100;
                }
                videoView.setVolume(volume); // 最大100
                volumeView.setViewVolumeValue(volume, endEvent); // 设置手势声音
            }
        });

        videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() { // 屏幕右部向下滑动手势监听
            @Override
            public void callback(boolean moveEvent, boolean endEvent) {
                if (mediaController != null){
                    if (mediaController.isCloseScreen()){
                        return;
                    }
                }

                // Each callback lowers volume by 10, floored at 0.
                int volume = videoView.getVolume();
                volume -= 10;
                if (volume < 0) {
                    volume = 0;
                }
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, endEvent);
            }
        });

        // 以下快进快退手势控制
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() { // 屏幕下部向左滑动手势监听
            @Override
            public void callback(boolean moveEvent, boolean endEvent) {
                if (mediaController != null){
                    if (mediaController.isCloseScreen()){
                        return;
                    }
                }

                // The first callback of a swipe captures the current position, because 0 means no
                // swipe is active. Each callback before the end subtracts 10000 ms. From 25000 ms
                // the steps are 15000, then 5000, then -1. The end event clamps -1 to 0, seeks
                // there and resets the state to 0.
                if (fastForwardPos == 0) {
                    fastForwardPos = videoView.getCurrentPosition();
                }
                if (endEvent) {
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0;
                    }
                    // 当视频播放结束再执行后退时需要重新开始播放
                    videoView.seekTo(fastForwardPos);
                    // A rewind after playback has completed would otherwise seek without
                    // restarting.
                    if (videoView.isCompletedState()) {
                        videoView.start();
                    }
                    fastForwardPos = 0;
                } else {
                    fastForwardPos = (fastForwardPos - 10000);
                    // A position of exactly 0 is stored as -1, so the next callback does not take
                    // 0 as "no swipe" and re-read the current position.
                    if (fastForwardPos <= 0) {
                        fastForwardPos = -1;
                    }
                }
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), endEvent, false); // 设置手势进度
            }
        });

        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() { // 屏幕下部向右滑动手势监听
            @Override
            public void callback(boolean moveEvent, boolean endEvent) {
                if (mediaController != null){
                    if (mediaController.isCloseScreen()){
                        return;
                    }
                }

                // Each callback before the end adds 10000 ms, capped at the duration. For example,
                // from 595000 ms on a 600000 ms video the target becomes 600000. The end event
                // seeks and clears the state.
                if (fastForwardPos == 0) {
                    fastForwardPos = videoView.getCurrentPosition();
                }
                if (endEvent) {
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                    if (!videoView.isCompletedState()) {
                        videoView.seekTo(fastForwardPos);
                    } else {
                        // 当视频播放结束再执行快进操作时需要重新开始播放
                        if (videoView.isCompletedState() && fastForwardPos != videoView.getDuration()) {
                            videoView.seekTo(fastForwardPos);
                            videoView.start();
                        }
                    }
                    fastForwardPos = 0;
                } else {
                    fastForwardPos = fastForwardPos + 10000;
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                }
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), endEvent, true);
            }
        });

        // 单击事件，300毫秒内两次点击视为双击
        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {

            // Every tap schedules a show/hide check 300 ms later, which is skipped if a double tap
            // has set mIsDouble. Taps at 0 ms and 200 ms count as a double tap: the second tap
            // sets the flag, so both delayed checks are skipped and play/pause toggles once. Taps
            // at 0 ms and 400 ms are two single taps, with show/hide toggling at 300 ms and 700
            // ms.
            @Override
            public void callback(boolean moveEvent, boolean endEvent) {
                mIsDouble = false;
                if (System.currentTimeMillis() - mLastTime < 300) {
                    if (mediaController != null) {
                        if (!mediaController.isCloseScreen()) {
                            // Double tap toggles play/pause only outside portrait and outside
                            // close-screen mode. Otherwise mIsDouble stays false, and both taps
                            // toggle the controller.
                            if (isFullScreen()) {
                                mIsDouble = true;
                                if (mediaController != null) {
                                    mediaController.playOrPause();
                                }
                            }
                        }
                    }
                }
                mLastTime = System.currentTimeMillis();

                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mIsDouble) {
                            showOrHide();
                        }
                    }
                }, 300);
            }
        });

    }

    /**
     * Responds only while the player is in a playback state. In close-screen mode it toggles the
     * close overlay instead of the controller. When the overlay is shown, it also hides it again
     * after 3 s.
     */
    private void showOrHide() {
            if (videoView.isInPlaybackState() && mediaController != null) {
                // 视频在播放时才会响应
                if (mediaController.isCloseScreen()){
                    // 8 is the value of View.GONE.
                    if (8 == mRlColseView.getVisibility()) {
                        mRlColseView.setVisibility(View.VISIBLE);
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRlColseView.setVisibility(View.GONE);
                            }
                        },3000);
                    }else {
                        mRlColseView.setVisibility(View.GONE);
                    }

                    return;
                }

                if (mediaController.isShowing() ) {
                    mediaController.hide();
                } else {
                    mediaController.show();
                }
                return;
            }

    }

    /**
     * Holds the activity through a WeakReference, so a queued delayed message does not keep a
     * destroyed activity reachable. Once it has been collected, messages are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<RecordPlayerActivity> mWeakReference;
        public MyHandler(RecordPlayerActivity activity){
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            RecordPlayerActivity activity = mWeakReference.get();
            if (activity != null){
                switch (msg.what){
                    case 0:
                        // 每分钟上传一次学习记录
                        activity.studyRecordUpload(false);
                        // Re-queues itself, so the single message sent in onCreate keeps the
                        // upload loop going until onDestroy removes all messages.
                        activity.myHandler.sendEmptyMessageDelayed(0,1000*60);
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 播放之后切后台或者锁屏回到页面，继续播放
        if (isPlay) {
            videoView.onActivityResume();
            // 回到页面时隐藏暂停广告
            if (auxiliaryView.isPauseAdvert()) {
                auxiliaryView.hide();
            }
        }
        mediaController.resume();
    }

    /**
     * Saves progress under the video id and the title under the course id, forces an upload, and
     * closes any gesture panels left open mid-swipe.
     */
    @Override
    public void onPause() {
        super.onPause();

        int progress = videoView.getCurrentPosition();
        int totalTime = videoView.getDuration();
        SPUtils.saveString(mVideoId,progress + "-" + totalTime);
        SPUtils.saveString(courseId,title);

        studyRecordUpload(true);

        clearGestureInfo();
        mediaController.pause();
    }

    /**
     * Any orientation other than portrait counts as full screen. If reading the configuration
     * throws, the result is false.
     */
    public boolean isFullScreen() {
        try {
            Configuration conf = getResources().getConfiguration();
            return conf.orientation != Configuration.ORIENTATION_PORTRAIT;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 记录切后台前是否在播放
        isPlay = videoView.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player first. Hiding the overlays afterwards drops their hold on it.
        videoView.destroy();

        // 防止内存泄漏
        questionView.hide();
        auditionView.hide();
        auxiliaryView.hide();
        firstStartView.hide();
        mediaController.disable();

        if (myHandler != null){
            // Passing null removes every pending message and runnable, which stops the per-minute
            // uploads and the delayed show/hide checks.
            myHandler.removeCallbacksAndMessages(null);
        }

        // 反注册EventBus
        EventBus.getDefault().unregister(this);
        // Clears every sticky event on the default bus, not only the ones this activity posted.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back closes the player directly. In other cases the default handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && PolyvScreenUtils.isLandscape(this) && mediaController != null) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clearGestureInfo() {
        videoView.clearGestureInfo(); // clear当前的手势数据

        // 对应清除进度、音量、亮度的手势面板
        progressView.hide();
        volumeView.hide();
        lightView.hide();
    }

    // 继续播放: checkUserVideo之后的播放逻辑
    private void playAfterCheck(int progress,String nextVid, int nextBitrate, boolean isStartCountDown, boolean isMustFromLocal) {
        mInitProgress = progress;
        srtTextView.setVisibility(View.GONE);
        mediaController.hide();
        loadingProgress.setVisibility(View.GONE);
        questionView.hide();
        auditionView.hide();
        auxiliaryVideoView.hide();
        auxiliaryLoadingProgress.setVisibility(View.GONE);
        auxiliaryView.hide();
        advertCountDown.setVisibility(View.GONE);
        firstStartView.hide();
        progressView.resetMaxValue();

        // With an empty title, no "about to play" banner is shown.
        if (!TextUtils.isEmpty(title)){
            mNextVodTip.setText("即将为您播放\""+title+"\"");
            mNextVodTip.setVisibility(View.VISIBLE);
        }

        curPlayVid = nextVid;
        if (isStartCountDown) {
            videoView.setVid(nextVid, nextBitrate, isMustFromLocal);

        } else {
            // Each call replaces the preview callback, so only the latest vid and bitrate are
            // started on tap.
            firstStartView.setCallback(new PolyvPlayerPreviewView.Callback() {
                @Override
                public void onClickStart() {
                    videoView.setVid(nextVid, nextBitrate, isMustFromLocal);
                }
            });
            firstStartView.show(nextVid);
        }
    }

    private CheckUserVideoItemPresenter mCheckUserVideoPresenter;
    CheckUserVideoItemView mVideoCheckUserVideoView = new CheckUserVideoItemView() {
        @Override
        public void CheckUseVideoSuccess(CheckVid data, Map<String, Object> params) {
            if (params != null) {
                // 继续播放
                String nextVid = (String) params.get("vid");
                int nextBitrate = (int) params.get("bitrate");
                boolean isStartCountDown = (boolean) params.get("startNow");
                boolean isMustFromLocal = (boolean) params.get("isMustFromLocal");

                int net = data != null ? data.getPlayDuration() : 0;
                int progress = net * 1000;
                playAfterCheck(progress,nextVid, nextBitrate, isStartCountDown, isMustFromLocal);
            }
        }

        // The other callbacks do nothing. After a failed check, a network error or a system error,
        // no source is set and no message is shown.
        @Override
        public void CheckUseVideoSuccess(CheckVid data, CourseDirectoryItemInfo info, boolean isToPay) {

        }

        @Override
        public void CheckUseVideoFailed(String code, String msg) {
        }

        @Override
        public void netError() {
        }

        @Override
        public void systemError() {
        }
    };

    /**
     * An empty vid does nothing. With a videoId, playback starts later, when the presenter's
     * success callback returns a resume position. Without one, it starts at once from 0.
     */
    public void play(String vid, int bitrate, boolean isStartCountDown, boolean isMustFromLocal) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        if (!TextUtils.isEmpty(mVideoId)) {
            Map<String, Object> _bundle = new HashMap<>();
            _bundle.put("vid", vid);
            _bundle.put("bitrate", bitrate);
            _bundle.put("startNow", isStartCountDown);
            _bundle.put("isMustFromLocal", isMustFromLocal);
            // Passes the play arguments through the request so the success callback can resume
            // with them.
            mCheckUserVideoPresenter.checkUserVideoForLocal(courseId, classId, mVideoId, _bundle);
        } else {
            playAfterCheck(0,vid, bitrate, isStartCountDown, isMustFromLocal);
        }
    }


    /**
     * When the configuration reports portrait, the controller's landscape layout is re-applied;
     * landscape needs no change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
// 判断方向
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
// 界面方向为横屏
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
// 界面方向为竖屏
            mediaController.changeToLandscape();
        }

    }
    /**
     * Both subscribers receive every MessageEventPlay on the main thread and act only on their own
     * type. This one handles next-video clicks by finding the entry with the same videoId and
     * switching to it. Nothing happens if there is no match or curPlayIndex is -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextVodClick(MessageEventPlay message) {
        if (isFinishing()) return;
        if (message.type == EventConstant.CLICK_NEXT_VOD) {
            PlayVideoInfo info = message.message;
            if (info != null && curPlayIndex >= 0){
                String videoId = info.getVideoId();
                for (int i = 0; i < mDownloadedList.size(); i++) {
                    if (mDownloadedList.get(i).getVideoId() != null && !TextUtils.isEmpty(videoId) && videoId.equals(mDownloadedList.get(i).getVideoId())) {
                        polyvDownloadInfo = mDownloadedList.get(i);
                        curPlayIndex = i;
                        playNextVod();
                        break;
                    }
                }


            }

        }
    }

    /**
     * Same lookup and switch as onNextVodClick, for a tap on a playlist item. A null or empty
     * videoId matches nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVodItemSelect(MessageEventPlay message) {
        if (isFinishing()) return;
        if (message.type == EventConstant.CLICK_ITEM_VOD) {
            System.out.println("onVodItemSelect vodid =" + message.message);
            PlayVideoInfo info = message.message;
            if (info != null && curPlayIndex >= 0){
                String videoId = info.getVideoId();
                for (int i = 0; i < mDownloadedList.size(); i++) {
                    if (mDownloadedList.get(i).getVideoId() != null && !TextUtils.isEmpty(videoId) && videoId.equals(mDownloadedList.get(i).getVideoId())) {
                        polyvDownloadInfo = mDownloadedList.get(i);
                        curPlayIndex = i;
                        playNextVod();
                        break;
                    }

                }
            }

            return;

        }
    }


    /**
     * Passes three gates: playback has reached onPrepared, a videoId exists, and the view is
     * bound. Then a forced call always sends, and an unforced call sends only while playing. For
     * example, the minute tick while paused sends nothing, while onPause always sends.
     */
    public void studyRecordUpload(boolean force) {
        LogUtil.d(TAG,"### studyRecordUpload force ="+force);
        if (!isStartPlay) return;
        if (!TextUtils.isEmpty(mVideoId)) {
            if (videoView == null) {
                return;
            }
            if (!force && videoView.isPlaying()) {
                force = true;
            }
            if (force) {
                exactSendRecord();
            }
        }

    }

    /**
     * The "duration" key carries the current position and "totalTime" the full length, both in ms.
     * A record is skipped when either is 0. The event is posted sticky, so a subscriber that
     * registers later still gets the latest record.
     */
    private void exactSendRecord() {
        LogUtil.d(TAG,"########## exactSendRecord");
        JSONObject encloud_params = new JSONObject();
        try {
            encloud_params.putOpt("duration", videoView.getCurrentPosition());
            encloud_params.putOpt("totalTime", videoView.getDuration());
            encloud_params.putOpt("videoId", mVideoId);
            int progress = videoView.getCurrentPosition();
            int totalTime = videoView.getDuration();
            if (progress == 0 || totalTime== 0){
                LogUtil.e(TAG," ####### exactSendRecord progress ="+progress +"  totalTime ="+totalTime);
                return;
            }
            EventBus.getDefault().postSticky(new MessageEventHold(encloud_params, EventConstant.UPLOAD_STUDY_RECORD_ONCE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Next position in vidList to try after a retryable play error.
     */
    private int curErrorVidIndex = 0;
    /**
     * Resume position in ms, applied by onPrepared.
     */
    private int mInitProgress = 0;
    /**
     * Public so the static MyHandler can re-queue through the activity. It is built when the
     * instance is created, before onCreate runs.
     */
    public MyHandler myHandler = new MyHandler(this);
    private boolean isMustFromLocal = false;
    private boolean isStartPlay = false;  // 是否真的开始播放
    private boolean needSavePlayTime = true;  // 切换视频前是否需要保存播放进度
    /**
     * Filled in onCreate with the retry bitrates 1, 2 and 0.
     */
    private ArrayList<Integer> vidList = new ArrayList<>();
    private ImageView iv_center_play;
}
