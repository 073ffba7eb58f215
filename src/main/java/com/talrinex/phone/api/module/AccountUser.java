/*
 * Holds a single token, readable through its getter; the class has no setter or constructor for
 * it.
 */
package com.talrinex.phone.api.module;

public class AccountUser {
    private String token;

    public String getToken() {
        return token;
    }
}
