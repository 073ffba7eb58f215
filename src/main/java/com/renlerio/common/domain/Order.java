/*
 * Order record whose money amounts are strings, so any totals need parsing; orderDetails lists the
 * courses the order covers and is null until filled.
 */
package com.renlerio.common.domain;

import java.util.List;

/**
 * One order of qryOrder; status 1110 unpaid, 1111 paid, 1112 cancelled.
 */
public class Order {
    private String id;
    private String ordersNo;
    private String status;
    private String orderType;
    private String teacherMethod;
    private String title;
    private String cateName;
    private String icon;
    private String dueMoney;
    private String paidMoney;
    private String qqs;
    private List<OrderDetails> orderDetails;

    public String getId() {
        return id;
    }

    public String getOrdersNo() {
        return ordersNo;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status is the only writable field, so a caller can mark an order in place, for example from
     * 1110 to 1112 once it is cancelled, without fetching it again.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getTeacherMethod() {
        return teacherMethod;
    }

    public String getTitle() {
        return title;
    }

    public String getCateName() {
        return cateName;
    }

    public String getIcon() {
        return icon;
    }

    public String getDueMoney() {
        return dueMoney;
    }

    public String getPaidMoney() {
        return paidMoney;
    }

    public String getQqs() {
        return qqs;
    }

    public List<OrderDetails> getOrderDetails() {
        return orderDetails;
    }
}
