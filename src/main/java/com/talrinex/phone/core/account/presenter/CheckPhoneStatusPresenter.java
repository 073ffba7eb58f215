/*
 * Holds a CheckPhoneStatusView, which attachView sets by casting, so any other view type throws
 * ClassCastException. The presenter sends no requests itself.
 */
package com.talrinex.phone.core.account.presenter;

import android.content.Context;

import com.talrinex.phone.core.account.view.CheckPhoneStatusView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

public class CheckPhoneStatusPresenter extends BasePresenter {

    CheckPhoneStatusView checkPhoneStatusView;

    public CheckPhoneStatusPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        checkPhoneStatusView = (CheckPhoneStatusView)view;
    }

}
