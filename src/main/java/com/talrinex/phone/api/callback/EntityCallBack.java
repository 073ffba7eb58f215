/*
 * Parses a response body with Gson into the BaseResponse subclass given to the constructor, then
 * dispatches on its status string. Status "0" goes to onSuccess, "6101" logs the user out with no
 * callback, and any other status goes to onOtherStatus. A parse failure ends as a null result,
 * which onResponse turns into onError with all-null arguments.
 */
package com.talrinex.phone.api.callback;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.talrinex.phone.api.response.BaseResponse;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.util.UIUtils;

import okhttp3.ResponseBody;

public abstract class EntityCallBack<T extends BaseResponse> extends BaseCallback<T> {


    /**
     * Set from a raw Class, so the cast of the parsed object to T is unchecked.
     */
    private Class<T> mClazz;

    public EntityCallBack(Class clazz) {
        mClazz = clazz;
    }


    @Override
    public T convertData(ResponseBody body, String url) {
        try {
            Gson gson = new Gson();
            String str = body.string()
                    .replace("data\":\"\"", "data\":{}");
            LogUtil.d("##### 后台返回str =" + str + "  url =" + url);
            BaseResponse response = gson.fromJson(str, mClazz);
            // Non-zero statuses are only reported here; the parsed response is still returned and
            // dispatched.
            if (!"0".equals(response.getStatus())) {
                LogManager.reportError(str, url, response.getStatus());
            }
            return (T) response;
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
        return null;
    }

    @Override
    public void onResponse(T response, int id) {
        try {
            if (response == null) {
                onError(null, null, null);
                return;
            }
            String status = response.getStatus();
            switch (status) {
                case "0":
                    onSuccess(response);
                    break;
                case "6101":
                    SystemHelp.logout(UIUtils.getContext());
                    break;
                default:
                    onOtherStatus(status, response);
                    break;
            }
        } catch (Exception e) {
            onError(null, e, response);
        }
    }
}
