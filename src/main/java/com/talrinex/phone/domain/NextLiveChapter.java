/*
 * Serializable holder for the next live chapter's name and start time and a flag for whether a
 * live session is running; it has getters only.
 */
package com.talrinex.phone.domain;

import java.io.Serializable;

public class NextLiveChapter implements Serializable {
    private String nextChapterName;
    private String nextStartTime;
    private boolean liveIng;

    public String getNextChapterName() {
        return nextChapterName;
    }

    public String getNextStartTime() {
        return nextStartTime;
    }

    public boolean isLiveIng() {
        return liveIng;
    }
}
