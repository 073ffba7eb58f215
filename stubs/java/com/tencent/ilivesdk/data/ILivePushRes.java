// Stand-in for Tencent ILiveSDK com.tencent.ilivesdk (not served): only the members this app calls.
package com.tencent.ilivesdk.data;

public class ILivePushRes {
    private final long chnlId;

    public ILivePushRes(long chnlId) {
        this.chnlId = chnlId;
    }

    public long getChnlId() {
        return chnlId;
    }
}
