/*
 * Shared fan-out point for the forced-offline event, so several screens can react to it at once.
 * getInstance lazily creates one instance under the class lock. Screens register with addObserver
 * and leave with deleteObserver, and onForceOffline passes the error code and message to each
 * listener in the order they were added.
 */
package com.talrinex.phone.receiver;

import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.LinkedList;

/**
 * 功 能：登录状态的观察者，方便多个页面同时收到被踢下线的通知
 */
public class StatusObservable implements ILiveLoginManager.TILVBStatusListener {

    private static StatusObservable instance = null;
    private LinkedList<ILiveLoginManager.TILVBStatusListener> listObservers = new LinkedList<>();

    public static synchronized StatusObservable getInstance() {
        if (instance == null) {
            instance = new StatusObservable();
        }
        return instance;
    }

    /** 添加观察者 */
    public void addObserver(ILiveLoginManager.TILVBStatusListener observer) {
        // Skips a listener that is already in the list, so it is not called twice for one event.
        if (!listObservers.contains(observer)) {
            listObservers.add(observer);
        }
    }

    /** 删除观察者 */
    public void deleteObserver(ILiveLoginManager.TILVBStatusListener observer) {
        listObservers.remove(observer);
    }

    @Override
    public void onForceOffline(int error, String message) {
        // A copy, so an observer may remove itself while being told.
        for (ILiveLoginManager.TILVBStatusListener observer : new LinkedList<>(listObservers)) {
            observer.onForceOffline(error, message);
        }
    }
}
