/*
 * Envelope whose data is a QueryOrderBean holding the order count and list.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.QueryOrderBean;

public class QueryOrderResponse extends BaseResponse {
    private QueryOrderBean data;

    public QueryOrderBean getData() {
        return data;
    }
}
