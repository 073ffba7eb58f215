/*
 * Extends BaseResponse with one FreeLivingListData data field and a plain getter and setter.
 */
package com.talrinex.phone.api.response;

public class FreeLivingListResponse extends BaseResponse {

    private FreeLivingListData data;

    public FreeLivingListData getData() {
        return data;
    }

    public void setData(FreeLivingListData data) {
        this.data = data;
    }
}
