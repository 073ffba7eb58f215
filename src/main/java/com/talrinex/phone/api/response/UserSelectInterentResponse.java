/*
 * Envelope whose data is one UserSelectInterent object; status and msg are inherited from
 * BaseResponse.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.UserSelectInterent;

public class UserSelectInterentResponse extends BaseResponse {
    private UserSelectInterent data;

    public UserSelectInterent getData() {
        return data;
    }
}
