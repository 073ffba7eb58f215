/*
 * Serializable record of a last playback spot: chapter id, video id, video name, polyvVid and
 * progress. It has getters only, and no code here assigns any field.
 */
package com.talrinex.phone.domain;

import java.io.Serializable;

/**
 * Where the user last stopped in the course; progress is in seconds.
 */
public class PlayBackHistory implements Serializable {
    private String chapterId;
    private String videoId;
    private String videoName;
    private String polyvVid;
    private int progress;

    public String getChapterId() {
        return chapterId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getPolyvVid() {
        return polyvVid;
    }

    public int getProgress() {
        return progress;
    }
}
