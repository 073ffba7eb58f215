package com.talrinex.phone.customview.video;

import android.media.MediaPlayer;

/**
 * One shared player for voice clips: playSound stops what is playing and plays the path (file or
 * URL) once prepared; pause and release act on the current clip.
 */
public class MediaManager {

    private static MediaPlayer sPlayer;

    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (sPlayer == null) {
            sPlayer = new MediaPlayer();
        }
        sPlayer.reset();
        try {
            sPlayer.setDataSource(path);
            sPlayer.setOnCompletionListener(onCompletionListener);
            sPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            sPlayer.prepareAsync();
        } catch (Exception e) {
            sPlayer.reset();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(sPlayer);
            }
        }
    }

    public static void pause() {
        if (sPlayer != null && sPlayer.isPlaying()) {
            sPlayer.pause();
        }
    }

    public static void release() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
    }
}
