/*
 * Extends BaseResponse with one TopBannerBean data field, so the banner's TopLargerMap sits one
 * level down inside data.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.TopBannerBean;

public class HomeTopBannerResponse extends BaseResponse {
        private TopBannerBean data;

    public TopBannerBean getData() {
        return data;
    }

    public void setData(TopBannerBean data) {
        this.data = data;
    }
}
