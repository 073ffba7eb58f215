package com.talrinex.phone.api.response;

import java.util.List;

/**
 * getPayTypes: result lists the pay type ids offered for the order.
 */
public class QueryOrderPayResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> result;

        public List<String> getResult() {
            return result;
        }
    }
}
