/*
 * Callback contract for a delete-order request: success carries index and position, failure
 * carries a ViewType or a message.
 */
package com.talrinex.phone.core.order.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.mvp.BaseView;

public interface DeleteOrderView extends BaseView {
    void deleteOrderSuccess(Integer index, Integer position);

    void deleteOrderFailed(ViewType viewType);

    void deleteOtherError(String message);
}
