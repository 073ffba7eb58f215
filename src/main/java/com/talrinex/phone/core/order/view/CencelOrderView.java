/*
 * Callback contract a view implements to hear whether a cencel-order request failed or succeeded.
 */
package com.talrinex.phone.core.order.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.mvp.BaseView;

public interface CencelOrderView extends BaseView {

    void cencelOrderFailed(ViewType viewType);

    void cencelOrderSuccess(Integer index, Integer position);
}
