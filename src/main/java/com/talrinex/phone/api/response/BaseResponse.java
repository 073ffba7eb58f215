package com.talrinex.phone.api.response;

/**
 * Envelope of every server answer: status ("0" success, "6101" token no longer valid, other
 * codes per endpoint) and msg. Subclasses add the endpoint's data field.
 */
public class BaseResponse {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
