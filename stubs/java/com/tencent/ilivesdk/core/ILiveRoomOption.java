// Stand-in for Tencent ILiveSDK com.tencent.ilivesdk (not served): only the members this app calls.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveMemStatusLisenter;

/** Room settings; the stand-in room has no camera, microphone or members, so none is used. */
public class ILiveRoomOption<T> {

    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    public ILiveRoomOption(String hostId) {
    }

    public ILiveRoomOption<T> autoCamera(boolean autoCamera) {
        return this;
    }

    public ILiveRoomOption<T> controlRole(String role) {
        return this;
    }

    public ILiveRoomOption<T> videoMode(int videoMode) {
        return this;
    }

    public ILiveRoomOption<T> authBits(long authBits) {
        return this;
    }

    public ILiveRoomOption<T> videoRecvMode(int videoRecvMode) {
        return this;
    }

    public ILiveRoomOption<T> setRoomMemberStatusLisenter(ILiveMemStatusLisenter lisenter) {
        return this;
    }

    public ILiveRoomOption<T> imsupport(boolean imSupport) {
        return this;
    }

    public ILiveRoomOption<T> autoRender(boolean autoRender) {
        return this;
    }

    public ILiveRoomOption<T> autoMic(boolean autoMic) {
        return this;
    }
}
