/*
 * Extends BaseResponse with one data field of the adapter package's ClassCateChapters type, with
 * plain accessors.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.adapter.ClassCateChapters;

public class ClassChapterItemResponse extends BaseResponse{
    private ClassCateChapters data;

    public ClassCateChapters getData() {
        return data;
    }

    public void setData(ClassCateChapters data) {
        this.data = data;
    }
}
