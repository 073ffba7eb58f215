/*
 * Envelope whose data is a list of HomeFootData, a type without fields. Category is a separate
 * read-only name with a click flag, and data does not refer to it.
 */
package com.talrinex.phone.api.response;

import java.util.List;

public class HomeFootDataResponse extends BaseResponse {
    private List<HomeFootData> data;

    public List<HomeFootData> getData() {
        return data;
    }

    public static class HomeFootData {
    }

    public static class Category {
        private String name;
        private boolean click;

        public String getName() {
            return name;
        }

        public boolean isClick() {
            return click;
        }
    }
}
