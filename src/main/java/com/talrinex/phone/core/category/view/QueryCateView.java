/*
 * Callbacks for a category query that deliver raw JSON, either from the network or from a cache
 * read, plus distinct failure hooks.
 */
package com.talrinex.phone.core.category.view;

import com.talrinex.phone.mvp.BaseView;

import org.json.JSONObject;

public interface QueryCateView extends BaseView {

    void queryCateSuccess(JSONObject json);

    void queryCateFailed(String message);

    void systemError();

    void netError();

    void readCacheSusccess(JSONObject json);

    void readCacheFaild();

}
