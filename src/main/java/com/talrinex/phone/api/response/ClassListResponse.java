/*
 * Envelope whose data field is a list of class entries; status and msg come from BaseResponse.
 */
package com.talrinex.phone.api.response;

import com.renlerio.common.domain.ClassBean;
import java.util.List;

public class ClassListResponse extends BaseResponse {
    private List<ClassBean> data;

    public List<ClassBean> getData() {
        return data;
    }
}
