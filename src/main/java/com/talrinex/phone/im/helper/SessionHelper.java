package com.talrinex.phone.im.helper;

/**
 * Chat-session setup of the IM UI kit, made at start-up after the kit is initialised. The kit as
 * this app uses it takes no session customisation (the app's own message types are registered
 * through CustomAttachParserNew), so there is nothing to register.
 */
public class SessionHelper {

    public static void init() {
    }
}
