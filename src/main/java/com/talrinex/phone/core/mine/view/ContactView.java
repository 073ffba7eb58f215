/*
 * Callbacks a screen implements to receive the user's MyInfoNew record after an info request, or a
 * failure message string.
 */
package com.talrinex.phone.core.mine.view;

import com.talrinex.phone.api.module.MyInfoNew;
import com.talrinex.phone.mvp.BaseView;

public interface ContactView extends BaseView {
    void getInfoSuccess(MyInfoNew myInfoNew);
    void getInfoFailed(String msg);
}
