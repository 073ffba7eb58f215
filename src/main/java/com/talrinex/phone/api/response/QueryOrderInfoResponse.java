/*
 * Envelope whose data is one OrderInfoForId object; status and msg are inherited.
 */
package com.talrinex.phone.api.response;

import com.renlerio.common.domain.OrderInfoForId;

public class QueryOrderInfoResponse extends BaseResponse {
    private OrderInfoForId data;

    public OrderInfoForId getData() {
        return data;
    }
}
