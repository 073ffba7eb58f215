/*
 * Turns a recorded-course detail screen's Polyv player into a draggable desktop float window,
 * saves the playback position, reopens the course screen, and shows a share dialog.
 * initFloatWindow moves a playing video view into an inflated popup and hands it to
 * showFloatWindow, which registers the window under the tag "video". A video that is not playing
 * is saved and destroyed instead. putVideoInfo reads play info from that tagged window, or from
 * mPlayMessage when no window exists, and stores it as JSON keyed by account and course id. The
 * popup's go-play button calls start to reopen CourseInfoActivity, while showShareDialog sends one
 * link to whichever social platform is tapped.
 */
package com.talrinex.phone.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.google.gson.Gson;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.PlayVideoInfo;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.customview.DetailMiaoShaView;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;
import com.talrinex.phone.customview.FloatWindow.IFloatWindowImpl;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.model.ThirdOneCountEnum;
import com.talrinex.phone.polyv.fragment.VideoPlayerFragment;
import com.talrinex.phone.polyv.player.PolyvPopPlayerMediaController;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.fragment.course_info.VideoCourseBeforeBuyFragment;
import com.talrinex.phone.ui.fragment.course_info_fragment.CourseChapterSelectFragment;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

//录播课程详情
public abstract class BaseVodCourseDetailFragment extends BaseCourseDetailFragment {

    /**
     * Course id passed to start when the float window's go-play button is tapped.
     */
    protected String mCourseId;
    /**
     * Null means the buy state is unknown; showFloatWindow copies it into mPlayMessage only when
     * it is non-null.
     */
    protected Boolean mIsBuyCourse = null;
    /**
     * Play info given to the float window, and the fallback source in putVideoInfo when no "video"
     * window is registered.
     */
    protected PlayVideoInfo mPlayMessage;

    public abstract void setPlayMessage(PlayVideoInfo playMessage);

    public abstract void startPlayFixedVideo(CourseDirectoryItemInfo courseDirectoryInfo);

    public abstract VideoPlayerFragment getMPlayerFragment();

    /**
     * Returns null, so this base provides no chapter selector unless a subclass overrides it.
     */
    @Override
    public CourseChapterSelectFragment getChapterSelectFragment() {
        return null;
    }

    /**
     * Builds the popup around the player view from videoPlay, wires its three click handlers,
     * uploads the study record, then shows the window; it returns early without a window when the
     * video is not playing.
     */
    public void initFloatWindow(Activity activity, VideoPlayerFragment videoPlay) {
        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        final RelativeLayout playView =
                (RelativeLayout) inflater.inflate(R.layout.chat_room_fragment_pop_lubo, null);
        CardView cv_pop_go_play = (CardView) playView.findViewById(R.id.polyv_video_view);
        cv_pop_go_play.setBackgroundResource(
                R.color.transparent);
        final ImageView ivStartLive = (ImageView) playView.findViewById(R.id.iv_start_live);
        final PolyvVideoView avRootView = videoPlay.getPlayView();
        // Only a playing video is moved into the popup card; otherwise its position is saved and
        // the player is destroyed, so nothing is left to float.
        if (avRootView.isPlaying()) {
            cv_pop_go_play.addView(avRootView);
        } else {
            putVideoInfo(avRootView);
            if (avRootView != null) {
                avRootView.destroy();
            }

            return;
        }

        final PolyvPopPlayerMediaController videoPlayerController =
                (PolyvPopPlayerMediaController) playView
                        .findViewById(R.id.polyv_player_media_controller);
        final ImageView ivClose = (ImageView) playView.findViewById(R.id.iv_close);
        final ImageView goPlay = (ImageView) playView.findViewById(R.id.iv_go_play);
        // The popup itself takes taps to toggle its overlay, while ivStartLive is disabled so it
        // does not react to clicks.
        playView.setEnabled(true);
        ivStartLive.setEnabled(false);
        playView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the overlay: while the close button is invisible, the dark
                // background, close and go-play buttons are shown; on the next tap all are hidden
                // again.
                int visibility = ivClose.getVisibility();
                if (visibility == View.INVISIBLE) {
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
        goPlay.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick is given 2000 to ignore repeated taps, and the button is disabled
                // after the first accepted tap so start runs once per popup.
                if(!UIUtils.isFastClick(2000)){
                    view.setEnabled(false);
                    Boolean isBuy = false;
                    // The flag is false only when this fragment is a VideoCourseBeforeBuyFragment;
                    // start stores it as the play info's buy flag.
                    if (BaseVodCourseDetailFragment.this instanceof VideoCourseBeforeBuyFragment) {
                        isBuy = false;
                    } else {
                        isBuy = true;
                    }
                    // The application context is passed here, which is why start sets
                    // FLAG_ACTIVITY_NEW_TASK.
                    start(LiveApplication.getApplication(), mCourseId, mPlayMessage, isBuy);
                }

            }
        });
        ivClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is saved before destroying the player and closing the window,
                // because putVideoInfo reads both the player's current position and the window's
                // play info.
                putVideoInfo(avRootView);
                if (avRootView != null) {
                    avRootView.destroy();
                }
                closeFloatWindow();

            }
        });

        // The study record is uploaded before the player leaves the fragment for the float window.
        videoPlay.smallVideoUploadStudyRecord();
        showFloatWindow(playView,avRootView);
    }

    private void showFloatWindow(View playView,final PolyvVideoView avRootView) {
        // Any earlier "video" window is destroyed first, so only one window is registered under
        // the tag that putVideoInfo and closeFloatWindow look up.
        FloatWindow.destroy("video");
        FloatWindow.with(LiveApplication.getApplication())
                .setView(playView)
                .setTag("video")
                .setWidth(0, 0.6f)                               // 设置控件宽高
                .setHeight(0, 0.35f)
                .setX(0, 0.35f)                                   //起始位置
                .setY(1, 0.6f)
                .setDesktopShow(true)// 桌面显示
                .setMoveType(2)                                   // 设置拖动及动画
                .setMoveStyle(500, new BounceInterpolator())
                .build();
        IFloatWindowImpl iFloatWindow = FloatWindow.get("video");
        // When the buy state is unknown, mPlayMessage keeps whatever buy flag it already carries.
        if (mIsBuyCourse != null) {
            mPlayMessage.setBuy(mIsBuyCourse);
        }
        iFloatWindow.setPlayMessage(mPlayMessage);
        // The destroy callback does nothing, so closing the window needs no cleanup in this
        // fragment.
        iFloatWindow.setOnDestroyListener(new IFloatWindowImpl.onDestroyListener() {
            @Override
            public void onDestroy() {
            }
        });
        FloatWindow.get("video").show();
    }

    private void closeFloatWindow(){
        // The player view is not destroyed here; the close handler destroys it before calling this
        // method.
        FloatWindow.destroy("video");
    }

    /**
     * Persists the current playback position so a later session can resume it; it does nothing for
     * a null view.
     */
    public void putVideoInfo(PolyvVideoView avRootView) {

        if (avRootView == null) {
            return;
        }
        int currentPosition = avRootView.getCurrentPosition();
        // A position of 0 is not written, so an earlier saved position for the course is left in
        // place.
        if(currentPosition == 0){
            return;
        }
        IFloatWindowImpl iFloatWindow = FloatWindow.get("video");
        PlayVideoInfo playVideoInfo = null;
        // The float window's play info takes priority over mPlayMessage; e.g. for account "u1" and
        // course id "42", the JSON is stored under the key "u1_42".
        if (iFloatWindow != null) {
            playVideoInfo = iFloatWindow.getPlayMessage();
            playVideoInfo.setCurrentPosition(currentPosition);
            String jsonVideoInfo = new Gson().toJson(playVideoInfo);
            SPUtils.put(LiveApplication.getApplication(), SPUtils.getAccount() + "_" + playVideoInfo.getCourseId(), jsonVideoInfo);
        } else if (mPlayMessage != null) {
            playVideoInfo = mPlayMessage;
            playVideoInfo.setCurrentPosition(currentPosition);
            String jsonVideoInfo = new Gson().toJson(playVideoInfo);
            SPUtils.put(LiveApplication.getApplication(), SPUtils.getAccount() + "_" + playVideoInfo.getCourseId(), jsonVideoInfo);
        }
    }
    /**
     * Marks the play info as a recorded-video play, stores isTry as its buy flag, and opens
     * CourseInfoActivity with the course id and play info.
     */
    public static void start(Context context, String courseId, PlayVideoInfo playVideoInfo, boolean isTry) {
        playVideoInfo.setBuy(isTry);
        playVideoInfo.setVodPlay(true);
        Intent intent = new Intent();
        intent.setClass(context, CourseInfoActivity.class);
        intent.putExtra("course_id", courseId);
        // A new task is needed because callers may pass a non-Activity context, such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The receiving activity reads the play info under "PLAYVIDEOINFO" and the course id under
        // "course_id".
        bundle.putSerializable("PLAYVIDEOINFO", playVideoInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    protected void showShareDialog(final CourseBean bean, final DetailMiaoShaView timeIpl) {
        // This count is recorded even when bean is null, because it runs before the null check.
        CountUtils.addAppCount(mContext,AppCountEnum.C10023);
        if (bean == null) {
            return;
        }
        View shareView = LayoutInflater.from(mActivity).inflate(R.layout.layout_share_dialog, null);
        final Dialog dialog = new Dialog(mActivity, R.style.common_dialog);
        dialog.setContentView(shareView);
        dialog.show();

        // The shared link is the course share prefix followed by the course id.
        final UMWeb web = new UMWeb(Constant.shareCourse + bean.getCourseId());
        web.setTitle("示例学院-" + bean.getTitle());//标题
        UMImage thumb = new UMImage(mContext, R.mipmap.ic_launcher);
        web.setThumb(thumb);  //缩略图
        String description;
        // The flash-sale text is used only when timeIpl exists, reports an activity, and has a
        // non-empty activity id; otherwise the generic recorded-course text is used.
        if (null != timeIpl && timeIpl.isHasActivity() && !TextUtils.isEmpty(timeIpl.getmActivityId())) {
            description = "\"" + bean.getTitle() + "\"正在限时秒杀大特惠,还不来抢购";
        } else {
            description = "精品录播好课，随时随地都能学习";
        }
        web.setDescription(description);//描述

        // One listener serves all six buttons and picks the platform by view id; cancel shares
        // nothing, and the dialog is dismissed after any tap.
        View.OnClickListener shareClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.view_share_weixin:
                        new ShareAction(mActivity).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_weixinfriend:
                        new ShareAction(mActivity).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_qq:
                        new ShareAction(mActivity).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.share_qqzone:
                        new ShareAction(mActivity).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_xl:
                        new ShareAction(mActivity).withMedia(web)
                                .setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.share_cancel_btn:
                        break;
                }
                dialog.dismiss();
            }
        };
        ViewGroup weixinLayout = (ViewGroup) shareView.findViewById(R.id.view_share_weixin);
        ViewGroup friendLayout = (ViewGroup) shareView.findViewById(R.id.view_share_weixinfriend);
        ViewGroup qqLayout = (ViewGroup) shareView.findViewById(R.id.view_share_qq);
        ViewGroup xlLayout = (ViewGroup) shareView.findViewById(R.id.view_share_xl);
        ViewGroup qqZone = (ViewGroup) shareView.findViewById(R.id.share_qqzone);
        TextView shareCancel = (TextView) shareView.findViewById(R.id.share_cancel_btn);
        weixinLayout.setOnClickListener(shareClick);
        friendLayout.setOnClickListener(shareClick);
        qqLayout.setOnClickListener(shareClick);
        qqZone.setOnClickListener(shareClick);
        shareCancel.setOnClickListener(shareClick);
        xlLayout.setOnClickListener(shareClick);

        // Clearing the padding, using full width and bottom gravity makes the dialog sit as a
        // bottom sheet.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // A second count is recorded once the dialog is shown.
        CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20001);
    }



    /**
     * Reports share outcomes with short toasts naming the platform; the start callback does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @param platform 平台类型
         * @Description 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @Description 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @param platform 平台类型
         * @Description 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
