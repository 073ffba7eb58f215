/*
 * Only holds the attached view as a ContactView and sends no requests itself; attachView must
 * receive a view implementing ContactView.
 */
package com.talrinex.phone.core.mine.presenter;

import android.content.Context;

import com.talrinex.phone.core.mine.view.ContactView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

public class ContactAnsPresenter extends BasePresenter{

      ContactView mContactView;
    public ContactAnsPresenter(Context context) {
        super(context);
    }
    public void attachView(BaseView view) {
        super.attachView(view);
        mContactView = (ContactView) view;
    }
}
