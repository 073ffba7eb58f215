/*
 * Callback contract for querying one order: the view receives the fetched order info, a ViewType
 * on failure, HuaBei installment info, or a list of strings about earlier HuaBei payment.
 */
package com.talrinex.phone.core.order.view;

import com.renlerio.common.domain.OrderInfoForId;
import com.renlerio.common.domain.OrderPayHuaBeiInfo;
import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

public interface QueryOrderInfoView extends BaseView {

    void queryOrderFailed(ViewType viewType);

    void queryOrderSuccess(OrderInfoForId orderInfoForId);

    /**
     * 花呗分期
     *
     * @param orderPayHuaBeiInfo
     */
    void queryOrderHuaBeiSuccess(OrderPayHuaBeiInfo orderPayHuaBeiInfo);

    /**
     * 是否支付过 花呗分期
     *
     * @param StringList
     */
    void queryOrderPaySuccess(List<String> StringList);


}
