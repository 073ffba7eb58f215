/*
 * Keeps a PhoneBindView cast from the view passed to attachView, and any other view type throws
 * ClassCastException there. The presenter itself makes no request.
 */
package com.talrinex.phone.core.account.presenter;

import android.content.Context;

import com.talrinex.phone.core.account.view.PhoneBindView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

public class QueryPhoneBindPresenter extends BasePresenter {

    PhoneBindView phoneBindView;

    public QueryPhoneBindPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        phoneBindView = (PhoneBindView) view;
    }

}
