/*
 * Callbacks for a tip request: a URL on success, or failure.
 */
package com.talrinex.phone.core.homework.view;

import com.talrinex.phone.mvp.BaseView;

public interface HomeworkTipView extends BaseView {
    public void  getTipSuccess(String url);
    public void  getTipFaild();
}
