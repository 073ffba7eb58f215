/*
 * Callbacks a category detail page implements to receive three separate query results: the page's
 * main data, a top list of live items and a bottom recommendation list, each with a success method
 * carrying the data and a failure method carrying a code and message.
 */
package com.talrinex.phone.core.category.view;

import com.talrinex.phone.api.response.HomeCateDetailRecommendResponse;
import com.talrinex.phone.api.response.HomeCateDetailResponse;
import com.talrinex.phone.api.response.HomeCenterInfoResponse;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

public interface QueryCatePageDetailView extends BaseView {
    void queryCatePageDetailSuccess(HomeCateDetailResponse.DataBean data);

    void queryCatePageDetailFailed(int code, String msg);

    void queryCatePageDetailTopLiveSuccess(List<HomeCenterInfoResponse.liveListItem> list);

    void queryCatePageDetailTopLiveFailed(int code, String msg);

    void queryCatePageDetailBottomRecommendSuccess(List<HomeCateDetailRecommendResponse.DataBean> list);

    void queryCatePageDetailBottomRecommendFailed(int code, String msg);

}
