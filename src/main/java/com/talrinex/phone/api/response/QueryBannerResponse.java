/*
 * Envelope whose data is a single BannerBean object rather than a list.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.BannerBean;

public class QueryBannerResponse extends BaseResponse {
    private BannerBean data;

    public BannerBean getData() {
        return data;
    }
}
