/*
 * Envelope whose data is one OrderPayHuaBeiInfo object, without list or paging fields.
 */
package com.talrinex.phone.api.response;

import com.renlerio.common.domain.OrderPayHuaBeiInfo;

public class QueryOrderHuaBeiResponse extends BaseResponse {
    private OrderPayHuaBeiInfo data;

    public OrderPayHuaBeiInfo getData() {
        return data;
    }
}
