/*
 * Serializable pairing of a chapter id and name with its list of VideosBean entries, all read
 * through getters only.
 */
package com.renlerio.common.domain;

import java.io.Serializable;
import java.util.List;

public class ChaptersBean implements Serializable {
    private String chapterId;
    private String chapterName;
    private List<VideosBean> videos;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }
}
