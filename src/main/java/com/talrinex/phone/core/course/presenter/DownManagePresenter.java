/*
 * Requests the download-management list for a course and class and passes it to the attached
 * download view. Pages hold 100 items, and the page total is worked out from the server's total
 * count. Failures go to systemError, netError or downManageFailed.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.talrinex.phone.adapter.DownMessageItem;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.DownMessageItemResponse;
import com.talrinex.phone.core.course.view.DownManageView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DownManagePresenter extends BasePresenter {
    /**
     * Assigned only in attachView. It must be set before initDownMessage's callbacks fire.
     */
    DownManageView mDownManageView;

    public DownManagePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mDownManageView = (DownManageView) view;
    }


    /**
     *下载管理的请求
     */

    public void initDownMessage(final String courseId, final String classId, final int pageIndex, String hasVideo) {
        Map<String,String> paramsMap = new HashMap<>(16);


        paramsMap.put("courseId", courseId);
        paramsMap.put("classId", classId);
        paramsMap.put("token", SPUtils.getToken());
        // Unlike the chapter requests, this endpoint takes the page number under the key
        // pageIndex, not pageNo.
        paramsMap.put("pageIndex",pageIndex+"");
        // The page size is fixed at 100, and the divisor in onSuccess must stay equal to it.
        paramsMap.put("pageSize", "100");
        // hasVideo is forwarded exactly as the caller gives it.
        paramsMap.put("hasVideo", hasVideo);
        ApiHelper.getDownMessageList(paramsMap, new EntityCallBack<DownMessageItemResponse>(DownMessageItemResponse.class) {
            @Override
            public void onSuccess(DownMessageItemResponse response) {
                DownMessageItem downMessage = response.getData();
                int count = downMessage.getTotalCount();
                // Only an empty first page counts as empty. A zero total on page 2 or later still
                // reaches downManageSuccess, with 1 page.
                if (count == 0 && pageIndex == 1) {
                    mDownManageView.emptyData();
                }else {
                    // A total of 250 gives (250 - 1) / 100 + 1 = 3 pages, 200 gives 2, and 99 gives 1.
                    int pageCount = (count - 1) / 100;
                    // Only the data and the page total are passed. The raw count is not passed
                    // here, unlike the chapter list.
                    mDownManageView.downManageSuccess(downMessage, pageCount + 1);
                }
            }

            @Override
            public void onError(Call call, Exception exc, DownMessageItemResponse response) {
                // 系统错误
                mDownManageView.systemError();
            }

            @Override
            public void onNetworkError() {// 网络错误
                mDownManageView.netError();
            }

            @Override
            public void onOtherStatus(String statusCode, DownMessageItemResponse response) {
                // 其他错误
                mDownManageView.downManageFailed(response.getMsg());
            }
        });
    }

}
