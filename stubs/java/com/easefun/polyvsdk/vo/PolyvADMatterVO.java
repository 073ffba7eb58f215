// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.vo;

/** An advert; the stand-in never shows adverts, so none is ever made. */
public class PolyvADMatterVO {
    private String addrUrl;

    /** The page the advert links to. */
    public String getAddrUrl() {
        return addrUrl;
    }
}
