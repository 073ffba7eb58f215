/*
 * Serves the attached UserLiveCourseView with two independent requests. getUserLiveCourseList goes
 * through ApiHelper and forwards the start date and items, or reports empty data.
 * getCourseCanlendar calls OkHttpUtils directly with the headers from ApiBase.getLogoutHeader,
 * parses the status and data fields itself, and hands calendar dates to the view as strings. Its
 * transport errors go to LogManager and a progress HUD, not to the view.
 */
package com.talrinex.phone.core.usercourse.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.renlerio.common.config.Constant;
import com.renlerio.common.manager.HintManager;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.LiveCourseReponse;
import com.talrinex.phone.core.usercourse.view.UserLiveCourseView;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SVProgressHUD;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class UserLiveCourssePresenter extends BasePresenter {
    UserLiveCourseView userLiveCourseView;

    public UserLiveCourssePresenter(Context base) {
        super(base);
    }

    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        // Both request paths read this field, so attachView must run before either response
        // arrives. A view that is not a UserLiveCourseView fails the cast.
        userLiveCourseView = (UserLiveCourseView) baseView;
    }

    public void getUserLiveCourseList(String timestamp, int offSet) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("offSet", offSet + "");

        ApiHelper.getUserLiveCourseListNew(params, new EntityCallBack<LiveCourseReponse>(LiveCourseReponse.class) {

            @Override
            public void onSuccess(LiveCourseReponse response) {
                // A null data block, a null item list or an empty item list leads to emptyData.
                // Otherwise the items are forwarded unchanged with the start date and the constant
                // 10.
                if (response.getData() != null && response.getData().getItems() != null && response.getData().getItems().size() != 0) {
                    userLiveCourseView.getUserCourseSuccess(response.getData().getStartDate(), response.getData().getItems(), 10);
                } else {
                    userLiveCourseView.emptyData();
                }
            }

            @Override
            public void onError(Call call, Exception e, LiveCourseReponse response) {
                userLiveCourseView.systemError();
            }

            @Override
            public void onNetworkError() {
                userLiveCourseView.netError();
            }

            @Override
            public void onOtherStatus(String status, LiveCourseReponse response) {
                userLiveCourseView.getUserCourseFaild(response.getMsg());
            }
        });
    }

    public void getCourseCanlendar(final Context mContext, int offset) {
        // params is final because the error callback reuses it when it reports the failure.
        final Map<String, String> params = new HashMap<>();
        params.put("terminalType", "2");
        params.put("offset", offset + "");
        OkHttpUtils.get()
                .url(Constant.courseCalendar)
                .params(params)
                .headers(ApiBase.getLogoutHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The failure is logged with the request parameters and the endpoint
                        // before the network-error hint is shown on mContext. The view is not
                        // notified on this path.
                        LogManager.reportSystemError(params, e, Constant.courseCalendar);
                        SVProgressHUD.showErrorWithStatus(mContext, HintManager.NETWORK_ERROR);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status is compared as a string, so only an exact "0" counts as
                            // success. A missing status gives an empty string and goes to the
                            // failure branch.
                            if ("0".equals(jsonObject.optString("status"))) {
                                String dates = jsonObject.optString("data");
                                // When status is "0" but data is empty or missing, neither view
                                // callback runs.
                                if (!TextUtils.isEmpty(dates)) {
                                    // The dates arrive as a bracketed, comma-separated list
                                    String items = dates.replace("[", "").replace("]", "");
                                    // For example, "[a,b,c]" becomes "a,b,c" and then the list a,
                                    // b, c. Arrays.asList returns a fixed-size list, so the view
                                    // cannot add or remove entries.
                                    List<String> dateList = Arrays.asList(items.split(","));
                                    userLiveCourseView.getCourseCanlendarSuccess(dateList);
                                }
                            } else {
                                userLiveCourseView.getCourseCanendarFaild();
                            }
                        } catch (Exception e) {
                            userLiveCourseView.getCourseCanendarFaild();
                        }
                    }
                });
    }
}
