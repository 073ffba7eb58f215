package com.talrinex.phone.customview.autoVerifyCode.callback;

/**
 * Told the code that was filled in from an SMS.
 */
public interface OnInputCompleteListener {
    void onInputComplete(String code);
}
