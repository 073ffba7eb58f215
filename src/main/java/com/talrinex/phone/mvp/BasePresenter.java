package com.talrinex.phone.mvp;

import android.content.Context;

/**
 * Base of the MVP presenters: keeps the Context it was made with and the view attached to it.
 * Subclasses override attachView, call super and cast the view to their own view interface.
 */
public class BasePresenter {

    protected Context mContext;
    protected BaseView mView;

    public BasePresenter(Context context) {
        mContext = context;
    }

    public void attachView(BaseView view) {
        mView = view;
    }
}
