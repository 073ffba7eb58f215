package com.talrinex.phone.api.response;

import java.util.List;

/**
 * queryHomeCenterInfo: the live lessons on the home page.
 */
public class HomeCenterInfoResponse extends BaseResponse {
    private List<liveListItem> data;

    public List<liveListItem> getData() {
        return data;
    }

    public static class liveListItem extends HomeCateDetailTopLiveResponse.DataBean {
    }
}
