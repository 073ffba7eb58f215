// Stand-in for the instalment pay SDK com.ixlelor (missing classes, not served): only the members this app calls.
package com.ixlelor.core;

public interface PayCallback {
    void onOpenSuccess();

    void onPayResult(PayResult result);
}
