/*
 * Mutable form with one String field per input and a getter and setter for each. No validation,
 * trimming or conversion happens here, so amounts and the loan cycle are kept as whatever text was
 * set. Every field starts null, and a getter on an unset field returns null.
 */
package com.talrinex.phone.domain;

/**
 * The Fenqile loan form sent by saveInfo.
 */
public class fqlSubmitBean {
    private String name;
    /**
     * Stored as given; no format or length check is made on the ID number.
     */
    private String idCard;
    private String identityType;
    private String education;
    private String qqAccount;
    private String collegeName;
    private String phone;
    private String courseName;
    /**
     * Money amounts are plain strings, so an empty or non-numeric value is accepted and nothing is
     * parsed or range-checked here.
     */
    private String applyMoney;
    private String loanMoney;
    /**
     * The cycle is also kept as text; its unit and allowed values are not enforced by this class.
     */
    private String loanCycle;
    private String ordersNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getQqAccount() {
        return qqAccount;
    }

    public void setQqAccount(String qqAccount) {
        this.qqAccount = qqAccount;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getLoanMoney() {
        return loanMoney;
    }

    public void setLoanMoney(String loanMoney) {
        this.loanMoney = loanMoney;
    }

    public String getLoanCycle() {
        return loanCycle;
    }

    public void setLoanCycle(String loanCycle) {
        this.loanCycle = loanCycle;
    }

    public String getOrdersNo() {
        return ordersNo;
    }

    public void setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
    }
}
