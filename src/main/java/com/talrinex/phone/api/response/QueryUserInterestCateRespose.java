/*
 * Envelope whose data is a single CateBean; status and msg come from BaseResponse.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.CateBean;

public class QueryUserInterestCateRespose extends BaseResponse {
    private CateBean data;

    public CateBean getData() {
        return data;
    }
}
