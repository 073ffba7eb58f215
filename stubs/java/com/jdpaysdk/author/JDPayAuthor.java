// Stand-in for the JD Pay SDK com.jdpaysdk.author (not served): only the members this app calls.
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the pay screen for the order; the payment is never made. The screen returns to the
 * caller's onActivityResult with result code 1024 and a "jdpay_Result" of JDP_PAY_CANCEL.
 */
public class JDPayAuthor {
    static final int JDPAY_REQUEST_CODE = 100;

    public void author(Activity activity, String orderId, String merchant, String appId, String signData, String extraInfo) {
        activity.startActivityForResult(new Intent(activity, JDPayActivity.class), JDPAY_REQUEST_CODE);
    }
}
