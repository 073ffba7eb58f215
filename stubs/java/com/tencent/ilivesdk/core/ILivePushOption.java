// Stand-in for Tencent ILiveSDK com.tencent.ilivesdk (not served): only the members this app calls.
package com.tencent.ilivesdk.core;

/** Push settings; the stand-in push sends nothing, so none is used. */
public class ILivePushOption {

    public enum Encode {
        HLS_AND_RTMP
    }

    public enum RecordFileType {
        NONE
    }

    public ILivePushOption channelName(String name) {
        return this;
    }

    public ILivePushOption channelDesc(String desc) {
        return this;
    }

    public ILivePushOption encode(Encode encode) {
        return this;
    }

    public ILivePushOption setAudioOnly(boolean audioOnly) {
        return this;
    }

    public ILivePushOption setRecordFileType(RecordFileType type) {
        return this;
    }
}
