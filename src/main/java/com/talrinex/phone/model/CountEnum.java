package com.talrinex.phone.model;

/**
 * Analytics events of the account screens (CountUtils.addCount, which records none of them).
 */
public enum CountEnum {
    C1002, C1003, C1005, C1006, C1009, C1010, C1011, C1012, C1016, C1017, C1018, C1019, C1020,
    C1021;
}
