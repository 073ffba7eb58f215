// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.vo;

/** A local check result: type 1 found (path set), -1 missing, -2 incomplete. */
public class PolyvValidateLocalVideoVO {
    private final int type;
    private final String path;
    private final String vid;
    private final int bitrate;

    public PolyvValidateLocalVideoVO(int type, String path, String vid, int bitrate) {
        this.type = type;
        this.path = path;
        this.vid = vid;
        this.bitrate = bitrate;
    }
}
