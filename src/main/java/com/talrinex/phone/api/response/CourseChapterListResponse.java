/*
 * Extends BaseResponse with a list of ChapterInfoItem entries as data; the getter returns the
 * stored list itself, not a copy.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.ChapterInfoItem;

import java.util.List;

public class CourseChapterListResponse extends BaseResponse {
    private List<ChapterInfoItem> data;

    public List<ChapterInfoItem> getData() {
        return data;
    }

    public void setData(List<ChapterInfoItem> data) {
        this.data = data;
    }
}
