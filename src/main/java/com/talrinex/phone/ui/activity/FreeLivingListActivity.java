/*
 * Loads free live courses page by page into a RecyclerView. Each load goes through the presenter,
 * which answers through mFreeLivingListView, and that listener tells the adapter whether more
 * pages may follow. mPageIndex moves forward only after a non-empty page, so a failed page is
 * requested again on the next load-more. mUuid stays fixed for the life of the screen and is sent
 * with every request.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.FreeLivingAdapter;
import com.talrinex.phone.api.response.FreeLivingListData;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.course.presenter.FreeLivingListPresenter;
import com.talrinex.phone.core.course.view.FreeLivingListView;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 免费直播: the paged list of free live courses for the local interests (freeLivingList).
 */
public class FreeLivingListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final int PAGE_SIZE = 10;

    private FreeLivingAdapter mAdapter;
    private FreeLivingListPresenter mPresenter;
    /**
     * Pages are 1-based, and this value holds the next page to request.
     */
    private int mPageIndex = 1;
    private String mUuid = UUID.randomUUID().toString();

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FreeLivingListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_living_list;
    }

    @Override
    public void init() {
        setTitle("免费直播");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_living);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FreeLivingAdapter(new ArrayList<FreeLivingListData.ResultsBean>());
        mAdapter.setmActivity(this);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mAdapter);
        mPresenter = new FreeLivingListPresenter(this);
        mPresenter.attachView(mFreeLivingListView);
        // The dialog is shown only for the first page, but every reply dismisses it.
        progressDialog.show();
        mPresenter.getLivingCourseList(mPageIndex, PAGE_SIZE, mUuid, "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests mPageIndex as it stands, which is the next page after a success and the same
        // page again after a failure.
        mPresenter.getLivingCourseList(mPageIndex, PAGE_SIZE, mUuid, "");
    }

    private FreeLivingListView mFreeLivingListView = new FreeLivingListView() {
        @Override
        public void getLivingListSuccess(FreeLivingListData data) {
            progressDialog.dismiss();
            List<FreeLivingListData.ResultsBean> results = data == null ? null : data.getResults();
            if (results == null || results.size() == 0) {
                // For an empty reply, passing true on page 1 tells BaseQuickAdapter to hide the
                // end-of-list footer. On a later page the footer stays, so exactly 20 courses end
                // with an empty request for page 3 and a visible footer.
                mAdapter.loadMoreEnd(mPageIndex == 1);
                return;
            }
            mAdapter.addData(results);
            mPageIndex++;
            // A short page ends the list without another request. With 23 courses the pages hold
            // 10, 10 and 3, so the third page stops the loading and leaves mPageIndex at 4.
            if (results.size() < PAGE_SIZE) {
                mAdapter.loadMoreEnd(false);
            } else {
                // A full page may have more after it, so loading is re-armed for the next scroll
                // to the end.
                mAdapter.loadMoreComplete();
            }
        }

        @Override
        public void getLivingListFailed(String message) {
            progressDialog.dismiss();
            // Re-arms load-more after a failure, so scrolling to the end retries the same page.
            mAdapter.loadMoreComplete();
            UIUtils.showToast(message);
        }

        @Override
        public void systemError() {
            progressDialog.dismiss();
            mAdapter.loadMoreComplete();
            UIUtils.showSystemErorrToast();
        }

        @Override
        public void netError() {
            progressDialog.dismiss();
            mAdapter.loadMoreComplete();
            UIUtils.showNetErorrToast();
        }
    };
}
