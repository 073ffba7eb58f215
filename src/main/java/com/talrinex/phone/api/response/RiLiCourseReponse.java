/*
 * Envelope whose data is a plain list of RiLiCourseItem schedule entries, without paging or
 * counts.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.RiLiCourseItem;
import java.util.List;

public class RiLiCourseReponse extends BaseResponse {
    private List<RiLiCourseItem> data;

    public List<RiLiCourseItem> getData() {
        return data;
    }
}
