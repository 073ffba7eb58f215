/*
 * Checks the user's VIP state and reports it to an attached QueryIsVipView as an int. Unlike the
 * other presenters here, failures never reach the view. Errors optionally show a toast, and one
 * specific status logs the user out through SystemHelp using the presenter's mContext. A
 * successful reply whose status is not "0", or that has no data object, is silently dropped.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.main.view.QueryIsVipView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class QueryIsVipPresenter extends BasePresenter{
    QueryIsVipView queryIsVipView;
    public QueryIsVipPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        queryIsVipView = (QueryIsVipView) view;
    }

    /**
     * isShowErroTip only controls the two toasts; it has no effect on success or on the logout
     * path.
     */
    public void queryIsVip(final boolean isShowErroTip){
        Map<String, String> params = new HashMap<>();

        ApiHelper.checkIsVip(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                if ("0".equals(object.optString("status"))) {
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        // optInt yields 0 when state is absent or not a number, so a missing field
                        // reads as state 0.
                        int state = data.optInt("state");
                        queryIsVipView.queryVipSuccess(state);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject object) {
                if ( isShowErroTip ) {
                    UIUtils.showSystemErorrToast();
                }
            }

            @Override
            public void onNetworkError() {
                if ( isShowErroTip ) {
                    // Network failures show a fixed-text toast, while other errors use the shared
                    // UIUtils system-error toast.
                    ToastUtils.showShort("网络异常,请检查网络");
                }
            }

            @Override
            public void onOtherStatus(String status, JSONObject object) {
                // Only status "6101" has an effect here; any other status is ignored, with no
                // toast and no view call.
                if ("6101".equals(status)){
                    SystemHelp.logout(mContext);
                }
            }
        });
    }
}
