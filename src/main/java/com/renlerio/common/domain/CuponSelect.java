/*
 * Coupon choice with amount, minimum spend, scope text and validity window as strings; isSelect is
 * also a string and the only writable field, so selection is recorded by storing a string, not a
 * boolean.
 */
package com.renlerio.common.domain;

public class CuponSelect {
    private String amount;
    private String limitAmount;
    private String couponName;
    private String useScope;
    private String useScopeDesc;
    private String useStartTime;
    private String useEndTime;
    private String isSelect;

    public String getAmount() {
        return amount;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getUseScope() {
        return useScope;
    }

    public String getUseScopeDesc() {
        return useScopeDesc;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
