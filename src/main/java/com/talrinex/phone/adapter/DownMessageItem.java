package com.talrinex.phone.adapter;

import com.renlerio.common.domain.ChaptersBean;
import com.talrinex.phone.api.module.BaseModel;

import java.util.List;

/**
 * checkDownload payload: the total number of chapters and one page of chapters with their videos.
 */
public class DownMessageItem extends BaseModel {

    private int totalCount;
    private List<ChaptersBean> chapters;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChaptersBean> chapters) {
        this.chapters = chapters;
    }
}
