/*
 * Holds one recorded clip's description, fixed once by the constructor, plus a play flag that is
 * the only field changeable afterwards.
 */
package com.talrinex.phone.api.module;

/**
 * A recorded voice answer: length in seconds, size text, local path or URL, and name.
 */
public class VideoAmrInfo {
    /**
     * A float, so fractional lengths such as 2.5 seconds are kept.
     */
    private float seconds;
    private String fileSize;
    private String filePath;
    private String name;
    /**
     * Starts false, because the constructor never sets it; only setPlay changes it.
     */
    private boolean play;

    public VideoAmrInfo(float seconds, String fileSize, String filePath, String name) {
        this.seconds = seconds;
        this.fileSize = fileSize;
        this.filePath = filePath;
        this.name = name;
    }

    public float getSeconds() {
        return seconds;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
