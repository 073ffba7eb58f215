// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.constant;

public class PolyvHttpUrlConstant {
    /** Prefix that marks a token URL resolved through the local DNS. */
    public static final String LOCAL_DNS = "localdns_";
}
