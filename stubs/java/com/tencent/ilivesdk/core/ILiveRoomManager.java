// Stand-in for Tencent ILiveSDK com.tencent.ilivesdk (not served): only the members this app calls.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.view.AVRootView;

/** Joining, quitting, role changes and pushes succeed; no video arrives. */
public class ILiveRoomManager {
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();
    private long nextChannelId = 1;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public void joinRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        ILiveCallbacks.succeed(callBack, null);
    }

    public void quitRoom(ILiveCallBack callBack) {
        ILiveCallbacks.succeed(callBack, null);
    }

    public void initAvRootView(AVRootView view) {
    }

    public void enableSpeaker(boolean enable) {
    }

    public void changeRole(String role, ILiveCallBack callBack) {
        ILiveCallbacks.succeed(callBack, null);
    }

    public void startPushStream(ILivePushOption option, ILiveCallBack<ILivePushRes> callBack) {
        // Reports success with a channel id counted up from 1 and pushes nothing, whereas the real
        // SDK asks the server to start the push, and that request can fail.
        ILiveCallbacks.succeed(callBack, new ILivePushRes(nextChannelId++));
    }

    public void stopPushStream(long channelId, ILiveCallBack callBack) {
        ILiveCallbacks.succeed(callBack, null);
    }

    public void onDestory() {
    }
}
