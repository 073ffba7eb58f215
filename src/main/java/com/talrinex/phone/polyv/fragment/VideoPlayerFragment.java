/*
 * Runs a course video player fragment on top of the Polyv video view. It reads the video and
 * course ids from its arguments, binds the player overlays and wires the SDK listeners. It then
 * starts playback, or takes over the player held by the "video" floating window. A shared
 * playState integer, written by listeners, lifecycle callbacks and button handlers, decides
 * whether progress is uploaded, whether playback resumes, and whether taps open the order page.
 * Progress leaves this class only as sticky EventBus events: once a minute from MyHandler while
 * playing, and on switching videos, on a play-button pause and on completion.
 */
package com.talrinex.phone.polyv.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.easefun.polyvsdk.video.listener.IPolyvOnTeaserCountDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnTeaserOutListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;
import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.domain.VodItemBean;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.renlerio.common.eventBus.MessageEventHold;
import com.talrinex.phone.R;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.core.course.presenter.VodListPresenter;
import com.talrinex.phone.core.course.view.VodListSelectView;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;
import com.talrinex.phone.customview.FloatWindow.IFloatWindowImpl;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.polyv.PolyvErrorMessageUtils;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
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
import com.talrinex.phone.polyv.utils.PolyvVideoEvalutionHolder;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.CourseVideoPlayActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for VodListPresenter and as the callback target of the media controller, so
 * episode-list results and the controller's play and buy buttons arrive here.
 */
public class VideoPlayerFragment extends BaseFragment implements VodListSelectView , PolyvPlayerMediaController.CallBack {
    private static final String TAG = "VideoPlayerFragment";
    private   String mTitle;
    private   String mCourseId;
    private   String mChapterId;
    private   String mClassId;
    private   String mVideoId;
    /**
     * Read from the canPop argument and false unless the five-argument factory set it; it reaches
     * the controller only when the host is CourseVideoPlayActivity.
     */
    private   Boolean mCanPop;
    /**
     * Resume position in milliseconds, taken from the arguments on creation and replaced on each
     * play(); onPrepared seeks to it only when it is nonzero and at least 6 s before the end.
     */
    private   int mCurrentPosition;
    private   RelativeLayout viewLayout = null;
    //视频控件
    public    PolyvVideoView videoView = null;
    // 是否禁用自动续播，true:禁用，false:不禁用
    private   boolean disableAutoContinue = false;

    // 提示控件
    private   PolyvMarqueeView marqueeView = null;
    private   PolyvMarqueeItem marqueeItem = null;

    // 功能控件
    private   PolyvPlayerMediaController mediaController = null;
    private   TextView srtTextView = null;
    private   PolyvPlayerQuestionView questionView = null;
    private   PolyvPlayerAuditionView auditionView = null;

    // 辅助控件
    private   PolyvAuxiliaryVideoView auxiliaryVideoView = null;
    private   ProgressBar auxiliaryLoadingProgress = null;
    private   PolyvPlayerAuxiliaryView auxiliaryView = null;
    private   TextView advertCountDown = null;

    // 手势控件
    private   PolyvPlayerPreviewView firstStartView = null;
    private   PolyvPlayerLightView lightView = null;
    private   PolyvPlayerVolumeView volumeView = null;
    private   PolyvPlayerProgressView progressView = null;
    private   ProgressBar loadingProgress = null;
    private   ImageView iv_vlms_cover;
    private   FrameLayout mFlVideoPlay;
    private   LinearLayout mLlNetTip;
    /**
     * Holds the current video's ids; getVodList reads its video id to mark the selected list
     * entry, and only onViewCreated and setPolyvDownloadInfo change that id, not play().
     */
    PolyvDownloadInfo polyvDownloadInfo = new PolyvDownloadInfo();
    private   ImageView iv_center_play;
    // 快进变量
    private   int fastForwardPos = 0;
    private   boolean isPlay = false;
    /**
     * Read from the voice_play config with default true; while true, onResume, onPause and onStop
     * leave the player alone so audio keeps running in the background.
     */
    private   boolean isBackgroundPlay = false;
    private   TextView mNextVodTip;
    private   FrameLayout tipBgLayout;
    /**
     * With mIsBuyCourse this gates uploads: exactSendRecord posts nothing when auditioning is
     * allowed and the course is not bought.
     */
    public   boolean mCanAuditions = false;
    private  boolean mNoDown;
    /**
     * While false, play(), the loading-finished info event and setIsBuyCourse keep the buy tip
     * visible, and play() at position 0 turns auto-continue off.
     */
    public   boolean mIsBuyCourse = false;
    public   MyHandler myHandler = new MyHandler(this);
    /**
     * Interval in milliseconds between the unforced uploads MyHandler schedules.
     */
    private static final long UPLOAD_TIME = 60*1000;



    /**
     * A forced call sends whenever the guards pass; an unforced call, as from the one-minute
     * MyHandler loop, sends only while the video is playing. Nothing is sent in playState 0 or 4,
     * without a video id or without a player.
     */
    public void studyRecordUpload(boolean isForce){
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        LogUtil.d(TAG,"### studyRecordUpload force =" + isForce );
        // 未开始播放或已播放结束时不上传
        if(playState == 0 || playState ==4 ){
            return;
        }
        if(TextUtils.isEmpty(mVideoId)){
            return;
        }
        if(videoView == null){
            return;
        }
        // Unforced and paused falls through both branches below and sends nothing.
        if(!isForce && videoView.isPlaying()){
            exactSendRecord();
            return;
        }

        if(isForce){
            exactSendRecord();
        }
    }

    /**
     * Builds a JSON record with the position and length in milliseconds plus the video id, and
     * posts it as a sticky MessageEventHold for a subscriber to upload. A sticky post replaces any
     * earlier sticky MessageEventHold, so only the latest record waits for a subscriber that
     * registers later.
     */
    private void exactSendRecord(){

        // Audition-only viewers, with auditioning allowed and the course not bought, never produce
        // records.
        if(mCanAuditions && ! mIsBuyCourse){
            return;
        }
        LogUtil.d(TAG,"########## exactSendRecord" );
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.putOpt("duration",videoView.getCurrentPosition());
            jsonObject.putOpt("totalTime",videoView.getDuration());
            jsonObject.putOpt("videoId", mVideoId);
            // Both values are read again after going into the JSON; a zero position or zero length
            // aborts before posting, for example position 0 at the very start.
            int  progress  = videoView.getCurrentPosition();
            int  totalTime = videoView.getDuration();
            if( progress == 0 || totalTime == 0){
                LogUtil.e(TAG," ####### exactSendRecord progress =" + progress+"  totalTime =" + totalTime);
                return;
            }
            MessageEventHold messageEventHold = new MessageEventHold(jsonObject, EventConstant.UPLOAD_STUDY_RECORD_ONCE);
            EventBus.getDefault().postSticky(messageEventHold);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same record shape as exactSendRecord but tagged UPLOAD_STUDY_RECORD_FOR_SMALL, with no
     * audition check and no zero check; videoView must be set before calling.
     */
    public void smallVideoUploadStudyRecord(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.putOpt("duration", videoView.getCurrentPosition());
            jsonObject.putOpt("totalTime", videoView.getDuration());
            jsonObject.putOpt("videoId", mVideoId);
            MessageEventHold messageEventHold = new MessageEventHold(jsonObject, EventConstant.UPLOAD_STUDY_RECORD_FOR_SMALL);
            EventBus.getDefault().postSticky(messageEventHold);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void setmCanAuditions(boolean mCanAuditions) {
        this.mCanAuditions = mCanAuditions;
    }

    public   void setShowPop(){
        if(mediaController != null){
            mediaController.setPopShow(true);
        }
    }
    /**
     * If the controller is bound, the buy tip is shown exactly when the course is not bought;
     * before findIdAndNew only the flag is stored, and play() and the info listener apply it
     * later.
     */
    public   void setIsBuyCourse(boolean isBuy){
        LogUtil.d(TAG,"##### setIsBuyCourse isBuy =" + isBuy);
        mIsBuyCourse = isBuy;
        if(mediaController != null){
            mediaController.setBuyTipLayoutVisible( !isBuy);
        }

    }
    private View mLayoutVideoPlayCompletion ;
    /**
     * Codes the onInfo listener compares against; only INFO_LOADING_SUCCESS triggers work, and
     * INFO_LOADING is matched and ignored.
     */
    private  static final int INFO_LOADING_SUCCESS = 702;
    private  static final int INFO_LOADING = 701;
    /**
     * Once true, onResume, onPause and onStop skip the player, and onDestroy keeps it alive.
     */
    private boolean mPlayViewHandedOut = false;
    public void setPlayViewHandedOut(boolean handedOut) {
        this.mPlayViewHandedOut = handedOut;
    }

    /**
     * Changes only the id used to mark the current entry in the episode list; playback is
     * untouched.
     */
    public void setPolyvDownloadInfo(String videoId){
        if(polyvDownloadInfo != null){
            polyvDownloadInfo.setVideoId(videoId);
        }
    }



    /**
     * Packs the arguments onViewCreated reads back; no currentPosition or canPop is stored, so
     * playback starts at 0 and the pop option stays off.
     */
    public static Fragment newInstance(String vid, int bitrate,
                                       String title, boolean isMustFromLocal, String courseId,
                                       String classId, String chapterId,String videoId,int playMode){
        VideoPlayerFragment videoPlayerFragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("vid",vid);
        bundle.putBoolean("isMustFromLocal",isMustFromLocal);
        bundle.putInt("bitrate", bitrate);
        bundle.putString("videoId",videoId);
        bundle.putString("courseId",courseId);
        bundle.putString("classId",classId);
        bundle.putString("chapterId",chapterId);
        bundle.putInt("playMode",playMode);
        videoPlayerFragment.setArguments(bundle);
        return videoPlayerFragment;
    }
    /**
     * The order matters. mPlayViewHandedOut is set first so that onDestroy keeps videoView alive while it
     * unregisters EventBus, clears both handlers and hides the overlays. The view is then stripped
     * of ads, marquee, auto-continue and gestures, and detached from mFlVideoPlay so the caller
     * can add it to another parent. A view with a parent cannot be added elsewhere.
     */
    public PolyvVideoView getPlayView(){
        mPlayViewHandedOut = true;
        onDestroy();
        initGetView();
        mFlVideoPlay.removeView(videoView);
        return videoView;
    }
    /**
     * Reconfigures the player for use outside this fragment. Ads, teaser, questions, marquee,
     * auto-continue and gestures are switched off; subtitles and preload stay on with the same
     * arguments as initView. Listeners set in initView remain attached, and with no player there
     * is nothing to do.
     */
    private void initGetView(){
        if(videoView == null){
            return;
        }
        videoView.setOpenAd(false);
        videoView.setOpenTeaser(false);
        videoView.setOpenQuestion(false);
        videoView.setOpenSRT(true);
        videoView.setOpenPreload(true, 2);
        videoView.setOpenMarquee(false);
        videoView.setAutoContinue(false);
        videoView.setNeedGestureDetector(false);
    }

    /**
     * Delegates to the controller's episode list; returns false before the controller is bound.
     */
    public boolean isLastVod(){
        if(mediaController!=null){
            return mediaController.isLastVod();
        }
        return false;
    }

    /**
     * Same keys as the string-based factory, filled from a PlayVideoInfo; no position is stored,
     * so onViewCreated reads currentPosition as 0.
     */
    public static VideoPlayerFragment newInstance(PlayVideoInfo playVideoInfo, boolean isMustFromLocal, int playMode){
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", playVideoInfo.getTitle());
        bundle.putString("vid",playVideoInfo.getVid());
        bundle.putBoolean("isMustFromLocal",isMustFromLocal);
        bundle.putInt("bitrate", playVideoInfo.getBitrate());
        bundle.putString("videoId",playVideoInfo.getVideoId());
        bundle.putString("courseId",playVideoInfo.getCourseId());
        bundle.putString("classId",playVideoInfo.getClassId());
        bundle.putString("chapterId",playVideoInfo.getChapterId());
        bundle.putInt("playMode",playMode);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Setup runs in a fixed order. Any leftover player is destroyed and the arguments are copied
     * to fields. findIdAndNew then binds the views and may adopt the floating window's player, and
     * initView configures it. Next the episode list is requested, the orientation is set, and
     * playback is started or resumed. The method ends by registering for EventBus and starting the
     * one-minute upload loop.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        uploadWatchHeartPresenter = new UploadWatchHeartPresenter(getActivity());
        // A player kept from an earlier view of this fragment is destroyed and cleared before
        // findIdAndNew binds a new one.
        if(videoView != null){
            videoView.destroy();
            videoView = null;
        }
        isBackgroundPlay = SPUtils.getConfigBoolean("voice_play",true);
        LogUtil.d("#### onViewCreated isBackgroundPlay =" + isBackgroundPlay);

        mTitle = getArguments().getString("title");


        String vid = getArguments().getString("vid");
        // 清晰度
        int bitrate = getArguments().getInt("bitrate", 3);
        boolean isMustFromLocal = getArguments().getBoolean("isMustFromLocal", false);
        mVid = vid;
        mMustFromLocal = isMustFromLocal;
        mCourseId=getArguments().getString("courseId");
        mChapterId=getArguments().getString("chapterId");
        mClassId=getArguments().getString("classId");
        // getInt gives 0 when the key is absent, as with the first two factories.
        mCurrentPosition = getArguments().getInt("currentPosition");
        mVideoId = getArguments().getString("videoId");
        mCanPop = getArguments().getBoolean("canPop",false);
        // Seeds the list-selection ids; getVodList later marks the entry matching this video id.
        polyvDownloadInfo.setChapterId(mChapterId);
        polyvDownloadInfo.setCourseId(mCourseId);
        polyvDownloadInfo.setClassId(mClassId);
        polyvDownloadInfo.setVideoId(mVideoId);
        // findIdAndNew must run before initView, because initView configures whichever player
        // findIdAndNew chose.
        findIdAndNew();
        initView();

        PolyvScreenUtils.generateHeight16_9(getActivity());
        // 播放模式：3 横屏，4 竖屏
        int playMode = getArguments().getInt("playMode", 4);
        // Under CourseVideoPlayActivity the landscape value overrides the argument.
        if (getActivity() instanceof CourseVideoPlayActivity){
            playMode = 3;
        }
        mVodListPresentter = new VodListPresenter(getActivity());
        mVodListPresentter.attachView(this);

        // The reply arrives later through getVodList or getVodListFailed.
        getVodSelectList();
        if (playMode == 3) {
            mediaController.changeToLandscape();
        } else if (playMode == 4) {
            mediaController.changeToPortrait();

        }
        // With no floating window, the argument's video starts from mCurrentPosition with bitrate
        // 0. Otherwise findIdAndNew has already moved the floating player here, so it is only
        // restarted, the overlays are reset, and the now-empty floating window is destroyed.
        if(FloatWindow.get("video") == null){
            play(mCurrentPosition,vid, 0, true, isMustFromLocal,mClassId,mVideoId,mTitle);
        }else {
            videoView.start();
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
            FloatWindow.destroy("video");
        }
        audioIsOK();
        // EventBus throws when the same subscriber registers twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Clearing first keeps a single upload loop if onViewCreated runs again; the first tick
        // happens at once.
        myHandler.removeMessages(0);
        myHandler.sendEmptyMessage(0);
    }
    /**
     * Handles network and list events on the main thread. Moving to 4G pauses a playing video
     * through the controller and shows the mobile-data tip. Moving to Wi-Fi only hides the tip and
     * shows the center button, without resuming. Losing the network only logs, and a refresh
     * request re-queries the list while the fragment is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsgReceived(MessageEvent messageEvent){
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        if(messageEvent.type == EventConstant.NET_CHANGE_TO_4G){

            LogUtil.d("","onNetWorkChange 4g");
            // playState 3 marks a pause caused by the switch to 4G and is set nowhere else;
            // onResume resumes only state 1, and onPause keeps 3, so the video stays paused.
            if(videoView.isPlaying()){
                playState = 3;
                mLlNetTip.setVisibility(View.VISIBLE);
                mediaController.playOrPause();
                iv_center_play.setVisibility(View.GONE);
            }

        }else  if(messageEvent.type == EventConstant.NET_CHANGE_TO_WIFI){
            LogUtil.d("","onNetWorkChange wifi");
            mLlNetTip.setVisibility(View.GONE);
            if(!videoView.isPlaying()){
                iv_center_play.setVisibility(View.VISIBLE);
            }

        }else if(messageEvent.type == EventConstant.NET_CHANGE_TO_NONE){
            LogUtil.d("","onNetWorkChange none");
        }else if(messageEvent.type == EventConstant.NET_REFRESH_VOD_LIST){
            LogUtil.d("","NET_REFRESH_VOD_LIST");
            if(isAdded() && mVodListPresentter != null){

                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                getVodSelectList();
            }
        }
    }
    public   void setTitle(String title) {
        if(mediaController!=null){
            mediaController.setTitle(title);
        }
    }

    /**
     * Stores the flag so findIdAndNew applies it if the controller is not bound yet, and applies
     * it at once if it is.
     */
    public void setNoDown() {
        mNoDown = true;
        if(mediaController !=null){
            mediaController.setNoDown();
        }
    }

    private   TextView mTvVideoNextCountDown;
    /**
     * Handler used for the next-video countdown, the double-tap delay and the close-overlay
     * timeout; onDestroy removes all of its posts.
     */
    Handler handler = new Handler();
    private   RelativeLayout mRlColseView;
    private VodListPresenter mVodListPresentter;
    private   ImageView mIvOpenScreen;
    private   View mTvVideoReplay;
    /**
     * Binds every overlay from the inflated view, configures the controller and sets the click
     * handlers. It then picks the player: the one held by the "video" floating window if that
     * exists, otherwise the layout's own. The chosen player is linked to the question, audition,
     * auxiliary and controller views and given the marquee.
     */
    private   void findIdAndNew() {
        viewLayout = (RelativeLayout) view.findViewById(R.id.view_layout);

        iv_center_play = (ImageView) view.findViewById(R.id.iv_center_play);

        tipBgLayout = (FrameLayout) view.findViewById(R.id.shiting_bg_layout);

        mFlVideoPlay = (FrameLayout)view.findViewById(R.id.fl_video_play);
        mLlNetTip = (LinearLayout) view.findViewById(R.id.ll_net_tip);

        // 功能控件
        mediaController = (PolyvPlayerMediaController) view.findViewById(R.id.polyv_player_media_controller);
        mediaController.setCallBack(this);
        // Inside CourseInfoActivity the controller's portrait title is hidden.
        if(getActivity() instanceof CourseInfoActivity){
            mediaController.setPortTitleGone();
        }
        ImageView iv_hint_button = (ImageView) view.findViewById(R.id.iv_hint_button);
        marqueeView = (PolyvMarqueeView) view.findViewById(R.id.polyv_marquee_view);
        // 设置视频标题
        mediaController.setTitle(mTitle);
        mediaController.setDate(mCourseId,mClassId);
        mediaController.setCenterPlayImg(iv_center_play);
        if(getActivity() instanceof CourseVideoPlayActivity){
            mediaController.setPopShow(mCanPop);
        }
        iv_center_play.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After the last video has ended (playState 4) on CourseInfoActivity, the
                        // big play button opens the order flow; otherwise it toggles playback and
                        // shows the controls, unless the screen is closed.
                        if(playState ==4 && getActivity() instanceof CourseInfoActivity){
                            ((CourseInfoActivity)mContext).goSubmintOrder();
                        }else{
                            if(mediaController!=null && !mediaController.isCloseScreen()){
                                mediaController.playOrPause();
                                mediaController.show();
                            }
                        }




                    }
                }
        );

        if(getActivity() instanceof CourseVideoPlayActivity ){
            mediaController.setIvPort();
        }

        // Applies a setNoDown call that arrived before the controller existed.
        if(mNoDown){
            mediaController.setNoDown();
        }
        srtTextView = (TextView) view.findViewById(R.id.srt);
        mNextVodTip = (TextView) view.findViewById(R.id.tv_next_vod_tip);
        // 付费和题目提示控件

        questionView = (PolyvPlayerQuestionView) view.findViewById(R.id.polyv_player_question_view);
        // 伪片头控件
        auditionView = (PolyvPlayerAuditionView) view.findViewById(R.id.polyv_player_audition_view);

        // 辅助控件
        auxiliaryVideoView = (PolyvAuxiliaryVideoView) view.findViewById(R.id.polyv_auxiliary_video_view);
        auxiliaryLoadingProgress = (ProgressBar) view.findViewById(R.id.auxiliary_loading_progress);
        auxiliaryView = (PolyvPlayerAuxiliaryView) view.findViewById(R.id.polyv_player_auxiliary_view);
        advertCountDown = (TextView) view.findViewById(R.id.count_down);

        // 手势控件
        firstStartView = (PolyvPlayerPreviewView) view.findViewById(R.id.polyv_player_first_start_view);
        lightView = (PolyvPlayerLightView) view.findViewById(R.id.polyv_player_light_view);
        volumeView = (PolyvPlayerVolumeView) view.findViewById(R.id.polyv_player_volume_view);
        progressView = (PolyvPlayerProgressView) view.findViewById(R.id.polyv_player_progress_view);
        loadingProgress = (ProgressBar) view.findViewById(R.id.loading_progress);
        mRlColseView = (RelativeLayout)view.findViewById(R.id.rl_colse_view);
        mIvOpenScreen = (ImageView) view.findViewById(R.id.iv_open_screen);

        mLayoutVideoPlayCompletion = view.findViewById(R.id.layout_video_play_completion);
        mTvVideoReplay = view.findViewById(R.id.tv_video_replay);
        mTvVideoNextCountDown = (TextView) view.findViewById(R.id.tv_video_next_count_down);
        // An empty listener makes the completion layout clickable, so taps on it stop there
        // instead of reaching the player beneath.
        mLayoutVideoPlayCompletion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mTvVideoReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reset cancels the pending next-video countdown first, so replaying cannot be cut
                // off by a switch to the next video.
                mReplayOrNextTask.reset();
                mLayoutVideoPlayCompletion.setVisibility(View.GONE);
                if(mediaController != null){
                    mediaController.playOrPause();
                }

            }
        });


        mediaController.setCloseParent(mRlColseView);
        // Reopens a closed screen: hides the close overlay, clears the controller's closed flag
        // and shows the controls.
        mIvOpenScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mediaController != null){
                    mRlColseView.setVisibility(View.GONE);
                    mediaController.setCloseScreen(false);
                    mediaController.show();
                }

            }
        });
        //初始化设置
        mediaController.initConfig(viewLayout);
        // The floating window's player is removed from its CardView before it is added here.
        // mFlVideoPlay is emptied first so the adopted player is its only child. Its duration is
        // already known, so the progress view gets its maximum now rather than in onPrepared.
        IFloatWindowImpl iFloatWindow = FloatWindow.get("video");
        if (iFloatWindow != null) {
            CardView cardView = (CardView) ((RelativeLayout) iFloatWindow.getView()).findViewById(R.id.polyv_video_view);
            // 复用悬浮窗中的播放视图
            videoView = (PolyvVideoView)cardView.getChildAt(0);
            cardView.removeView(videoView);
            mFlVideoPlay.removeAllViews();
            mFlVideoPlay.addView(videoView);
            mediaController.setMediaPlayer(videoView);
            mediaController.preparedView();

            progressView.setViewMaxValue(videoView.getDuration());
        } else {
            videoView = (PolyvVideoView) view.findViewById(R.id.polyv_video_view);
        }
        //设置控件
        questionView.setPolyvVideoView(videoView);
        auditionView.setPolyvVideoView(videoView);
        auxiliaryVideoView.setPlayerBufferingIndicator(auxiliaryLoadingProgress);
        auxiliaryView.setPolyvVideoView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setAuxiliaryVideoView(auxiliaryVideoView);
        videoView.setPlayerBufferingIndicator(loadingProgress);
        // Button on the mobile-data tip: when the video is paused it resumes through the
        // controller, and the tip is hidden in every case.
        iv_hint_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mediaController != null && !videoView.isPlaying()){
                    mediaController.playOrPause();
                    mLlNetTip.setVisibility(View.GONE);
                }else {
                    mLlNetTip.setVisibility(View.GONE);
                }
            }
        });
        // The item is kept in marqueeItem; the marquee runs only after initView switches the
        // marquee feature on.
        videoView.setMarqueeView(marqueeView, marqueeItem = new PolyvMarqueeItem().setStyle(4)
                .setDuration(10000).setText("EXAMPLE ACADEMY").setSize(16)
                .setColor(Color.YELLOW).setTextAlpha(70)
                .setInterval(1000).setLifeTime(1000).setTweenTime(1000)
                .setHasStroke(true).setBlurStroke(true).setStrokeWidth(3)
                .setStrokeColor(0xffff00ff).setStrokeAlpha(70));
        // Wraps the evaluation tips layout and hands it to the controller, which setEvalutionProp
        // and cancelEvalution then drive.
        PolyvVideoEvalutionHolder videoEvalutionHolder = new PolyvVideoEvalutionHolder(view.findViewById(R.id.layout_evalution_tips));
        mediaController.setEvalutionView(videoEvalutionHolder);
    }
    /**
     * Warns with a long toast when the music stream's volume index is below 2, that is 0 or 1 on
     * the device's own index scale rather than a percentage.
     */
    private void audioIsOK(){
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(current < 2){
            UIUtils.showToast("您当前处于静音状态,请调整手机音量",Toast.LENGTH_LONG);
        }
    }

    /**
     * Switches SDK features on or off and registers every player listener. Those listeners share
     * state with the rest of the class: onPrepared and onInfo set playState 1, onCompletion may
     * set 4, and the swipe listeners share fastForwardPos. It must run after findIdAndNew has
     * chosen videoView.
     */
    private void initView() {
        // 是否开启广告提示功能
        videoView.setOpenAd(false);
        // 是否开启片头湖片尾
        videoView.setOpenTeaser(false);
        videoView.setOpenQuestion(false);

        // 是否开启字幕功能
        videoView.setOpenSRT(true);
        // 是否开启预加载功能
        videoView.setOpenPreload(true, 2);
        // 是否开启跑马灯功能
        videoView.setOpenMarquee(true);
        // 设置是否自动续播
        videoView.setAutoContinue(true);
        // 是否需要手势操作
        videoView.setNeedGestureDetector(true);
        // 设置拖动进度的方式
        videoView.setSeekType(1);

        ((PolyvVideoViewListenerEvent)videoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            // On prepare, the player hidden by play() is shown and the screen is kept on. Tips and
            // the center button are hidden, the progress maximum is set, and a sticky
            // VOD_PLAY_SUCCESS carrying mVideoId is posted. After that a start point is chosen.
            @Override
            public void onPrepared() {
                try {
                    playState = 1;
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setKeepScreenOn(true);
                    mediaController.preparedView();
                    mNextVodTip.setVisibility(View.GONE);

                    mediaController.hideCenterIconPause();
                    if (tipBgLayout != null) {
                        tipBgLayout.setVisibility(View.GONE);
                    }
                    iv_center_play.setVisibility(View.GONE);
                    progressView.setViewMaxValue(videoView.getDuration());
                    MessageEvent messageEvent = new MessageEvent(mVideoId,EventConstant.VOD_PLAY_SUCCESS);
                    EventBus.getDefault().postSticky(messageEvent);

                    LogUtil.d("","videoView.getCurrentPosition() =" + videoView.getCurrentPosition());
                    // A start within 20 s of the end restarts from 0. Example: duration 600000 and
                    // position 590000 leave 10000 ≤ 20000, so play() reloads from 0 with
                    // disableAutoContinue set. That flag keeps auto-continue off for that one
                    // call, and play() then clears it.
                    if(videoView.getCurrentPosition() > 0 && videoView.getDuration() - videoView.getCurrentPosition() <= 20 *1000){
                        videoView.setAutoContinue(false);
                        disableAutoContinue=true;
                        int bitrate = getArguments().getInt("bitrate", 3);
                        play(0,mVid,bitrate,false,mMustFromLocal,mClassId,mVideoId,mTitle);
                    }else if(mCurrentPosition != 0){
                        LogUtil.d(TAG,"####  mCurrentPosition =" + mCurrentPosition + "   total =" + videoView.getDuration());
                        // Seeks only when at least 6 s remain. Example: duration 300000 with a
                        // saved 296000 fails 296000 < 294000, so there is no seek; a saved 120000
                        // seeks.
                        if( mCurrentPosition < videoView.getDuration() - 6*1000){
                            videoView.seekTo(mCurrentPosition);
                        }

                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        videoView.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {
            @Override
            public void onPlay() {
            }
        });

        ((PolyvVideoViewListenerEvent)videoView).setOnInfoListener(new IPolyvOnInfoListener2() {
            // Ignores every code except INFO_LOADING_SUCCESS, which hides the tip and its
            // background, sets playState 1 and, when the course is not bought, shows the buy tip;
            // always returns true.
            @Override
            public boolean onInfo(int what, int extra) {

                if (what == INFO_LOADING) {

                } else if (what == INFO_LOADING_SUCCESS) {

                    if (mNextVodTip != null){
                        mNextVodTip.setVisibility(View.GONE);
                    }
                    playState = 1;
                    mediaController.hideCenterIconPause();
                    if (tipBgLayout != null) {
                        tipBgLayout.setVisibility(View.GONE);
                    }
                    if(!mIsBuyCourse){
                        mediaController.setBuyTipLayoutVisible(true);
                    }

                }
                return true;
            }
        });
        //设置监听器 - 错误监听器
        videoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {
            // Any status number below 60 is shown in a short toast; other statuses are ignored.
            @Override
            public void onStatus(int status) {
                if (status < 60) {
                    Toast.makeText(getActivity(), "状态错误 " + status, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Builds the message from the reason text and its code. Reason 300017 reloads at
        // mCurrentPosition without asking. Any other reason shows an error dialog whose button
        // reloads for 30014 and closes the activity otherwise.
        videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason final int playErrorReason) {
                final String message = PolyvErrorMessageUtils.getPlayErrorMessage(playErrorReason) + "(error code " + playErrorReason + ")";
                final String vid = mVid;
                final int bitrate = getArguments().getInt("bitrate", 0);
                final boolean isMustFromLocal = mMustFromLocal;

                if (playErrorReason == 300017) {
                    play(mCurrentPosition,vid,  bitrate, false, isMustFromLocal,mClassId,mVideoId,mTitle);
                } else {
                    try{
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("错误");
                        dialog.setMessage(message);
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (playErrorReason == 30014) {
                                    play(mCurrentPosition,vid,  bitrate, false, isMustFromLocal,mClassId,mVideoId,mTitle);
                                    dialogInterface.dismiss();
                                } else {
                                    getActivity().finish();
                                    dialogInterface.dismiss();
                                }
                            }
                        });
                        // The dialog appears only while videoView has a window token, that is
                        // while it is attached to a window; an exception while building or showing
                        // it is printed and swallowed.
                        if(videoView.getWindowToken()!=null){
                            dialog.show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                return true;
            }
        });

        // A general player error shows a short toast, closes the activity and returns true.
        videoView.setOnErrorListener(new IPolyvOnErrorListener2() {
            @Override
            public boolean onError() {
                Toast.makeText(getActivity(), "当前视频无法播放，请向管理员反馈(error code 20001)", Toast.LENGTH_SHORT).show();
                getActivity().finish();
                return true;
            }
        });
        //广告监听
        videoView.setOnAdvertisementOutListener(new IPolyvOnAdvertisementOutListener2() {
            // Ad material is shown in the auxiliary view; the countdown listener shows the seconds
            // left and hides both views at the end.
            @Override
            public void onOut(@NonNull PolyvADMatterVO polyvADMatterVO) {
                auxiliaryView.show(polyvADMatterVO);
            }
        });
        videoView.setOnAdvertisementCountDownListener(new IPolyvOnAdvertisementCountDownListener() {
            @Override
            public void onCountDown(int time) {
                advertCountDown.setText("广告也精彩：" + time + "秒");
                advertCountDown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd() {
                advertCountDown.setVisibility(View.GONE);
                auxiliaryView.hide();
            }
        });
        videoView.setOnAdvertisementEventListener(new IPolyvOnAdvertisementEventListener2() {
            @Override
            public void onShow(PolyvADMatterVO polyvADMatterVO) {

            }

            @Override
            public void onClick(PolyvADMatterVO polyvADMatterVO) {
                // Opens the ad link with an ACTION_VIEW intent only when it is non-empty and
                // parses as a java.net.URL; otherwise the click is ignored.
                if (TextUtils.isEmpty(polyvADMatterVO.getAddrUrl())) {
                    return;
                }
                // 校验链接格式
                try {
                    new URL(polyvADMatterVO.getAddrUrl());
                } catch (MalformedURLException e) {
                    return;
                }

                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(polyvADMatterVO.getAddrUrl()));
                startActivity(intent);
            }
        });
        //片头广告监听
        videoView.setOnTeaserOutListener(new IPolyvOnTeaserOutListener() {
            // Teaser text goes to the auxiliary view, which is hidden again when the teaser
            // countdown ends.
            @Override
            public void onOut(@NonNull String content) {
                auxiliaryView.show(content);
            }
        });
        videoView.setOnTeaserCountDownListener(new IPolyvOnTeaserCountDownListener() {

            @Override
            public void onEnd() {
                auxiliaryView.hide();
            }
        });
        //视频播放结束监听
        ((PolyvVideoViewListenerEvent)videoView).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            // On completion the event is counted, a record is sent and the screen may sleep. For
            // the last video, playState becomes 4 and either the trial-ended tip (auditioning
            // allowed) or the replay layout is shown. Any other video starts the three-second
            // countdown to the next one.
            @Override
            public void onCompletion() {
                CountUtils.addAppCount(getContext(), AppCountEnum.C10042);
                exactSendRecord();
                videoView.setKeepScreenOn(false);
                if(mediaController.isLastVod()){
                    playState = 4;
                    if(mCanAuditions){
                        mediaController.setCenterIconPause();
                        tipBgLayout.setVisibility(View.VISIBLE);

                        if (mNextVodTip != null){
                            mNextVodTip.setVisibility(View.VISIBLE);
                            // setTipTitle with this trial-ended text also sets playState 4 and
                            // hides the buy tip when the course is not bought.
                            setTipTitle("试学结束对课程感兴趣的话可以点击购买按钮哦");
                        }

                    }else{
                        showReplay();
                    }

                }else{
                    showReplayOrNextView();
                }
            }
        });
        //设置字幕
        videoView.setOnVideoSRTListener(new IPolyvOnVideoSRTListener() {
            @Override
            public void onVideoSRT(@Nullable PolyvSRTItemVO result) {
                // A null item clears the line; the subtitle view is shown either way, and play()
                // hides it again on each switch.
                if (result == null) {
                    srtTextView.setText("");
                } else {
                    srtTextView.setText(result.getSubTitle());
                }
                srtTextView.setVisibility(View.VISIBLE);
            }
        });

        //手势左上滑动监听
        videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            // Each callback raises brightness by 5, clamped to 100, so 98 becomes 100; ignored
            // while the screen is closed.
            @Override
            public void callback(boolean startGesture, boolean endGesture) {
                if(mediaController != null && mediaController.isCloseScreen()){
                    return;
                }
                int newVolume = videoView.getBrightness( getActivity()) + 5;
                if (newVolume > 100) {
                    newVolume = 100;
                }
                videoView.setBrightness( getActivity(), newVolume);
                lightView.setViewLightValue(newVolume, endGesture);
            }
        });
        videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            // Each callback lowers brightness by 5, clamped to 0, so 3 becomes 0; ignored while
            // the screen is closed.
            @Override
            public void callback(boolean startGesture, boolean endGesture) {
                if(mediaController != null && mediaController.isCloseScreen()){
                    return;
                }
                int newVolume = videoView.getBrightness(getActivity()) - 5;
                if (newVolume < 0) {
                    newVolume = 0;
                }
                videoView.setBrightness(getActivity(), newVolume);
                lightView.setViewLightValue(newVolume, endGesture);
            }
        });
        //手势右上滑动监听
        videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            // Each callback raises volume by 10, clamped to 100, so 95 becomes 100; ignored while
            // the screen is closed.
            @Override
            public void callback(boolean startGesture, boolean endGesture) {
                if(mediaController != null && mediaController.isCloseScreen()){
                    return;
                }
                int newVolume = videoView.getVolume() + 10;
                if (newVolume > 100) {
                    newVolume = 100;
                }
                videoView.setVolume(newVolume);
                volumeView.setViewVolumeValue(newVolume, endGesture);
            }
        });
        videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            // Each callback lowers volume by 10, clamped to 0, so 4 becomes 0; ignored while the
            // screen is closed.
            @Override
            public void callback(boolean startGesture, boolean endGesture) {
                if(mediaController != null && mediaController.isCloseScreen()){
                    return;
                }
                int newVolume = videoView.getVolume() - 10;
                if (newVolume < 0) {
                    newVolume = 0;
                }
                videoView.setVolume(newVolume);
                volumeView.setViewVolumeValue(newVolume, endGesture);
            }
        });

        //手势左右滑动监听
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            // Rewind swipe: intermediate callbacks move a pending target back, and the final
            // callback seeks to it, restarting playback if the video had completed.
            @Override
            public void callback(boolean startGesture, boolean endGesture) {
                if(mediaController != null && mediaController.isCloseScreen()){
                    return;
                }
                // A value of 0 means a new swipe, so the live position is captured as the starting
                // point.
                if (fastForwardPos == 0) {
                    fastForwardPos = videoView.getCurrentPosition();
                }
                if (endGesture) {
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0;
                    }
                    videoView.seekTo(fastForwardPos);
                    // 播放已结束时需重新开始播放
                    if (videoView.isCompletedState()) {
                        videoView.start();
                    }
                    // Reset to 0 so the next swipe starts from the live position.
                    fastForwardPos = 0;
                } else {
                    // Each step goes back 10 s, and at or below 0 the target parks at -1 so the
                    // next callback does not recapture. Example: from 25000 the steps give 15000,
                    // 5000, then -5000 becomes -1; at the end -1 clamps to 0 and the player seeks
                    // to 0.
                    fastForwardPos -= 10000;
                    if (fastForwardPos <= 0) {
                        fastForwardPos = -1;
                    }
                }
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), endGesture, false);
            }
        });
        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean startGesture, boolean endGesture) {
                if(mediaController != null && mediaController.isCloseScreen()){
                    return;
                }
                // A value of 0 means a new swipe, so the live position is captured as the starting
                // point.
                if (fastForwardPos == 0) {
                    fastForwardPos = videoView.getCurrentPosition();
                }
                if (endGesture) {
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                    // 视频未结束时直接快进
                    if (!videoView.isCompletedState()) {
                        videoView.seekTo(fastForwardPos);
                    }//视频播放完成，回退手势重新播放
                    else if (videoView.isCompletedState() && fastForwardPos != videoView.getDuration()) {
                        videoView.seekTo(fastForwardPos);
                        videoView.start();
                    }
                    fastForwardPos = 0;
                } else {
                    // Each step adds 10 s, capped at the duration: with duration 60000, 55000
                    // becomes 60000.
                    fastForwardPos += 10000;
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                }
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), endGesture, true);
            }
        });
        // Two taps within 300 ms in full screen, with the screen open, toggle playback. Every tap
        // also posts a 300 ms check that toggles the controls unless a double tap was seen by
        // then. Outside full screen no tap counts as double, so each tap's check toggles the
        // controls.
        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean lastIsEnd, boolean currencyIsEnd) {
                mIsDouble = false;
                if ((System.currentTimeMillis() - mLastTime) < 300) {
                    // 双击
                    if (mediaController != null && !mediaController.isCloseScreen() && isFullScreen()) {
                        mIsDouble = true;
                        if (mediaController != null) {
                            mediaController.playOrPause();
                        }
                    }
                }
                // Stored after the comparison, so the next tap is measured from this one.
                mLastTime =System.currentTimeMillis();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!mIsDouble){
                            showOrHide();
                        }
                    }
                },300);
                return;
            }
        });
    }
    /**
     * Time of the previous tap in milliseconds, and whether the latest tap completed a double tap;
     * the delayed check reads mIsDouble.
     */
    private   long mLastTime;
    private   boolean mIsDouble;
    /**
     * Shows the completion layout with only the replay choice, hiding the countdown text.
     */
    private Runnable mReplayTask = new Runnable() {
        @Override
        public void run() {
            mLayoutVideoPlayCompletion.setVisibility(View.VISIBLE);
            mTvVideoNextCountDown.setVisibility(View.GONE);
        }
    };
    private void showReplay(){
        mReplayTask.run();
    }
    /**
     * A single instance, so reset can remove exactly its own pending posts from handler.
     */
    private ReplayOrNextTask mReplayOrNextTask = new ReplayOrNextTask();

    private void showReplayOrNextView(){
        mReplayOrNextTask.reset();
        mReplayOrNextTask.post();
    }

    /**
     * Runs once a second. Each run shows the completion layout with the seconds left and reposts
     * itself; at 0 it hides the layout and asks the controller for the next video without the
     * flag. Example: runs at 0, 1 and 2 s show 3, 2 and 1, and the run at 3 s plays the next
     * video.
     */
    private class ReplayOrNextTask implements Runnable {
        private int countDown = 3;

        /**
         * Cancels pending runs and restores the count, so a later post starts again from 3; play()
         * and the replay button rely on this to stop an unwanted switch.
         */
        public void reset(){
            if(mLayoutVideoPlayCompletion != null){
                mLayoutVideoPlayCompletion.setVisibility(View.GONE);
            }
            handler.removeCallbacks(this);
            countDown = 3;
        }

        public void post() {
            handler.post(this);
        }

        @Override
        public void run() {
            if (countDown > 0) {
                mLayoutVideoPlayCompletion.setVisibility(View.VISIBLE);
                mTvVideoNextCountDown.setVisibility(View.VISIBLE);
                mTvVideoNextCountDown.setText(String.format("%ds后进入下个视频", countDown));
                countDown--;
                handler.postDelayed(this, 1000);
            } else {
                mLayoutVideoPlayCompletion.setVisibility(View.GONE);
                if(mediaController != null){
                    mediaController.playNextVod(false);
                }

            }

        }

    }

    /**
     * False before the controller is bound.
     */
    public boolean isCloseScreen() {
        return mediaController !=null && mediaController.isCloseScreen();
    }

    public void openScreen(){
        if(mediaController!= null){
            mediaController.setCloseScreen(false);
        }
    }
    public void closeScreen(){
        if(mediaController!= null){
            mediaController.setCloseScreen(true);
        }
    }

    /**
     * Requests the episode list for the current course and class; results return through
     * getVodList or getVodListFailed, and play() calls it again when the class changes.
     */
    private void getVodSelectList() {
        LogUtil.d("tag","#### getVodSelectList ");
        mVodListPresentter.qryVodList(mCourseId,mClassId);

    }

    /**
     * Does nothing unless the player is in a playback state. With the screen closed, a tap shows
     * the close overlay for 3 s, or hides it if it is already shown. Otherwise the tap toggles the
     * controller.
     */
    private void showOrHide(){
        if (videoView.isInPlaybackState()) {
            if(mediaController != null){

                if(mediaController.isCloseScreen()){
                    if(View.GONE == mRlColseView.getVisibility()){
                        mRlColseView.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRlColseView.setVisibility(View.GONE);

                            }
                        },3000);

                    }else{
                        mRlColseView.setVisibility(View.GONE);

                    }
                    return;
                }
                if (mediaController.isShowing()) {
                    mediaController.hide();

                } else {
                    mediaController.show();
                }
            }

        }
    }

    /**
     * From API level JELLY_BEAN the window gets the fullscreen flag; the portrait case adds
     * SYSTEM_UI_FLAG_HIDE_NAVIGATION, and the other case passes a raw flag value.
     */
    public void hideStatusBar(boolean isPortrait){
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getActivity().getWindow().getDecorView();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(isPortrait ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 16);
        }
    }
    /**
     * Skipped entirely once the view has been handed out. Without background play, a video that
     * was playing at pause (playState 1) is resumed, and its center button, network tip and pause
     * ad are cleared. The controller is always told to resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mPlayViewHandedOut){
            return;
        }
        if(!isBackgroundPlay){
            if (playState ==1 && videoView!=null) {
                videoView.onActivityResume();
                iv_center_play.setVisibility(View.GONE);
                mLlNetTip.setVisibility(View.GONE);
                if(auxiliaryView.isPauseAdvert()){
                    auxiliaryView.hide();
                }
            }
        }

        mediaController.resume();
    }

    /**
     * Without background play, records the state onResume relies on: a playing video gives 1, a 1
     * that is no longer playing becomes 2, and other states are kept. Gesture overlays are cleared
     * only for 1.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(mPlayViewHandedOut){
            return;
        }
        if(!isBackgroundPlay){
            if(videoView != null){
                if(videoView.isPlaying()){
                    playState =1;
                }else if(playState ==1){
                    playState = 2;
                }

            }
            if(playState == 1){
                clearGestureInfo();
            }
        }

        mediaController.pause();
    }


    /**
     * Without background play, a playing video is stopped through onActivityStop and its return
     * value is kept in isPlay.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(mPlayViewHandedOut){
            return;
        }
        if(!isBackgroundPlay){
            if(playState == 1){
                isPlay = videoView.onActivityStop();
            }
        }
    }

    /**
     * Disposes each non-null disposable that is not yet disposed; null entries are skipped.
     */
    private   void safelyDispose(Disposable... disposables) {
        for (Disposable subscription : disposables) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }
    /**
     * Removes every post of both handlers, which ends the one-minute upload loop and any
     * countdown, and unregisters from EventBus. It then destroys the player unless it was handed
     * out, and hides the overlays. Exceptions from this teardown are printed and swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if(myHandler != null){
            myHandler.removeCallbacksAndMessages(null);
        }
        try {
            if(!mPlayViewHandedOut){
                if(videoView != null){
                    videoView.destroy();
                }

            }
            if(questionView !=null){
                questionView.hide();
            }
            if(auditionView != null){
                auditionView.hide();
            }

            if(auxiliaryView != null){
                auxiliaryView.hide();
            }
            if(firstStartView != null){
                firstStartView.hide();
            }
            if(mediaController !=null){
                mediaController.disable();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 清除手势信息
     */
    private   void clearGestureInfo() {
        // Resets the player's gesture tracking and hides the progress, volume and brightness
        // overlays; onPause calls it while the video is playing.
        videoView.clearGestureInfo();
        progressView.hide();
        volumeView.hide();
        lightView.hide();
    }
    /**
     * Created in onViewCreated; play() resets it through setLong(0) for each new video.
     */
    UploadWatchHeartPresenter uploadWatchHeartPresenter;
    /**
     * playState values: 0 until the first prepare; 1 when prepared, loaded or found playing; 2
     * when paused by the user or found paused in onPause; 3 after the 4G pause; 4 after the last
     * video or the trial-ended tip. Uploads skip 0 and 4, onResume resumes only 1, and the play
     * buttons open the order flow on 4.
     */
    private int playState = 0;
    /**
     * Last vid and local-only flag passed to play(); error and near-end reloads reuse them.
     */
    private String mVid;
    private boolean mMustFromLocal;
    /**
     * Switches the player to another video, and the order matters. The countdown is cancelled and
     * a forced record for the previous video is sent while mVideoId still names it; only then are
     * the ids replaced. The player is then hidden and released, auto-continue is decided and the
     * overlays are reset. setVid loads the vid with bitrate 0, and onPrepared shows the player
     * again and seeks to mCurrentPosition.
     */
    public void play(int currentPosition,String vid, int bitrate, boolean isFirstOpen, boolean isMustFromLocal, String classId, String videoId,String title) {
        mReplayOrNextTask.reset();
        if(!TextUtils.isEmpty(mVideoId)){
            studyRecordUpload( true);

        }
        // An empty vid stops here, after the old record has been sent but before any state
        // changes.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        if(iv_vlms_cover!=null&&iv_vlms_cover.getVisibility()==View.VISIBLE){
            iv_vlms_cover.setVisibility(View.GONE);
        }
        if(uploadWatchHeartPresenter!=null){
            uploadWatchHeartPresenter.setLong(0);
        }
        // A different class reloads the episode list; classId must not be null.
        if(!classId.equals(mClassId)){
            mClassId = classId;
            getVodSelectList();
        }
        if(!mIsBuyCourse){
            mediaController.setBuyTipLayoutVisible(true);
        }

        mVideoId = videoId;
        mVid = vid;
        mMustFromLocal = isMustFromLocal;
        mediaController.setVodListPopuVodId(videoId);
        mediaController.setClick(false);
        if(!TextUtils.isEmpty(title) ){
            mTitle = title;
            setTipTitle("即将为您播放\"" + mTitle + "\"");
        }


        videoView.setVisibility(View.INVISIBLE);
        videoView.release();

        // Auto-continue is off when onPrepared requested a restart from 0, and off for an explicit
        // start position, which onPrepared seeks to. At position 0 it is on only for a bought
        // course. Example: bought at 0 gives on; bought at 120000 gives off, then a seek to
        // 120000.
        if (disableAutoContinue) {
            videoView.setAutoContinue(false);
        } else {
            if(currentPosition == 0){
                if(!mIsBuyCourse){
                    videoView.setAutoContinue(false);
                }else{
                    videoView.setAutoContinue(true);
                }

            }else{
                videoView.setAutoContinue(false);
            }

        }
        mCurrentPosition = currentPosition;
        // Cleared here so a restart request affects exactly one call.
        disableAutoContinue = false;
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
        mLlNetTip.setVisibility(View.GONE);
        videoView.setVid(vid, 0, isMustFromLocal);

    }
    /**
     * Shows a tip, looking the view up again if the field is empty. A tip that starts with the
     * trial-ended prefix used by onCompletion also gets a black shadow, the pause icon and
     * background, and playState 4, and the buy tip is hidden when the course is not bought. Other
     * tips get a white shadow, and errors are printed and ignored.
     */
    public void setTipTitle(String tip){
        try {
            if(mNextVodTip != null){
                mNextVodTip.setText(tip);
                mNextVodTip.setVisibility(View.VISIBLE);
            }else{
                mNextVodTip = (TextView) view.findViewById(R.id.tv_next_vod_tip);
                mNextVodTip.setText(tip);
                mNextVodTip.setVisibility(View.VISIBLE);
            }
            if(tip.startsWith("试学结束")){
                mNextVodTip.setShadowLayer(3,2,2, Color.BLACK);
                mediaController.setCenterIconPause();
                tipBgLayout.setVisibility(View.VISIBLE);
                playState = 4;
                if(!mIsBuyCourse){
                    mediaController.setBuyTipLayoutVisible( false);
                }

            }else{
                mNextVodTip.setShadowLayer(3,2,2, Color.WHITE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Any orientation other than portrait counts as full screen, including undefined; when there
     * is no activity, the exception path returns false.
     */
    public    boolean isFullScreen(){
        int orientation;
        try {
            orientation =  getActivity().getResources().getConfiguration().orientation;
        } catch (Exception e) {
            return false;
        }
        return orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Only ever switches to portrait, and not while the screen is closed.
     */
    public  void onClickSwitchScreen() {

        if(mediaController !=null && !mediaController.isCloseScreen()){
            mediaController.changeToPortrait();
        }

    }



    /**
     * Like the three-argument factory plus a start position in milliseconds, which onPrepared
     * seeks to when it lies at least 6 s before the end.
     */
    public static VideoPlayerFragment newInstance(PlayVideoInfo playVideoInfo, boolean isMustFromLocal, int playMode, int currentPosition){
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", playVideoInfo.getTitle());
        bundle.putString("vid",playVideoInfo.getVid());
        bundle.putBoolean("isMustFromLocal",isMustFromLocal);
        bundle.putInt("bitrate", playVideoInfo.getBitrate());
        bundle.putString("videoId",playVideoInfo.getVideoId());
        bundle.putString("courseId",playVideoInfo.getCourseId());
        bundle.putString("classId",playVideoInfo.getClassId());
        bundle.putInt("currentPosition",currentPosition);
        bundle.putString("chapterId",playVideoInfo.getChapterId());
        bundle.putInt("playMode",playMode);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Also stores canPop, which findIdAndNew passes to the controller only under
     * CourseVideoPlayActivity.
     */
    public static VideoPlayerFragment newInstance(PlayVideoInfo playVideoInfo, boolean isMustFromLocal, int playMode, int currentPosition, boolean canPop){
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", playVideoInfo.getTitle());
        bundle.putString("vid",playVideoInfo.getVid());
        bundle.putBoolean("isMustFromLocal",isMustFromLocal);
        bundle.putInt("bitrate", playVideoInfo.getBitrate());
        bundle.putString("videoId",playVideoInfo.getVideoId());
        bundle.putString("courseId",playVideoInfo.getCourseId());
        bundle.putString("classId",playVideoInfo.getClassId());
        bundle.putInt("currentPosition",currentPosition);
        bundle.putString("chapterId",playVideoInfo.getChapterId());
        bundle.putInt("playMode",playMode);
        bundle.putBoolean("canPop",canPop);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Position in milliseconds, or 0 when there is no player.
     */
    public int getCurrentPosition(){
        if(videoView!= null){
            return videoView.getCurrentPosition();
        }
        return 0;

    }
    @Override
    public int getlayoutId() {
        return R.layout.activity_record_player;
    }
    /**
     * Network, system and empty-data results from the list request are ignored.
     */
    @Override
    public void netError() {

    }

    @Override
    public void systemError() {

    }

    @Override
    public void emptyData() {

    }

    /**
     * Hands the list and the purchase flag to the controller, then marks the entry matching
     * polyvDownloadInfo's video id.
     */
    @Override
    public void getVodList(List<VodItemBean> vodList) {
        System.out.println(" ### vodList.size =" + vodList.size());
        mediaController.setVodListDatas(vodList, mIsBuyCourse);
        mediaController.setVodListPopuVodId(polyvDownloadInfo.getVideoId());

    }

    @Override
    public void getVodListFailed(String msg) {
        LogUtil.e("getVodListFailed ",  " getVodListFailed msg =" + msg);
    }

    /**
     * Both evaluation calls require the controller to be bound.
     */
    public void setEvalutionProp(String vid ,VideoEvalutionResponse.DataBean evalutionProp){
        mediaController.setEvalutionProp(vid,evalutionProp);
    }
    public void cancelEvalution(){
        mediaController.cancelEvalution();
    }

    /**
     * Pauses only a playing video, through the controller toggle, and sets playState 2; unlike
     * onPlayBtClick it sends no record.
     */
    public void pauseVod() {
        if(videoView!=null){
            if(videoView.isPlaying()){
                if(mediaController!=null){
                    mediaController.playOrPause();
                    playState =2;
                }
            }
        }

    }

    /**
     * Controller play button. When playback has ended (playState 4) and the course is not bought,
     * it opens the order flow on CourseInfoActivity. Otherwise it toggles and reads the result:
     * playing sets 1, while paused forces a record and sets 2.
     */
    @Override
    public void onPlayBtClick() {
        if(playState == 4 && !mIsBuyCourse){
            if(getActivity() instanceof CourseInfoActivity ){
                ((CourseInfoActivity)mContext).goSubmintOrder();
            }
        }else {
            if(mediaController!= null){
                mediaController.playOrPause();
                if(videoView!=null){
                    if(videoView.isPlaying()){
                        playState =1;
                    }else {
                        studyRecordUpload( true);
                        playState =2;
                    }
                }
            }
        }
    }

    /**
     * Opens the order flow when hosted by CourseInfoActivity, and hides the buy tip in every host.
     */
    @Override
    public void onBuyTipClick() {
        if(getActivity() instanceof CourseInfoActivity ){
            ((CourseInfoActivity)mContext).goSubmintOrder();
        }
        if(mediaController != null){
            mediaController.setBuyTipLayoutVisible(false);
        }

    }


    /**
     * Drives the periodic upload. Message 0 calls the unforced studyRecordUpload, which sends only
     * while playing, and queues the next 0 after UPLOAD_TIME. The weak reference lets the fragment
     * be collected while messages are queued; a cleared reference ends the loop because nothing is
     * rescheduled.
     */
    static class  MyHandler  extends Handler{
        WeakReference<VideoPlayerFragment> mWeakReference;

        public MyHandler(VideoPlayerFragment videoPlayerFragment){
            mWeakReference = new WeakReference<VideoPlayerFragment>(videoPlayerFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerFragment fragment = mWeakReference.get();
            if(fragment != null){
                if(msg.what == 0){
                    fragment.studyRecordUpload( false);
                    fragment.myHandler.sendEmptyMessageDelayed(0,UPLOAD_TIME);
                }
            }
            

        }
    }


}
