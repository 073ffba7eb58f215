/*
 * Fetches the video list for a course class, marks the items already fully downloaded, and
 * delivers the list to VodListSelectView on the UI thread. The marking runs on a new background
 * thread. That thread reads every stored download record, compares video ids, and posts the result
 * back with runOnUiThread. This is why the constructor takes an Activity rather than a plain
 * Context. A missing or empty list skips the thread and goes to the view at once. Errors map to
 * netError, to systemError, or to getVodListFailed with the server's message.
 */
package com.talrinex.phone.core.course.presenter;

import android.app.Activity;

import com.renlerio.common.domain.VodItemBean;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.QueryVodListResponse;
import com.talrinex.phone.core.course.view.VodListSelectView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class VodListPresenter extends BasePresenter {
    VodListSelectView mSelectView;
    /**
     * Kept as an Activity so it can be used both for runOnUiThread and for the download database
     * lookup.
     */
    private Activity mContext;

    public VodListPresenter(Activity activity) {
        super(activity);
        mContext = activity;
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mSelectView = (VodListSelectView) view;
    }

    public void qryVodList(String courseId,String classId) {

        Map<String, String> params = new HashMap<>(16);
        params.put("courseId", courseId);
        params.put("classId", classId);
        ApiHelper.qryVodList(params, new EntityCallBack<QueryVodListResponse>(QueryVodListResponse.class) {
            @Override
            public void onSuccess(QueryVodListResponse response) {
                // A null response or an empty list is passed to the view as an empty list.
                if (response != null && response.getData() != null && response.getData().size()>0) {
                    // Mark videos already fully downloaded, off the UI thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The list objects from the response are changed in place and then
                            // passed on, so the view receives the marked items.
                            final List<VodItemBean> vodList = response.getData();
                            // All download records are read once. Each item then scans the records
                            // until it finds a match, so the work grows with the number of videos
                            // times the number of records.
                            List<PolyvDownloadInfo> downloadlist =PolyvDownloadSQLiteHelper.getInstance(mContext).getAll();
                            for(VodItemBean item : vodList){
                                for(PolyvDownloadInfo downloadInfo : downloadlist){
                                    // A record counts as complete only when percent is at least
                                    // 100 and also equals total. Percent 100 with total 100
                                    // matches; percent 100 with total 200 does not.
                                    if(downloadInfo.getPercent() >=100 && downloadInfo.getPercent() == downloadInfo.getTotal())
                                        if(item.getVideoId().equals(downloadInfo.getVideoId())){
                                            item.setLocaHas(true);
                                            // The scan stops at the first matching record for this
                                            // item. Items with no match keep whatever flag they
                                            // already had.
                                            break;
                                        }
                                }
                            }
                            // The view must be updated on the main thread, so the result is posted
                            // back to it.
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSelectView.getVodList(vodList);
                                }
                            });
                        }
                    }).start();
                } else {
                    // Delivered directly, without starting the thread or checking downloads.
                    mSelectView.getVodList(new ArrayList<VodItemBean>());
                }
            }

            @Override
            public void onError(Call call, Exception e, QueryVodListResponse response) {
                mSelectView.systemError();
            }

            @Override
            public void onNetworkError() {
                mSelectView.netError();
            }

            @Override
            public void onOtherStatus(String status, QueryVodListResponse response) {
                // response.getMsg() is read directly, so this path needs a non-null response.
                mSelectView.getVodListFailed(response.getMsg());
            }
        });
    }
}
