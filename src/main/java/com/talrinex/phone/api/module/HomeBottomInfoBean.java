/*
 * Read-only page of the home feed: the page index, the page count and the entries of this page.
 */
package com.talrinex.phone.api.module;

import java.util.List;

/**
 * queryHomeBottomInfo data: one page of the home feed.
 */
public class HomeBottomInfoBean {
    private int pageIndex;
    /**
     * Comparing pageIndex with totalPage tells whether another page can be requested.
     */
    private int totalPage;
    private List<ResultsBean> results;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultsBean> getResults() {
        return results;
    }
}
