package com.talrinex.phone.customview.video;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.util.UUID;

/**
 * Records one voice clip at a time into the voice directory (AMR). prepareAudio starts recording
 * and tells the listener; if the recorder cannot start, message -4 goes to the handler.
 * release() stops and keeps the file, cancel() stops and deletes it.
 */
public class AudioManager {

    public interface AudioStageListener {
        void wellPrepared();
    }

    private static AudioManager sInstance;
    private MediaRecorder mRecorder;
    private String mDir;
    private String mCurrentFilePath;
    private AudioStageListener mListener;
    private Handler mHandler;

    private AudioManager(String dir) {
        mDir = dir;
    }

    public static synchronized AudioManager getInstance(String dir) {
        if (sInstance == null) {
            sInstance = new AudioManager(dir);
        }
        return sInstance;
    }

    public void setOnAudioStageListener(AudioStageListener listener) {
        mListener = listener;
    }

    public void setHandle(Handler handler) {
        mHandler = handler;
    }

    public void setVocDir(String dir) {
        mDir = dir;
    }

    public void prepareAudio() {
        try {
            File file = new File(FileSaveUtil.createSDDirectory(mDir), UUID.randomUUID() + ".amr");
            mCurrentFilePath = file.getAbsolutePath();
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mCurrentFilePath);
            mRecorder.prepare();
            mRecorder.start();
            if (mListener != null) {
                mListener.wellPrepared();
            }
        } catch (Exception e) {
            release();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(-4);
            }
        }
    }

    public void release() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException ignored) {
                // stop right after start, with no data yet, throws; the clip is unusable anyway
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void cancel() {
        release();
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
