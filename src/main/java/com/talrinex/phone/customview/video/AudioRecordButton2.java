/*
 * Records a WAV voice message with tap-to-start and tap-to-stop, then waits for AudioRecorderWav
 * to finish the file before reporting it. Clicks are ignored while the voice limit flag is set,
 * while a file is being finished, or within 2 s of the last click. A successful start posts
 * MSG_AUDIO_PREPARED, which starts a one-second timer thread; stopping by click or at 180 s calls
 * stopRecordAndFile and onDecode. The recorder's onRecordFileCompleted later posts
 * MSG_VOICE_COMPELED, which reports time, size, path and name and resets, while dragging more than
 * 50 px above the view cancels instead.
 */
package com.talrinex.phone.customview.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.audio.AudioRecorderWav;

import java.io.File;
import java.math.BigDecimal;

public class AudioRecordButton2 extends ImageView implements AudioRecorderWav.CompleteListener {


    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGE = 0x111;
    private static final int MSG_DIALOG_DIMISS = 0x112;
    private static final int MSG_OVERTIME_SEND = 0x113;
    private static final int MSG_VOICE_COMPELED = 0x114;

    private static final int DISTANCE_Y_CANCEL = 50;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;


    private static final int OVERTIME = 180;//录制超时时长
    private int mCurrentState = STATE_NORMAL;
    private Context mContext;

    private boolean isRecording = false;
    /**
     * True from a stop until the completed file is reported and reset runs; clicks are ignored
     * meanwhile.
     */
    private boolean isDecoding = false;
    private boolean isMove = false;//是否移动到功能区，如果移动到了就要释放手指
    /**
     * Set by onDes; once true, later completion callbacks post nothing.
     */
    private boolean isDestroy = false;//页面销毁


    private float mTime = 0;

    //是否录制好了
    private boolean mReady;
    private DialogManager mDialogManager;
    private AudioRecorderWav mAudioRecorder;
    private AudioFinishRecorderListener mListener;
    public AudioRecordButton2(Context context) {
        this(context, null);
        mContext = context;
    }

    public AudioRecordButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAudioRecorder = AudioRecorderWav.getInstance();
        mAudioRecorder.setCompleteListener(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isMaxVoiceCount == true) {
                    ToastUtils.showShort("最多只能发送3条语音");
                    return;
                }

                if (isDecoding) {
                    return;
                }
                if (UIUtils.isFastClick(2000)) {//2s只能点一次
                    return;
                }
                if (isStart) {//如果已开始就点击就结束录制
                    endAudioRecord();
                } else {//开始录制
                    isTouch = true;
                    changeState(STATE_RECORDING);
                    isStart = true;
                    int ret = mAudioRecorder.startRecordAndFile(mContext, String.valueOf(System.currentTimeMillis()));
                    // Only return code 1000 counts as a start; otherwise mReady stays false while
                    // isStart is true, so the next click reaches endAudioRecord, which just
                    // resets.
                    if (ret == 1000) {//启动成功
                        // The timer is started right away here, without waiting for a callback.
                        mhandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
                        mListener.onStart();
                        mReady = true;
                    }else {
                        LogUtil.e("录制启动失败");
                    }
                }
            }
        });

    }
    //是否已达到最大语音条数
    private boolean isMaxVoiceCount = false;

    /**
     * When true, every click only shows the limit toast, so neither start nor stop runs.
     */
    public void setWetherMaxCount(boolean isMaxVoiceCount){
        this.isMaxVoiceCount = isMaxVoiceCount;
    }

    boolean isStart = false;//是否开始录音

    /**
     * 单击结束录制
     */
    private void endAudioRecord() {
        isStart = false;
        isTouch = false;

        if (!mReady) {
            reset();
            return;
        }

        // No reset on this path: the flags stay set, with isDecoding blocking clicks, until
        // MSG_VOICE_COMPELED is handled.
        if (mCurrentState == STATE_RECORDING) {
            mAudioRecorder.stopRecordAndFile();//完成录音并转码
            isDecoding = true;
            isRecording = false;
            mListener.onDecode();
        } else if (mCurrentState == STATE_WANT_TO_CANCEL) {//想要取消
            mAudioRecorder.cancle();//取消录音
            // A drag cancel is reported as onFinished(0, 0, "", "") and resets at once.
            mListener.onFinished(0, 0, "","");
            isRecording = false;
            reset();
        }
    }

    /**
     * Runs on mhandler after the recorder finishes the file; the whole-second mTime is rounded
     * half up to one decimal, so 45 ticks report 45.0. A missing file is only logged, and the
     * flags are reset either way.
     */
    private void onVoiceCompleteAndCommit() {
        if (mListener != null) {
            //保留一位小数，四舍五入
            float time = new BigDecimal(mTime).setScale(1,
                    BigDecimal.ROUND_HALF_UP).floatValue();
            File file = new File(mAudioRecorder.getCurrentFilePath(mContext));
            if (FileSaveUtil.isFileExists(file)) {
                mListener.onFinished(time, file.length(),
                        mAudioRecorder.getCurrentFilePath(mContext), mAudioRecorder.getFileName());
            } else {
                LogUtil.e("录音文件不存在");
            }
        }
        isRecording = false;
        reset();
    }

    @Override
    public void onRecordFileCompleted() {
        // Posting to mhandler moves the report onto the handler's thread.
        if (!isDestroy) {
            mhandler.sendEmptyMessage(MSG_VOICE_COMPELED);
        }
    }

    public void setAudioFinishRecorderListener(
            AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    public void onDes() {
        isDestroy = true;
        // reset clears isRecording, so a running timer thread leaves its loop after its current
        // sleep.
        mAudioRecorder.release();
        reset();
    }

    private Runnable mGetVoiceLevelRunnable = new Runnable() {

        @Override
        public void run() {
            // The continue after a sleep goes back to this test, so a stop during the sleep adds
            // no tick and ends the loop.
            while (isRecording) {
                try {
                    Thread.sleep(1000);
                    if (!isRecording) {
                        continue;
                    }
                    mTime += 1;
                    mhandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                    // putProgress is called on the timer thread.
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

    private Handler mhandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    if (isTouch) {
                        mTime = 0;
                        isRecording = true;
                        //开启计时线程
                        new Thread(mGetVoiceLevelRunnable).start();
                    }

                    break;
                case MSG_VOICE_CHANGE:
                    break;
                // At 180 s the recording is stopped and finished like a manual stop; the
                // completion message later reports 180.0 seconds.
                case MSG_OVERTIME_SEND:
                    //录制超时自动转码
                    mAudioRecorder.stopRecordAndFile();
                    isDecoding = true;
                    isRecording = false;
                    mListener.onDecode();
                    break;
                case MSG_DIALOG_DIMISS:
                    isRecording = false;
                    break;
                case MSG_VOICE_COMPELED:
                    onVoiceCompleteAndCommit();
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
                    // With mReady set, endAudioRecord in STATE_WANT_TO_CANCEL always cancels and
                    // reports empty values, however short the recording.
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
        // Passing the event on keeps the view's click detection, which drives start and stop.
        return super.onTouchEvent(event);
    }

    private void reset() {
        // Clearing isDecoding here is what re-enables clicks after a stop.
        isDecoding = false;
        isRecording = false;
        changeState(STATE_NORMAL);
        mReady = false;
        isStart = false;
        mTime = 0;
    }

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

    private boolean wantToCancel(int x, int y) {

        // y = -51 cancels; y = -50 does not.
        if (y < -DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    /**
     * onDecode fills the gap between a stop and onFinished while the file is being finished;
     * onFinished with empty strings means a drag cancel.
     */
    public interface AudioFinishRecorderListener {
        void onMove(boolean rslt);

        void putProgress(float totalTime);

        void onDecode();

        void onFinished(float seconds, long fileSize, String filePath, String fileName);

        void onStart();  //开始录音
    }

}
