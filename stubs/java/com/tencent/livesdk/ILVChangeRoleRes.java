// Stand-in for Tencent LiveSDK com.tencent.livesdk (not served): only the members this app calls.
package com.tencent.livesdk;

public class ILVChangeRoleRes {
    private final long chnlId;

    public ILVChangeRoleRes(long chnlId) {
        this.chnlId = chnlId;
    }

    public long getChnlId() {
        return chnlId;
    }
}
