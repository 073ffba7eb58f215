package com.talrinex.phone.helper;

/**
 * Contact-screen setup of the IM UI kit, made at start-up after the kit is initialised. The kit
 * as this app uses it takes no contact customisation, so there is nothing to register.
 */
public class ContactHelper {

    public static void init() {
    }
}
