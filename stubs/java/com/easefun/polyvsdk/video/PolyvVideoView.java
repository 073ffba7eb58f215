// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.marquee.PolyvMarqueeItem;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.*;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A player that decodes nothing: setVid finds the lesson (downloaded file first, else the app
 * server's polyv/&lt;vid&gt;), is prepared shortly after, then its position advances on the main
 * thread until the lesson's fixed length is reached and completion fires. Touches on the view
 * give the gesture callbacks.
 */
public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    /** Every stand-in lesson lasts one minute. */
    private static final int DURATION = 60 * 1000;
    private static final int PREPARE_DELAY = 300;
    private static final int TICK = 500;
    private static final int IDLE = 0, PREPARING = 1, PLAYING = 2, PAUSED = 3, COMPLETED = 4;
    private static final int NONE = 0, CLICK = 1, VERTICAL = 2, HORIZONTAL = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private int state = IDLE;
    private int position;
    private int duration;
    private long tickTime;
    private boolean openSRT, openMarquee, needGestureDetector;
    private View bufferingIndicator;
    private PolyvMarqueeView marqueeView;
    private PolyvMarqueeItem marqueeItem;
    private float lastX, lastY;
    private int gesture;
    private boolean firstGestureEvent;
    private int lastDirection;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IPolyvOnErrorListener2 onErrorListener2;
    private IPolyvOnVideoPlayErrorListener2 onVideoPlayErrorListener;
    private IPolyvOnVideoSRTListener onVideoSRTListener;
    private IPolyvOnGestureClickListener onGestureClickListener;
    private IPolyvOnGestureLeftUpListener onGestureLeftUpListener;
    private IPolyvOnGestureLeftDownListener onGestureLeftDownListener;
    private IPolyvOnGestureRightUpListener onGestureRightUpListener;
    private IPolyvOnGestureRightDownListener onGestureRightDownListener;
    private IPolyvOnGestureSwipeLeftListener onGestureSwipeLeftListener;
    private IPolyvOnGestureSwipeRightListener onGestureSwipeRightListener;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            state = PLAYING;
            duration = DURATION;
            tickTime = SystemClock.uptimeMillis();
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(GONE);
            }
            if (openMarquee && marqueeView != null && marqueeItem != null) {
                marqueeView.show(marqueeItem);
            }
            handler.postDelayed(tick, TICK);
            if (onPreparedListener2 != null) {
                onPreparedListener2.onPrepared();
            }
            if (onPreparedListener != null) {
                // The listener gets null where an ijkplayer OnPreparedListener normally gets the
                // player, so a listener must not use its argument with this stub.
                onPreparedListener.onPrepared(null);
            }
            if (onInfoListener2 != null) {
                // 701 and 702 are the media player's buffering start and end info codes; this stub
                // sends the pair only once, around the fake prepare, not whenever playback stalls.
                onInfoListener2.onInfo(702, 0);
            }
            if (openSRT && onVideoSRTListener != null) {
                onVideoSRTListener.onVideoSRT(null);
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != PLAYING) {
                return;
            }
            advance();
            if (position < duration) {
                handler.postDelayed(this, TICK);
                return;
            }
            state = COMPLETED;
            if (onCompletionListener2 != null) {
                onCompletionListener2.onCompletion();
            }
        }
    };

    public PolyvVideoView(Context context) {
        this(context, null);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Plays a lesson; bitrate 0 takes the best downloaded one. */
    public void setVid(String vid, int bitrate, boolean mustFromLocal) {
        release();
        if (!PolyvSDKUtil.validateVideoId(vid)) {
            playError(PolyvPlayErrorReason.VID_ERROR);
            return;
        }
        int max = bitrate > 0 ? bitrate : PolyvBitRate.getMaxBitRate().getNum();
        int min = bitrate > 0 ? bitrate : PolyvBitRate.getMinBitRate().getNum();
        for (int i = max; i >= min && path == null; i--) {
            b local = PolyvVideoUtil.loadLocalVideo(vid, i, Video.HlsSpeedType.SPEED_1X);
            if (local.a() == 1) {
                path = local.b();
            }
        }
        if (path == null) {
            if (mustFromLocal) {
                playError(PolyvPlayErrorReason.NOT_LOCAL_VIDEO);
                return;
            }
            path = System.getProperty("app.server", "http://127.0.0.1:8080/") + "polyv/" + vid;
        }
        start();
    }

    private void playError(final int reason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onVideoPlayErrorListener != null) {
                    onVideoPlayErrorListener.onVideoPlayError(reason);
                }
                if (onErrorListener2 != null) {
                    onErrorListener2.onError();
                }
                if (onErrorListener != null) {
                    // The player argument is null and extra is always 0 here, unlike ijkplayer,
                    // which passes the player instance to OnErrorListener.
                    onErrorListener.onError(null, reason, 0);
                }
            }
        });
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        position = (int) Math.min(duration, position + now - tickTime);
        tickTime = now;
    }

    public void start() {
        if (state == IDLE && path != null) {
            state = PREPARING;
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(VISIBLE);
            }
            if (onInfoListener2 != null) {
                onInfoListener2.onInfo(701, 0);
            }
            handler.postDelayed(prepared, PREPARE_DELAY);
        } else if (state == PAUSED || state == COMPLETED) {
            if (position >= duration) {
                position = 0;
            }
            state = PLAYING;
            tickTime = SystemClock.uptimeMillis();
            handler.postDelayed(tick, TICK);
        }
    }

    public void pause() {
        if (state == PLAYING) {
            advance();
            state = PAUSED;
            handler.removeCallbacks(tick);
        }
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            position = Math.max(0, Math.min(duration, msec));
            tickTime = SystemClock.uptimeMillis();
        }
    }

    public int getCurrentPosition() {
        if (state == PLAYING) {
            advance();
        }
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isPlayState() {
        return state == PLAYING;
    }

    public boolean isInPlaybackState() {
        return state == PLAYING || state == PAUSED || state == COMPLETED;
    }

    public boolean isCompletedState() {
        return state == COMPLETED;
    }

    /** Stops and forgets the lesson (listeners and settings stay). */
    public void release() {
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(tick);
        state = IDLE;
        path = null;
        position = 0;
        duration = 0;
    }

    public void destroy() {
        release();
    }

    /** Pauses; answers whether it was playing. */
    public boolean onActivityStop() {
        boolean playing = isPlaying();
        pause();
        return playing;
    }

    public void onActivityResume() {
        if (state == PAUSED) {
            start();
        }
    }

    /** Window brightness 0..100 (the system setting while the window has none of its own). */
    public int getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) * 100 / 255;
        }
        return (int) (brightness * 100);
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0.01f, brightness / 100f);
        activity.getWindow().setAttributes(params);
    }

    /** Music volume 0..100. */
    public int getVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max == 0 ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    public void setVolume(int volume) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume * max / 100, 0);
    }

    public void clearGestureInfo() {
        gesture = NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!needGestureDetector) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        float step = 30 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                gesture = CLICK;
                firstGestureEvent = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                if (gesture == CLICK && Math.max(Math.abs(dx), Math.abs(dy)) >= step) {
                    gesture = Math.abs(dx) > Math.abs(dy) ? HORIZONTAL : VERTICAL;
                }
                if (gesture == HORIZONTAL && Math.abs(dx) >= step) {
                    lastDirection = dx < 0 ? -1 : 1;
                    gestureEvent(false);
                    lastX = x;
                } else if (gesture == VERTICAL && Math.abs(dy) >= step) {
                    lastDirection = dy < 0 ? -1 : 1;
                    gestureEvent(false);
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (gesture == CLICK) {
                    if (onGestureClickListener != null) {
                        onGestureClickListener.callback(true, true);
                    }
                } else if (gesture != NONE) {
                    gestureEvent(true);
                }
                gesture = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                gesture = NONE;
                break;
        }
        return true;
    }

    private void gestureEvent(boolean end) {
        boolean start = firstGestureEvent;
        firstGestureEvent = false;
        boolean left = lastX < getWidth() / 2f;
        if (gesture == HORIZONTAL) {
            if (lastDirection < 0 && onGestureSwipeLeftListener != null) {
                onGestureSwipeLeftListener.callback(start, end);
            } else if (lastDirection > 0 && onGestureSwipeRightListener != null) {
                onGestureSwipeRightListener.callback(start, end);
            }
        } else if (lastDirection < 0) {
            if (left && onGestureLeftUpListener != null) {
                onGestureLeftUpListener.callback(start, end);
            } else if (!left && onGestureRightUpListener != null) {
                onGestureRightUpListener.callback(start, end);
            }
        } else if (left && onGestureLeftDownListener != null) {
            onGestureLeftDownListener.callback(start, end);
        } else if (!left && onGestureRightDownListener != null) {
            onGestureRightDownListener.callback(start, end);
        }
    }

    /**
     * The controller is ignored in this stub, so it is never attached or driven by the view.
     */
    public void setMediaController(View mediaController) {
    }

    public void setAuxiliaryVideoView(PolyvAuxiliaryVideoView auxiliaryVideoView) {
    }

    public void setPlayerBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setMarqueeView(PolyvMarqueeView marqueeView, PolyvMarqueeItem marqueeItem) {
        this.marqueeView = marqueeView;
        this.marqueeItem = marqueeItem;
    }

    public void setOpenMarquee(boolean openMarquee) {
        this.openMarquee = openMarquee;
    }

    public void setOpenSRT(boolean openSRT) {
        this.openSRT = openSRT;
    }

    /** Adverts, teasers, questions and pre-buffering are not part of the stand-in lessons. */
    public void setOpenAd(boolean openAd) {
    }

    public void setOpenTeaser(boolean openTeaser) {
    }

    public void setOpenQuestion(boolean openQuestion) {
    }

    public void setOpenPreload(boolean openPreload, int seconds) {
    }

    public void setAutoContinue(boolean autoContinue) {
    }

    public void setSeekType(int seekType) {
    }

    public void setNeedGestureDetector(boolean needGestureDetector) {
        this.needGestureDetector = needGestureDetector;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnErrorListener(IPolyvOnErrorListener2 listener) {
        onErrorListener2 = listener;
    }

    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 listener) {
        onVideoPlayErrorListener = listener;
    }

    public void setOnVideoSRTListener(IPolyvOnVideoSRTListener listener) {
        onVideoSRTListener = listener;
    }

    public void setOnVideoStatusListener(IPolyvOnVideoStatusListener listener) {
    }

    public void setOnPreloadPlayListener(IPolyvOnPreloadPlayListener listener) {
    }

    public void setOnAdvertisementOutListener(IPolyvOnAdvertisementOutListener2 listener) {
    }

    public void setOnAdvertisementCountDownListener(IPolyvOnAdvertisementCountDownListener listener) {
    }

    public void setOnAdvertisementEventListener(IPolyvOnAdvertisementEventListener2 listener) {
    }

    public void setOnQuestionOutListener(IPolyvOnQuestionOutListener2 listener) {
    }

    public void setOnTeaserOutListener(IPolyvOnTeaserOutListener listener) {
    }

    public void setOnTeaserCountDownListener(IPolyvOnTeaserCountDownListener listener) {
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener listener) {
        onGestureClickListener = listener;
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener listener) {
        onGestureLeftUpListener = listener;
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener listener) {
        onGestureLeftDownListener = listener;
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener listener) {
        onGestureRightUpListener = listener;
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener listener) {
        onGestureRightDownListener = listener;
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener listener) {
        onGestureSwipeLeftListener = listener;
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener listener) {
        onGestureSwipeRightListener = listener;
    }
}
