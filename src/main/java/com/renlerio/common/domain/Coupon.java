/*
 * Coupon record whose amount, minimum spend and validity window are kept as strings and read-only;
 * receiveNum is the only field with a setter, so it is the one value changed after loading.
 */
package com.renlerio.common.domain;

public class Coupon {
    private String id;
    private String couponName;
    private String amount;
    private String limitAmount;
    private String useScope;
    private String useStartTime;
    private String useEndTime;
    private String receiveNum;

    public String getId() {
        return id;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getAmount() {
        return amount;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public String getUseScope() {
        return useScope;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public String getReceiveNum() {
        return receiveNum;
    }

    /**
     * Stores the value as given, with no check on its format.
     */
    public void setReceiveNum(String receiveNum) {
        this.receiveNum = receiveNum;
    }
}
