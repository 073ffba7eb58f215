/*
 * Adapts the okhttputils Callback so that subclasses only turn a response body into a value and
 * react to the outcome. parseNetworkResponse drops failed responses and absent bodies, then hands
 * the body and the request URL to convertData. onError sends unknown-host failures to
 * onNetworkError. It reports every other failure to LogManager and passes it on to the
 * three-argument onError.
 */
package com.talrinex.phone.api.callback;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.talrinex.phone.manager.LogManager;
import com.zhy.http.okhttp.callback.Callback;

import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseCallback<T> extends Callback<T> {


    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // Non-2xx responses produce null instead of parsed data; EntityCallBack and JsonCallBack
        // treat a null response in onResponse as an error.
        if (!response.isSuccessful()){
            return null;
        }
        String url = response.request().url().toString();
        ResponseBody body = response.body();
        if(body == null) return null;
        // Any exception from convertData is passed on to the error callback.
        return convertData(body, url);
    }

    public abstract T convertData(ResponseBody body, String url);

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.d(e.getMessage());
        // An unknown host goes to onNetworkError alone and is not reported to LogManager.
        if (e instanceof UnknownHostException) {
            onNetworkError();
        } else {
            LogManager.reportSystemError(e, call.request().url().toString());
            onError(call, e, null);
        }
        try {
            if (call.request() != null && call.request().url() != null && call.request().url().toString() != null) {
                Log.e("net_error", "net_error" + " url =" + call.request().url().toString());
            }
        } catch (Exception ee) {
        }
    }

    public abstract void onNetworkError();

    public abstract void onError(Call call, Exception e, T response);

    public abstract void onSuccess(T response);

    public abstract void onOtherStatus(String status, T response);

}
