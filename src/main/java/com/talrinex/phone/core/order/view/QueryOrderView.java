/*
 * Callback contract for an order query, delivering either a QueryOrderBean or the ViewType that
 * describes the failure.
 */
package com.talrinex.phone.core.order.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.QueryOrderBean;
import com.talrinex.phone.mvp.BaseView;

public interface QueryOrderView extends BaseView {
    void queryOrderFailed(ViewType viewType);

    void queryOrderSuccess(QueryOrderBean orderBean);
}
