// Stand-in for the JD Pay SDK com.jdpaysdk.author (not served): only the members this app calls.
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The pay screen: it closes at once, reporting that the payment was cancelled. */
public class JDPayActivity extends Activity {
    static final int JDPAY_RESULT_CODE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(JDPAY_RESULT_CODE, new Intent().putExtra("jdpay_Result", "{\"payStatus\":\"JDP_PAY_CANCEL\"}"));
        finish();
    }
}
