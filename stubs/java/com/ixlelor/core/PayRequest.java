// Stand-in for the instalment pay SDK com.ixlelor (missing classes, not served): only the members this app calls.
package com.ixlelor.core;

import org.json.JSONObject;

/** The order to pay; the stand-in pays nothing, so its details are not used. */
public class PayRequest {

    public PayRequest setRedirectUrl(String redirectUrl) {
        return this;
    }

    public PayRequest setAttach(JSONObject attach) {
        return this;
    }
}
