/*
 * Toggles voice recording on each tap of an image view and reports progress and the finished file
 * to an AudioFinishRecorderListener. A first click creates the save folder and asks AudioManager
 * to prepare; its wellPrepared callback posts MSG_AUDIO_PREPARED, which starts a timer thread
 * adding one second to mTime per tick. A second click, a drag more than 50 px above the view, or
 * reaching 180 s ends the session through endAudioRecord or MSG_OVERTIME_SEND, which either cancel
 * or release and hand over the file. mTime and isRecording are shared between the handlers and the
 * timer thread, and reset returns the session flags to idle.
 */
package com.talrinex.phone.customview.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public class AudioRecordButton extends ImageView implements AudioManager.AudioStageListener {


    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGE = 0x111;
    private static final int MSG_DIALOG_DIMISS = 0x112;
    private static final int MSG_OVERTIME_SEND = 0x113;

    /**
     * MotionEvent y is relative to the view, so a move cancels only when y < -50, more than 50 px
     * above the top edge.
     */
    private static final int DISTANCE_Y_CANCEL = 50;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;


    /**
     * Counted in seconds, since the timer adds 1 to mTime after each one-second sleep.
     */
    private static final int OVERTIME = 180;//录制超时时长
    private int mCurrentState = STATE_NORMAL;

    private boolean isRecording = false;
    private boolean isMove = false;//是否移动到功能区，如果移动到了就要释放手指


    private float mTime = 0;

    //是否录制好了
    private boolean mReady;
    private AudioManager mAudioManager;
    private AudioFinishRecorderListener mListener;
    private String saveDir = FileSaveUtil.voice_dir;//录音保存位置
    //录音失败
    private Handler mp3handler = new Handler() {
        // Handles failure code -4, sent by AudioManager through setHandle or by this class when
        // the recorded file is missing: shows a toast, cancels the recorder and resets the flags.
        public void handleMessage(android.os.Message msg) {
            if (msg.what == -4) {
                // 录音失败
                Toast.makeText(getContext(), "录音权限被屏蔽或者录音设备损坏！\n请在设置中检查是否开启权限！", Toast.LENGTH_SHORT)
                        .show();
                mAudioManager.cancel();//取消并释放资源
                reset();
            }
        }
    };

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // An IOException is only printed, so construction goes on even if the folder could not
            // be made.
            FileSaveUtil.createSDDirectory(FileSaveUtil.voice_dir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        mAudioManager = AudioManager.getInstance(FileSaveUtil.voice_dir);
        // Registering this view and mp3handler is how readiness arrives through wellPrepared and
        // failures through message -4.
        mAudioManager.setOnAudioStageListener(this);
        mAudioManager.setHandle(mp3handler);


        setOnLongClickListener(new OnLongClickListener() {
            /**
             * 返回 false，不消费长按，单击事件照常触发
             */
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStart) {//如果已开始就点击就结束录制
                    endAudioRecord();
                } else {//开始录制
                    // isTouch must still be true when MSG_AUDIO_PREPARED arrives, or no timer
                    // thread starts.
                    isTouch = true;
                    // Drops a dismiss pending from an earlier cancel; arriving within its 1300 ms
                    // delay, it would clear isRecording and stop this session's timer.
                    mhandler.removeMessages(MSG_DIALOG_DIMISS);
                    changeState(STATE_RECORDING);
                    try {
                        FileSaveUtil.createSDDirectory(saveDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    isStart = true;
                    // saveDir is applied on every start, so setSaveDir takes effect from the next
                    // recording.
                    mAudioManager.setVocDir(saveDir);
                    // mListener is dereferenced without a null check, so a listener has to be set
                    // before the first click.
                    mListener.onStart();
                    mReady = true;
                    mAudioManager.prepareAudio();
                }
            }
        });

    }

    boolean isStart = false;//是否开始录音

    /**
     * 单击结束录制
     */
    private void endAudioRecord() {
        // Clearing isStart and isTouch first makes the next click start a new session and stops a
        // late MSG_AUDIO_PREPARED from starting a timer.
        isStart = false;
        isTouch = false;

        if (!mReady) {
            reset();
            return;
        }
        // mTime grows in whole seconds, so below 0.6 means no tick yet: stopping after 0.8 s
        // leaves mTime at 0 and cancels instead of sending.
        if (!isRecording || mTime < 0.6f) {//取消了
            mAudioManager.cancel();//取消并释放资源
            mhandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);
        } else if (mCurrentState == STATE_RECORDING) {
            mAudioManager.release();
            if (mListener != null) {
                //保留一位小数，四舍五入
                float time = new BigDecimal(mTime).setScale(1,
                        BigDecimal.ROUND_HALF_UP).floatValue();
                File file = new File(mAudioManager.getCurrentFilePath());
                // The size comes from File.length; a missing file goes to the -4 failure path
                // instead of the listener.
                if (FileSaveUtil.isFileExists(file)) {
                    mListener.onFinished(time, file.length(),
                            mAudioManager.getCurrentFilePath());
                } else {
                    mp3handler.sendEmptyMessage(-4);
                }
            }
        } else if (mCurrentState == STATE_WANT_TO_CANCEL) {//想要取消
            mAudioManager.cancel();//取消并释放资源
            // A cancel by drag is reported as onFinished with zero seconds, zero size and an empty
            // path.
            mListener.onFinished(0, 0, "");
        }

        isRecording = false;
        reset();
    }

    //设置保存路径
    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public void setAudioFinishRecorderListener(
            AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public void wellPrepared() {
        // Called by AudioManager; posting to mhandler moves the timer start onto the handler's
        // thread, where isTouch decides whether the session is still wanted.
        mhandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    public void onDes() {
        mAudioManager.release();
        reset();
    }

    private Runnable mGetVoiceLevelRunnable = new Runnable() {

        @Override
        public void run() {
            // isRecording and the current timer thread are checked before and after each sleep, so
            // a stale thread adds no tick. At 180 s the time is capped and an automatic send is posted.
            while (isRecording && Thread.currentThread() == mTimerThread) {
                try {
                    Thread.sleep(1000);
                    if (!isRecording || Thread.currentThread() != mTimerThread) {
                        break;
                    }
                    mTime += 1;
                    mhandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                    mListener.putProgress(mTime);
                    if (mTime >= OVERTIME) {
                        mTime = OVERTIME;
                        mhandler.sendEmptyMessage(MSG_OVERTIME_SEND);
                        isRecording = false;
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private boolean isTouch = false;
    /**
     * Only the thread stored here may count; each MSG_AUDIO_PREPARED replaces it, so an older
     * thread still sleeping exits at its next check.
     */
    private volatile Thread mTimerThread;

    private Handler mhandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {


                case MSG_AUDIO_PREPARED:
                    if (isTouch) {
                        mTime = 0;
                        isRecording = true;
                        //开启计时线程
                        mTimerThread = new Thread(mGetVoiceLevelRunnable);
                        mTimerThread.start();
                    }

                    break;
                case MSG_VOICE_CHANGE:
                    break;
                // Reached when the timer hits 180 s: releases the recorder, reports mTime
                // unrounded with the file, or the -4 failure if the file is missing, then resets.
                case MSG_OVERTIME_SEND:
                    //录制超时自动发送
                    mAudioManager.release();
                    mhandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);
                    if (mListener != null) {
                        File file = new File(mAudioManager.getCurrentFilePath());
                        if (FileSaveUtil.isFileExists(file)) {
                            mListener.onFinished(mTime, file.length(), mAudioManager.getCurrentFilePath());
                        } else {
                            mp3handler.sendEmptyMessage(-4);
                        }
                    }
                    isRecording = false;
                    reset();
                    break;
                case MSG_DIALOG_DIMISS:
                    isRecording = false;
                    break;
            }

        }

        ;
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:

                if (isRecording) {
                    // During the first second mTime is below 0.6, so endAudioRecord takes its
                    // plain cancel with no onFinished; later it takes the STATE_WANT_TO_CANCEL
                    // branch and reports onFinished(0, 0, "").
                    if (wantToCancel(x, y)) {
                        mListener.onMove(false);
                        changeState(STATE_WANT_TO_CANCEL);
                        endAudioRecord();
                    } else {
                        mListener.onMove(true);
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mListener.onMove(false);
                break;
        }
        // Passing the event on keeps the view's own click detection, which is how taps reach the
        // click listener.
        return super.onTouchEvent(event);

    }


    /**
     * isTouch is left as is; endAudioRecord clears it.
     */
    private void reset() {
        isRecording = false;
        changeState(STATE_NORMAL);
        mReady = false;
        isStart = false;
        mTime = 0;
    }

    /**
     * Records the state that endAudioRecord reads to choose between sending and cancelling; a
     * repeated state changes nothing.
     */
    private void changeState(int state) {
        if (mCurrentState != state) {
            mCurrentState = state;
            switch (mCurrentState) {
                case STATE_NORMAL:
                    break;
                case STATE_RECORDING:
                    if (isRecording) {
                    }
                    break;
                case STATE_WANT_TO_CANCEL:
                    break;
            }
        }
    }

    /**
     * Only the vertical position counts: y = -51 cancels, y = -50 does not.
     */
    private boolean wantToCancel(int x, int y) {

        if (y < -DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    /**
     * putProgress is called on the timer thread, not the UI thread; onMove(true) means a recording
     * drag is still in range.
     */
    public interface AudioFinishRecorderListener {
        void onMove(boolean rslt);

        void putProgress(float totalTime);

        void onFinished(float seconds, long fileSize, String filePath);

        void onStart();  //开始录音
    }

}
