/*
 * Declares four constants, ERROR, FAILD, EXCEPTION and OK, and no other members.
 */
package com.talrinex.phone.api.common;

public enum HttpEnum {
    ERROR,
    FAILD,
    EXCEPTION,
    OK,
}
