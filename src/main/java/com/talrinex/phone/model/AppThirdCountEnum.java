package com.talrinex.phone.model;

/**
 * Analytics events of the home page's lists and tiles (sent by CountUtils.addAppCount).
 * The value is the constant's name.
 */
public enum AppThirdCountEnum {
    T10001, T10002, T10003, T10004, T10005, T10009, T10010, T10011, T10012, T10013, T10015, T10016,
    T10018, T10019, T10021, T10022, T10023, T10024, T10025, T10026, T10027, T10028, T10029, T10030,
    T10031, T10032, T10033, T10034, T10036, T10042, T10043, T10044;

    public String getValue() {
        return name();
    }
}
