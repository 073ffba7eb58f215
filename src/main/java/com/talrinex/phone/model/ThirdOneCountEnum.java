package com.talrinex.phone.model;

/**
 * Analytics events of the course pages (sent by CountUtils.addAppCount).
 * The value is the constant's name.
 */
public enum ThirdOneCountEnum {
    T20001, T20002, T20003, T20004, T20005, T20006, T20007, T20008, T20009, T20010, T20011, T20012,
    T20013, T20014, T20015, T20016, T20017, T20018, T20019, T20020, T20021, T20022, T20023, T20024,
    T20025, T20026;

    public String getValue() {
        return name();
    }
}
