/*
 * Envelope whose data is a single RecallInfo object; status and msg are inherited.
 */
package com.talrinex.phone.api.response;

import com.renlerio.common.domain.RecallInfo;

public class RecallInfoResponse extends BaseResponse {
    private RecallInfo data;

    public RecallInfo getData() {
        return data;
    }
}
