/*
 * Callbacks for a paged collection query's outcomes: system or network error, a failure message,
 * empty data, or a UseCollectionBean with its page count.
 */
package com.talrinex.phone.core.usercourse.view;

import com.talrinex.phone.api.module.UseCollectionBean;
import com.talrinex.phone.mvp.BaseView;

public interface UserCollectionListView extends BaseView {

    void systemError();

    void netError();

    void getUserCollectionFaild(String msg);

    void getUserCollectionSuccess(UseCollectionBean bean, int pageCount);

    void emptyData();
}
