// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;

/** Plays voice messages; the stand-in chat has none, so nothing ever plays. */
public class MessageAudioControl {
    private static MessageAudioControl instance;
    private boolean earPhoneModeEnable;

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl();
        }
        return instance;
    }

    public void stopAudio() {
    }

    public void setEarPhoneModeEnable(boolean enable) {
        earPhoneModeEnable = enable;
    }
}
