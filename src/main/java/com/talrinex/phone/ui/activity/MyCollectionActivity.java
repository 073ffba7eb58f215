/*
 * Shows the teachers the user follows in a paged RecyclerView. Page numbers start at 1, and each
 * request asks for PAGE_SIZE rows. A failed page request rolls mPageIndex back, so the next scroll
 * asks for the same page again. An unfollow stores the swiped row's position in mDeletePos, and
 * the row is removed only after the server confirms.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.CollectionTeacherListAdapter;
import com.talrinex.phone.api.module.ListBean;
import com.talrinex.phone.api.module.UseCollectionBean;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.usercourse.presenter.UserCollectionListPresenter;
import com.talrinex.phone.core.usercourse.presenter.UserCollectionTeacherPresenter;
import com.talrinex.phone.core.usercourse.view.UserCollectionListView;
import com.talrinex.phone.core.usercourse.view.UserCollectionTeacherView;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注: the teachers the user follows (getListTeacher, paged); swiping a row unfollows
 * (collectTeacher).
 */
public class MyCollectionActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final int PAGE_SIZE = 20;

    private TextView mTvEmpty;
    private RecyclerView mRecyclerView;
    private CollectionTeacherListAdapter mAdapter;
    private List<ListBean> mList = new ArrayList<>();
    /**
     * mPageIndex is the last page requested, counting from 1. mPageCount is the total the server
     * reported, and it starts at 1 until the first reply.
     */
    private int mPageIndex = 1;
    private int mPageCount = 1;
    /**
     * The position of the row waiting for an unfollow reply. It holds one position at a time.
     */
    private int mDeletePos;
    private UserCollectionListPresenter mListPresenter;
    private UserCollectionTeacherPresenter mTeacherPresenter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void init() {
        setTitle("我的关注");
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_collection);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CollectionTeacherListAdapter(this, mList);
        mAdapter.setOnDelListener(new CollectionTeacherListAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos, String teacherId) {
                // Saved because collectionTeacherSuccess receives no position.
                mDeletePos = pos;
                progressDialog.show();
                mTeacherPresenter.cancelCollection(teacherId, "0");
            }

            @Override
            public void onTop(int pos) {
            }
        });
        // Load-more is triggered when the list scrolls near its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mListPresenter = new UserCollectionListPresenter(this);
        mListPresenter.attachView(mListView);
        mTeacherPresenter = new UserCollectionTeacherPresenter(this);
        mTeacherPresenter.attachView(mTeacherView);
        progressDialog.show();
        mListPresenter.getUserCollectionList(mPageIndex, PAGE_SIZE);
    }

    @Override
    public void onLoadMoreRequested() {
        // Once the last reported page is loaded, loadMoreEnd(false) shows the end-of-list footer
        // and no request is sent.
        if (mPageIndex >= mPageCount) {
            mAdapter.loadMoreEnd(false);
            return;
        }
        // The index is bumped before the request, and the failure callbacks undo it.
        mPageIndex++;
        mListPresenter.getUserCollectionList(mPageIndex, PAGE_SIZE);
    }

    private UserCollectionListView mListView = new UserCollectionListView() {
        @Override
        public void systemError() {
            progressDialog.dismiss();
            // Undoes the bump. If page 3 fails, the index returns to 2, so the next load-more asks
            // for 3 again. Page 1 is never undone.
            if (mPageIndex > 1) {
                mPageIndex--;
            }
            mAdapter.loadMoreComplete();
            UIUtils.showSystemErorrToast();
        }

        @Override
        public void netError() {
            progressDialog.dismiss();
            if (mPageIndex > 1) {
                mPageIndex--;
            }
            mAdapter.loadMoreComplete();
            UIUtils.showNetErorrToast();
        }

        @Override
        public void getUserCollectionFaild(String msg) {
            progressDialog.dismiss();
            if (mPageIndex > 1) {
                mPageIndex--;
            }
            mAdapter.loadMoreComplete();
            UIUtils.showToast(msg);
        }

        @Override
        public void getUserCollectionSuccess(UseCollectionBean bean, int pageCount) {
            progressDialog.dismiss();
            // Updated on each success, so a changed total on the server is picked up on the next
            // scroll.
            mPageCount = pageCount;
            if (bean.getList() != null) {
                // Appends the page to the adapter's data. A null list adds nothing, but the empty
                // check still runs.
                mAdapter.addData(bean.getList());
            }
            mAdapter.loadMoreComplete();
            mTvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void emptyData() {
            progressDialog.dismiss();
            // loadMoreEnd(true) hides the load-more footer completely.
            mAdapter.loadMoreEnd(true);
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    };

    private UserCollectionTeacherView mTeacherView = new UserCollectionTeacherView() {
        @Override
        public void systemError() {
            progressDialog.dismiss();
            UIUtils.showSystemErorrToast();
        }

        @Override
        public void netError() {
            progressDialog.dismiss();
            UIUtils.showNetErorrToast();
        }

        @Override
        public void collectionTeacherFaild(String msg) {
            progressDialog.dismiss();
            UIUtils.showToast(msg);
        }

        @Override
        public void collectionTeacherSuccess() {
            progressDialog.dismiss();
            // Removes the row whose position was stored when it was swiped.
            mAdapter.remove(mDeletePos);
            mTvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }
    };
}
