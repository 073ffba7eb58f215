/*
 * Fetches the user's profile with a token and passes it to a ContactView. getMyInfo builds a
 * one-entry request map, and the callback stores phone and account through SPUtils before handing
 * the data to the view. Error responses go to the view with the exception message, and network
 * failures show a HUD error. Other statuses either log out or report the request map and server
 * message. attachView must run before a response arrives, since onSuccess and onError read
 * mContactView.
 */
package com.talrinex.phone.core.mine.presenter;

import android.content.Context;

import com.renlerio.common.config.Constant;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.MyInfoNew;
import com.talrinex.phone.api.response.MyInfoResponseNew;
import com.talrinex.phone.core.mine.view.ContactView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SVProgressHUD;
import com.talrinex.phone.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ContactPresenter extends BasePresenter{

    ContactView mContactView;
    public ContactPresenter(Context context) {
        super(context);
    }
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the view does not implement ContactView.
        mContactView = (ContactView) view;
    }

    public void getMyInfo(String token) {
        // Declared final because the anonymous callback reuses it in onOtherStatus when reporting
        // an unexpected status.
        final Map<String, String> map = new HashMap<>(16);
        map.put("token", token);
        ApiHelper.getMyInfor(map,new EntityCallBack<MyInfoResponseNew>(MyInfoResponseNew.class) {

            @Override
            public void onSuccess(MyInfoResponseNew myInfoResponse) {
                MyInfoNew data = myInfoResponse.getData();
                // A response with no data or no user detail skips storing, but the view is still
                // called, possibly with null data.
                if (data != null && data.getUserDetail() != null) {
                    //存取用户手机号和账号
                    SPUtils.put(UIUtils.getContext(), "user_phone", data.getUserDetail().getPhone());
                    SPUtils.put(UIUtils.getContext(), "user_acount", data.getUserDetail().getAccount());
                }
                mContactView.getInfoSuccess(data);

            }

            @Override
            public void onError(Call call, Exception e, MyInfoResponseNew myInfoResponse) {
                mContactView.getInfoFailed(e.getMessage());

            }

            @Override
            public void onNetworkError() {
                SVProgressHUD.showErrorWithStatus(mContext, mContext.getString(R.string.error_network));

            }

            @Override
            public void onOtherStatus(String status, MyInfoResponseNew myInfoResponse) {
                // Status "6101" ends the session via SystemHelp.logout with no view callback. Any
                // other status sends the original request parameters and the server message to
                // LogManager.
                if ("6101".equals(status)) {
                    SystemHelp.logout(mContext);
                } else {
                    LogManager.reportDataError(map, myInfoResponse.getMsg(), Constant.myinfo);
                }
            }
        });
    }


}
