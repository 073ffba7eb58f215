/*
 * Finishes a third-party login. shortcutLogin wraps the platform's key-value data and the
 * SHARE_MEDIA in a UMLoginParam and sends it through ApiHelper.shortcutLogin. On success, all
 * SPUtils values are cleared, the returned AccountUser is kept, its token is stored under "token"
 * and the view gets shortcutLoginSuccess. Errors and network failures send a fixed string resource
 * to shortcutLoginFailded, and other statuses send the server's msg. attachView must run first.
 */
package com.talrinex.phone.core.account.presenter;

import android.content.Context;

import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.AccountUser;
import com.talrinex.phone.api.request.UMLoginParam;
import com.talrinex.phone.api.response.LoginResponse;
import com.talrinex.phone.core.account.view.UMShareLoginView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.Call;

public class UMLoginPresenter extends BasePresenter {
    UMShareLoginView umShareLoginView;
    private AccountUser user;

    public UMLoginPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        umShareLoginView = (UMShareLoginView) view;
    }

    public void shortcutLogin(Map<String, String> param, SHARE_MEDIA shareMedia) {
        ApiHelper.shortcutLogin(new UMLoginParam(param, shareMedia), new EntityCallBack<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse response) {
                // Clearing comes before the put, so only the new token survives and everything
                // stored by an earlier session is dropped.
                SPUtils.clear(UIUtils.getContext());
                user = response.getData();
                SPUtils.put(UIUtils.getContext(), "token", user.getToken());
                umShareLoginView.shortcutLoginSuccess(user);
            }

            @Override
            public void onError(Call call, Exception e, LoginResponse response) {
                umShareLoginView.shortcutLoginFailded(mContext.getResources().getString((R.string.error_system)));
            }

            @Override
            public void onNetworkError() {
                umShareLoginView.shortcutLoginFailded(mContext.getResources().getString((R.string.error_network)));
            }

            @Override
            public void onOtherStatus(String status, LoginResponse response) {
                // response must be non-null here, and its msg goes to the view unchanged.
                umShareLoginView.shortcutLoginFailded(response.getMsg());
            }
        });
    }
}
