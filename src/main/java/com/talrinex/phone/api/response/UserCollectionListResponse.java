/*
 * Envelope whose data is a UseCollectionBean holding a list and its totalItem count.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.UseCollectionBean;

public class UserCollectionListResponse extends BaseResponse {
    private UseCollectionBean data;

    public UseCollectionBean getData() {
        return data;
    }
}
