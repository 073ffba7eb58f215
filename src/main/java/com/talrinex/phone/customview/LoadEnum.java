package com.talrinex.phone.customview;

/**
 * State a StatusLayout shows: loading, or a failure (system, network, no data, not logged in).
 */
public enum LoadEnum {
    LOADING, SYSTEM, NET, DATA, LOGIN
}
