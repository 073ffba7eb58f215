package com.talrinex.phone.model;

/**
 * Live-class permissions the server grants (liveAuth): P007 is watch-only.
 * The value is the constant's name.
 */
public enum PermissionEnum {
    P007;

    public String getValue() {
        return name();
    }
}
