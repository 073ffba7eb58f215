// Stand-in for the instalment pay SDK com.ixlelor (missing classes, not served): only the members this app calls.
package com.ixlelor.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the context given at set-up for the SDK's own helpers. No payment is ever made:
 * doFqlPay reports a result with a non-zero code (not paid) on the main thread, unless a test
 * has set paidForTest.
 */
public class FqlPaySDK {
    /** Result code of a payment that was not made. */
    private static final int CODE_NOT_PAID = -1;
    private static Context context;
    /** Set only by test code that checks the paid branch; the app never sets it. */
    public static boolean paidForTest;

    public static Builder with(Context context) {
        FqlPaySDK.context = context;
        return new Builder();
    }

    public static Context getContext() {
        return context;
    }

    /** The stand-in shows no pay screens, so their look is not used. */
    public static void setCustomUI(UIConfig uiConfig) {
    }

    /** The stand-in keeps no user data, so there is nothing to clear. */
    public static void clearUserData() {
    }

    public static void doFqlPay(PayRequest request, final PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(paidForTest ? new PayResult(0, "支付成功") : new PayResult(CODE_NOT_PAID, "未完成支付"));
            }
        });
    }

    public static class Builder {
        public Builder setClientId(String clientId) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public void init() {
        }
    }
}
