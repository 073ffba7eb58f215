/*
 * Serializable holder that pairs a chapter title with the download entries listed under it. Both
 * fields are null until set, so callers of getPolyvDownloadInfos must handle a null list.
 */
package com.talrinex.phone.polyv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter of downloaded lessons, grouped for the download lists.
 */
public class DownLoadChapter implements Serializable {
    private String title;
    private List<PolyvDownloadInfo> polyvDownloadInfos;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PolyvDownloadInfo> getPolyvDownloadInfos() {
        return polyvDownloadInfos;
    }

    public void setPolyvDownloadInfos(List<PolyvDownloadInfo> polyvDownloadInfos) {
        this.polyvDownloadInfos = polyvDownloadInfos;
    }
}
