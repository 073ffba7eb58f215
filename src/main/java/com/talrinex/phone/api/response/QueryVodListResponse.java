/*
 * Envelope whose data is directly a list of VodItemBean, with no total count or paging wrapper.
 */
package com.talrinex.phone.api.response;

import com.renlerio.common.domain.VodItemBean;
import java.util.List;

public class QueryVodListResponse extends BaseResponse {
    private List<VodItemBean> data;

    public List<VodItemBean> getData() {
        return data;
    }
}
