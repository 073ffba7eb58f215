/*
 * Builds the lesson player's controls entirely in code: top and bottom bars plus a centred buy tip
 * inside this FrameLayout. A main-looper Handler drives two runnables, one that hides the bars
 * after a delay and one that refreshes position, seek bar and play label every second. The player
 * is either handed in or found by searching the root view. The host calls preparedView to start
 * the refresh loop, pause and resume to follow its lifecycle, and disable when destroyed. Episode
 * switching goes through a lazily created VodSelectPopuWindow, and the mClickable and mCloseScreen
 * flags gate taps and showing.
 */
package com.talrinex.phone.polyv.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.renlerio.common.domain.VodItemBean;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.customview.VodSelectPopuWindow;
import com.talrinex.phone.polyv.utils.PolyvScreenUtils;
import com.talrinex.phone.polyv.utils.PolyvTimeUtils;
import com.talrinex.phone.polyv.utils.PolyvVideoEvalutionHolder;

import java.util.List;

/**
 * Controls over the lesson player, built in code. Top bar: back, title, playback speed, the
 * episode list ("选集", when there is a list and it may pop up) and "关闭画面" (hides the picture
 * behind the close-screen layer until the host reopens it). Bottom bar: play/pause, position, seek
 * bar, length, next lesson and full screen. A buy tip asks non-buyers to buy. Play/pause taps go
 * to the host's CallBack, which toggles through playOrPause. Once prepared the position is
 * refreshed every second, and the evaluation tip is offered in the last fifth of a lesson.
 * The bars hide 5 s after show().
 */
public class PolyvPlayerMediaController extends FrameLayout implements View.OnClickListener {

    public interface CallBack {
        void onPlayBtClick();

        void onBuyTipClick();
    }

    /**
     * Both runnables are posted here; disable removes every callback from this handler at once.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PolyvVideoView mVideoView;
    private CallBack mCallBack;
    private RelativeLayout mViewLayout;
    private View mCloseParent;
    private ImageView mCenterPlay;
    private PolyvVideoEvalutionHolder mEvalution;
    private VodSelectPopuWindow mVodPopup;
    private String mCourseId, mClassId;
    /**
     * mClickable blocks play/pause and seek taps. mPrepared lets resume restart the refresh loop.
     * mPopShow gates the list button, mLandscapeOnly blocks the switch to portrait, and
     * mPortTitleGone hides the title in portrait.
     */
    private boolean mCloseScreen, mClickable = true, mPrepared, mPopShow = true, mLandscapeOnly, mPortTitleGone;
    private LinearLayout mTop, mBottom, mBuyTip;
    private TextView mTitle, mSpeed, mList, mPlay, mCurrent, mTotal, mFull;
    private SeekBar mSeek;
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reschedules itself every second. Callers remove it before posting it again,
            // otherwise two loops would run and refresh twice a second.
            mHandler.postDelayed(this, 1000);
        }
    };

    public PolyvPlayerMediaController(Context context) {
        this(context, null);
    }

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTop = bar(Gravity.TOP);
        button(mTop, "<").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity() casts getContext(), so the controller must be created with an
                // Activity context or this tap throws ClassCastException.
                activity().onBackPressed();
            }
        });
        mTitle = button(mTop, "");
        mTitle.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mSpeed = button(mTop, "1.0X");
        mList = button(mTop, "选集");
        mList.setVisibility(GONE);
        mList.setOnClickListener(this);
        button(mTop, "关闭画面").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before hide so later show() calls return early until the host
                // calls setCloseScreen(false).
                setCloseScreen(true);
                if (mCloseParent != null) {
                    mCloseParent.setVisibility(VISIBLE);
                }
                hide();
            }
        });
        mBottom = bar(Gravity.BOTTOM);
        mPlay = button(mBottom, "▶");
        mPlay.setOnClickListener(this);
        mCurrent = button(mBottom, "00:00");
        mSeek = new SeekBar(context);
        // The bar's range is per mille of the lesson length, independent of the duration.
        mSeek.setMax(1000);
        mBottom.addView(mSeek, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels the pending auto-hide while dragging; show() on release arms it again.
                mHandler.removeCallbacks(mHide);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PolyvVideoView video = video();
                if (video != null && mClickable) {
                    // Example: progress 250 on a 120000 ms lesson seeks to 250 × 120000 / 1000 =
                    // 30000 ms. The long cast keeps progress × duration from overflowing int on
                    // long lessons.
                    video.seekTo((int) ((long) seekBar.getProgress() * video.getDuration() / 1000));
                }
                // Runs even when taps are blocked, restarting the 5 s hide timer.
                show();
            }
        });
        mTotal = button(mBottom, "00:00");
        button(mBottom, "下一节").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playNextVod(true);
            }
        });
        mFull = button(mBottom, "全屏");
        mFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PolyvScreenUtils.isLandscape(getContext())) {
                    changeToPortrait();
                } else {
                    changeToLandscape();
                }
            }
        });
        mBuyTip = new LinearLayout(context);
        mBuyTip.setGravity(Gravity.CENTER_VERTICAL);
        mBuyTip.setBackgroundColor(0x99000000);
        button(mBuyTip, "试看中，购买后观看完整课程");
        button(mBuyTip, "立即购买").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onBuyTipClick();
                }
            }
        });
        mBuyTip.setVisibility(GONE);
        addView(mBuyTip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The bars start hidden; the buy tip is not affected by show or hide.
        hide();
    }

    private LinearLayout bar(int gravity) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    /**
     * Every control is a single-line white TextView with 10 dp padding; callers attach the click
     * handling.
     */
    private TextView button(LinearLayout parent, String text) {
        TextView view = new TextView(getContext());
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.WHITE);
        view.setSingleLine(true);
        view.setText(text);
        parent.addView(view);
        return view;
    }

    private Activity activity() {
        return (Activity) getContext();
    }

    /**
     * The player this controls: the one given to setMediaPlayer, else the player in the same
     * screen.
     */
    private PolyvVideoView video() {
        // The found player is cached. If the tree has no player, each call searches again and
        // returns null, which every caller checks.
        if (mVideoView == null) {
            mVideoView = find(getRootView());
        }
        return mVideoView;
    }

    /** The first PolyvVideoView in the view's tree, or null. */
    static PolyvVideoView find(View view) {
        // Depth-first; the first player in child order wins.
        if (view instanceof PolyvVideoView) {
            return (PolyvVideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PolyvVideoView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private VodSelectPopuWindow popup() {
        // Created on first need by the list data, the list button or the current-id setter.
        // isLastVod and playNextVod never create it, so before any of those calls they return
        // false or do nothing.
        if (mVodPopup == null) {
            mVodPopup = new VodSelectPopuWindow(activity());
        }
        return mVodPopup;
    }

    @Override
    public void onClick(View v) {
        // The list button works even while mClickable is false.
        if (v == mList) {
            popup().showPopupWindow(this);
            hide();
        } else if (mClickable) {
            if (mCallBack != null) {
                mCallBack.onPlayBtClick();
            } else {
                playOrPause();
            }
        }
    }

    private void updateProgress() {
        PolyvVideoView video = video();
        // Returns while the duration is unknown, so the division below never sees zero.
        if (video == null || video.getDuration() <= 0) {
            return;
        }
        int position = video.getCurrentPosition();
        int duration = video.getDuration();
        mCurrent.setText(PolyvTimeUtils.generateTime(position));
        mTotal.setText(PolyvTimeUtils.generateTime(duration));
        if (!mSeek.isPressed()) {
            // Skipped while the user holds the bar, so the thumb is not pulled away mid-drag.
            // Example: 45000 ms of 180000 ms gives 250.
            mSeek.setProgress((int) ((long) position * 1000 / duration));
        }
        mPlay.setText(video.isPlaying() ? "❚❚" : "▶");
        if (mEvalution != null) {
            // Evaluated on every tick. For a 180000 ms lesson the threshold is 144000 ms; the 4L
            // makes the product a long so it cannot overflow.
            mEvalution.show(position >= duration * 4L / 5);
        }
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setMediaPlayer(PolyvVideoView videoView) {
        mVideoView = videoView;
    }

    public void initConfig(RelativeLayout viewLayout) {
        mViewLayout = viewLayout;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * For hosts that play in landscape only: there is no way back to portrait.
     */
    public void setIvPort() {
        mLandscapeOnly = true;
        mFull.setVisibility(GONE);
    }

    /**
     * The host shows the title itself while in portrait.
     */
    public void setPortTitleGone() {
        mPortTitleGone = true;
        mTitle.setVisibility(PolyvScreenUtils.isLandscape(getContext()) ? VISIBLE : INVISIBLE);
    }

    /**
     * This controller offers no download entry, so there is nothing to take away.
     */
    public void setNoDown() {
    }

    /**
     * This controller offers no bitrate switch (the offline player's files have one bitrate), so
     * there is nothing to take away.
     */
    public void setBitGo() {
    }

    /**
     * speed in tenths: 10 is normal speed.
     */
    public void initSpeedView(int speed) {
        // Float division: 15 shows "1.5X" and 10 shows "1.0X".
        mSpeed.setText(speed / 10f + "X");
    }

    public void setDate(String courseId, String classId) {
        mCourseId = courseId;
        mClassId = classId;
    }

    public void setEvalutionView(PolyvVideoEvalutionHolder holder) {
        mEvalution = holder;
    }

    public void setEvalutionProp(String vid, VideoEvalutionResponse.DataBean bean) {
        if (mEvalution != null) {
            // Uses the ids stored by setDate; if setDate was not called first, nulls are passed.
            mEvalution.setEvalutionProp(mCourseId, mClassId, vid, bean);
        }
    }

    public void cancelEvalution() {
        if (mEvalution != null) {
            mEvalution.cancelEvalution();
        }
    }

    public void setCloseParent(View closeParent) {
        mCloseParent = closeParent;
    }

    public void setCloseScreen(boolean closeScreen) {
        mCloseScreen = closeScreen;
    }

    public boolean isCloseScreen() {
        return mCloseScreen;
    }

    public void setCenterPlayImg(ImageView centerPlay) {
        mCenterPlay = centerPlay;
    }

    public void setCenterIconPause() {
        if (mCenterPlay != null) {
            mCenterPlay.setVisibility(VISIBLE);
        }
    }

    public void hideCenterIconPause() {
        if (mCenterPlay != null) {
            mCenterPlay.setVisibility(GONE);
        }
    }

    /**
     * false: play, pause and seek taps do nothing until the next lesson is prepared.
     */
    public void setClick(boolean clickable) {
        mClickable = clickable;
    }

    public void setPopShow(boolean popShow) {
        mPopShow = popShow;
    }

    public void setBuyTipLayoutVisible(boolean visible) {
        mBuyTip.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVodListDatas(List<VodItemBean> datas, boolean isBuy) {
        popup().setDatas(datas, isBuy);
        // setPopShow only takes effect here, so it must be called before the list data arrives. A
        // null or empty list hides the button.
        mList.setVisibility(mPopShow && datas != null && !datas.isEmpty() ? VISIBLE : GONE);
    }

    public void setVodListPopuVodId(String vodId) {
        popup().setCurVodId(vodId);
    }

    public boolean isLastVod() {
        return mVodPopup != null && mVodPopup.isLastVod();
    }

    /**
     * hand: the user asked for it (else playback reached the end).
     */
    public void playNextVod(boolean hand) {
        if (mVodPopup != null) {
            mVodPopup.playNextVod(hand);
        }
    }

    public void preparedView() {
        // Re-enables taps blocked by setClick(false) and restarts the loop, removing it first so
        // only one loop runs.
        mPrepared = true;
        mClickable = true;
        mHandler.removeCallbacks(mUpdate);
        mHandler.post(mUpdate);
    }

    public void preparedView(boolean prepared) {
        // The argument is ignored; both overloads behave the same.
        preparedView();
    }

    public void playOrPause() {
        PolyvVideoView video = video();
        if (video == null) {
            return;
        }
        if (video.isPlaying()) {
            video.pause();
            setCenterIconPause();
        } else {
            video.start();
            hideCenterIconPause();
        }
        // Updates the play label at once instead of waiting up to a second for the next tick.
        updateProgress();
    }

    public void show() {
        // While the close-screen flag is set, the bars stay hidden.
        if (mCloseScreen) {
            return;
        }
        mTop.setVisibility(VISIBLE);
        mBottom.setVisibility(VISIBLE);
        mHandler.removeCallbacks(mHide);
        // Each call restarts the full 5000 ms timer.
        mHandler.postDelayed(mHide, 5000);
    }

    public void hide() {
        mTop.setVisibility(GONE);
        mBottom.setVisibility(GONE);
        // Only the bars and the hide timer are affected; the progress loop keeps running.
        mHandler.removeCallbacks(mHide);
    }

    public boolean isShowing() {
        // Top and bottom bars are always shown and hidden together, so checking one is enough.
        return mTop.getVisibility() == VISIBLE;
    }

    public void changeToLandscape() {
        PolyvScreenUtils.setLandscape(activity());
        // Fills the parent in landscape; portrait uses a 16:9 height. Both need initConfig,
        // otherwise only the orientation changes.
        resize(ViewGroup.LayoutParams.MATCH_PARENT);
        mFull.setText("退出全屏");
        mTitle.setVisibility(VISIBLE);
        if (mEvalution != null) {
            mEvalution.onLandScape();
        }
    }

    public void changeToPortrait() {
        // Landscape-only hosts stay full screen even if this is called directly.
        if (mLandscapeOnly) {
            return;
        }
        PolyvScreenUtils.setPortrait(activity());
        resize(PolyvScreenUtils.generateHeight16_9(activity()));
        mFull.setText("全屏");
        mTitle.setVisibility(mPortTitleGone ? INVISIBLE : VISIBLE);
        if (mEvalution != null) {
            mEvalution.onPortrait();
        }
    }

    private void resize(int height) {
        if (mViewLayout != null && mViewLayout.getLayoutParams() != null) {
            mViewLayout.getLayoutParams().height = height;
            mViewLayout.requestLayout();
        }
    }

    /**
     * Host paused: stop refreshing the position.
     */
    public void pause() {
        mHandler.removeCallbacks(mUpdate);
    }

    /**
     * Host resumed: refresh the position again once a lesson was prepared.
     */
    public void resume() {
        if (mPrepared) {
            mHandler.removeCallbacks(mUpdate);
            mHandler.post(mUpdate);
        }
    }

    /**
     * Host destroyed: stop everything and let go of the player.
     */
    public void disable() {
        // A null token removes every posted callback, both runnables included. mPrepared stays
        // true, so a later resume would restart the loop and find a player again through the root
        // view.
        mHandler.removeCallbacksAndMessages(null);
        if (mVodPopup != null && mVodPopup.isShowing()) {
            mVodPopup.dismiss();
        }
        mVideoView = null;
    }
}
