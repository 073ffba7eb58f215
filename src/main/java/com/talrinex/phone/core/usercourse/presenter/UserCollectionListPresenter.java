/*
 * Loads one page of the user's collection list and routes the outcome to the attached
 * UserCollectionListView. The request carries the page number, the page size and the stored token.
 * On success, the total item count becomes a page count, or the view is told the list is empty
 * when the first page has nothing. Call errors, network failures and other statuses each go to
 * their own view method, and the last one carries the server message.
 */
package com.talrinex.phone.core.usercourse.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.UserCollectionListResponse;
import com.talrinex.phone.core.usercourse.view.UserCollectionListView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserCollectionListPresenter extends BasePresenter{
    UserCollectionListView  mUserCollectionListView;

    public UserCollectionListPresenter(Context base) {
        super(base);
    }

    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        // The callbacks rely on this field, so attachView must run before any result arrives. A
        // view that is not a UserCollectionListView fails the cast.
        mUserCollectionListView = (UserCollectionListView) baseView;
    }

    /**
     * pageSize must be positive, because the page count is divided by it on success.
     */
    public void getUserCollectionList(final  int pageIndex, final int pageSize){
        Map<String, String> params = new HashMap<>(16);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("token", SPUtils.getToken());
        ApiHelper.userCollectionList(params, new EntityCallBack<UserCollectionListResponse>(UserCollectionListResponse.class) {

            @Override
            public void onSuccess(UserCollectionListResponse response) {
                int count = response.getData().getTotalItem();
                // Only an empty first page counts as empty data. With count 0 on page 2, the else
                // branch runs and (0 - 1) / pageSize + 1 gives 1, because Java integer division
                // turns -1 / 10 into 0.
                if(count == 0 && pageIndex ==1){
                    mUserCollectionListView.emptyData();
                }else{
                    // Rounded up: 25 items at 10 per page gives 3 pages, 20 items gives 2.
                    int allPages = (count - 1) / pageSize + 1;
                    mUserCollectionListView.getUserCollectionSuccess(response.getData(), allPages);
                }
            }

            @Override
            public void onError(Call call, Exception e, UserCollectionListResponse response) {
                mUserCollectionListView.systemError();
            }

            @Override
            public void onNetworkError() {
                mUserCollectionListView.netError();
            }

            @Override
            public void onOtherStatus(String status, UserCollectionListResponse response) {
                mUserCollectionListView.getUserCollectionFaild(response.getMsg());
            }
        });
    }
}
