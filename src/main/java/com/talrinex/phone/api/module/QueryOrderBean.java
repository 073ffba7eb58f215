/*
 * Read-only holder of an order count and a list of orders; the count is stored apart from the
 * list, so it need not equal orders.size().
 */
package com.talrinex.phone.api.module;

import com.renlerio.common.domain.Order;
import java.util.List;

public class QueryOrderBean {
    private int count;
    private List<Order> orders;

    public int getCount() {
        return count;
    }

    public List<Order> getOrders() {
        return orders;
    }
}
