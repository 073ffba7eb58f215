/*
 * Extends BaseResponse with one ClassChapters data field, the same payload type that
 * ClassChapterResponse uses.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.ClassChapters;

public class CourseChapterResponse extends BaseResponse {
    private ClassChapters data;

    public ClassChapters getData() {
        return data;
    }

    public void setData(ClassChapters data) {
        this.data = data;
    }
}
