/*
 * Extends BaseResponse with one LiveRoomInfo data field, read and written through a plain getter
 * and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.LiveRoomInfo;

public class LiveRoomInfoResponse extends BaseResponse {
    private LiveRoomInfo data;

    public LiveRoomInfo getData() {
        return data;
    }

    public void setData(LiveRoomInfo data) {
        this.data = data;
    }
}
