/*
 * Extends BaseResponse with one data field of the adapter package's DownMessageItem type, plus
 * plain accessors.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.adapter.DownMessageItem;

public class DownMessageItemResponse extends BaseResponse{
    private DownMessageItem data;

    public DownMessageItem getData() {
        return data;
    }

    public void setData(DownMessageItem data) {
        this.data = data;
    }
}
