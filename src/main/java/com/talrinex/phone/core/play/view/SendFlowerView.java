/*
 * Outcome callbacks for sending a flower; only the failure callback carries a message string.
 */
package com.talrinex.phone.core.play.view;

import com.talrinex.phone.mvp.BaseView;

public interface SendFlowerView extends BaseView {
 void sendFlowerSuccess();
 void sendFlowerFailed(String str);
}
