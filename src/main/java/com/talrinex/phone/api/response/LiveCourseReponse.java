/*
 * Extends BaseResponse with one LiveCourseItem data field, read and written through a plain getter
 * and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.LiveCourseItem;

public class LiveCourseReponse extends BaseResponse {
    private LiveCourseItem data;

    public LiveCourseItem getData() {
        return data;
    }

    public void setData(LiveCourseItem data) {
        this.data = data;
    }
}
