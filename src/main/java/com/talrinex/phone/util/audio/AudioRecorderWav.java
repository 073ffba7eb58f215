package com.talrinex.phone.util.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.talrinex.phone.customview.FloatWindow.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Voice answers: records the microphone (16 kHz, mono, 16 bit) to a raw file, and on stop turns
 * it into a WAV file in the app's "record" files dir, then tells the complete listener.
 */
public class AudioRecorderWav {

    /** startRecordAndFile: recording started. */
    private static final int SUCCESS = 1000;
    /** startRecordAndFile: a recording is already running. */
    private static final int E_STATE_RECODING = 1001;
    /** startRecordAndFile: the microphone could not be opened or the file not written. */
    private static final int E_UNKOWN = 1002;

    private static final String TAG = "AudioRecorderWav";
    private static final int SAMPLE_RATE = 16000;
    private static AudioRecorderWav sInstance;

    public interface CompleteListener {
        /** The stopped recording is done: its WAV file is ready, or missing when writing failed. */
        void onRecordFileCompleted();
    }

    private AudioRecord mAudioRecord;
    private volatile boolean mRecording;
    private volatile boolean mCancelled;
    private File mRawFile;
    private File mWavFile;
    private CompleteListener mCompleteListener;

    public static AudioRecorderWav getInstance() {
        if (sInstance == null) {
            sInstance = new AudioRecorderWav();
        }
        return sInstance;
    }

    public void setCompleteListener(CompleteListener listener) {
        mCompleteListener = listener;
    }

    private static File dir(Context context) {
        File dir = context.getExternalFilesDir("record");
        dir.mkdirs();
        return dir;
    }

    /** Starts recording into name.wav; SUCCESS, or an E_ code. */
    public int startRecordAndFile(Context context, String name) {
        if (mRecording) {
            return E_STATE_RECODING;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            mRawFile = new File(dir(context), name + ".raw");
            mWavFile = new File(dir(context), name + ".wav");
            final OutputStream out = new FileOutputStream(mRawFile);
            mAudioRecord.startRecording();
            mRecording = true;
            mCancelled = false;
            final AudioRecord record = mAudioRecord;
            final byte[] buffer = new byte[bufferSize];
            new Thread(new Runnable() {
                @Override
                public void run() {
                    writeAndConvert(record, buffer, out);
                }
            }, TAG).start();
            return SUCCESS;
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "record start failed: " + e);
            release();
            return E_UNKOWN;
        }
    }

    private void writeAndConvert(AudioRecord record, byte[] buffer, OutputStream out) {
        File raw = mRawFile;
        File wav = mWavFile;
        try {
            while (mRecording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
            out.close();
            if (!mCancelled) {
                toWav(raw, wav);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "record write failed: " + e);
            try {
                out.close();
            } catch (IOException ignored) {
            }
            if (mAudioRecord == record) {
                mRecording = false;
            }
            // A missing WAV file tells the listener the recording failed.
            wav.delete();
        } finally {
            record.release();
            raw.delete();
        }
        if (!mCancelled && mCompleteListener != null) {
            mCompleteListener.onRecordFileCompleted();
        }
    }

    /** Stops the recording; the WAV file is made and the listener told (does nothing when idle). */
    public void stopRecordAndFile() {
        if (mRecording) {
            mRecording = false;
            mAudioRecord.stop();
        }
    }

    /** Stops the recording and throws it away. */
    public void cancle() {
        mCancelled = true;
        stopRecordAndFile();
        if (mWavFile != null) {
            mWavFile.delete();
        }
    }

    /** Ends any recording, throwing it away. */
    public void release() {
        if (mRecording) {
            cancle();
        } else if (mAudioRecord != null) {
            mAudioRecord.release();
        }
        mAudioRecord = null;
    }

    /** The WAV file of the last recording. */
    public String getCurrentFilePath(Context context) {
        return mWavFile == null ? "" : mWavFile.getAbsolutePath();
    }

    public String getFileName() {
        return mWavFile == null ? "" : mWavFile.getName();
    }

    /** Writes the 16-bit mono PCM of raw as a WAV file. */
    private static void toWav(File raw, File wav) throws IOException {
        long dataSize = raw.length();
        int byteRate = SAMPLE_RATE * 2;
        byte[] header = {'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ',
                16, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 16, 0, 'd', 'a', 't', 'a', 0, 0, 0, 0};
        putInt(header, 4, dataSize + 36);
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, byteRate);
        putInt(header, 40, dataSize);
        try (InputStream in = new FileInputStream(raw); OutputStream out = new FileOutputStream(wav)) {
            out.write(header);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static void putInt(byte[] bytes, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
