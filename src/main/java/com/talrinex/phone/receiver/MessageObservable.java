/*
 * Fans each live message out to several listeners through a lazily created singleton. The
 * singleton keeps an ordered list with no duplicate entries and forwards every message to each
 * listener in turn.
 */
package com.talrinex.phone.receiver;

import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.listener.ILiveMessageListener;

import java.util.LinkedList;

/**
 * 功 能：消息通知的观察者，方便多个页面同时接收消息
 */

public class MessageObservable implements ILiveMessageListener {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread can see
     * a partly built instance.
     */
    private static volatile MessageObservable instance = null;
    private LinkedList<ILiveMessageListener> listObservers = new LinkedList<>();

    public static MessageObservable getInstance(){
        if (instance == null){
            synchronized (MessageObservable.class){
                if (instance == null){
                    instance = new MessageObservable();
                }
            }
        }
        return instance;
    }

    /** 添加观察者 */
    public void addObserver(ILiveMessageListener observer){
        // contains uses equals, so registering the same listener twice leaves a single entry.
        if (!listObservers.contains(observer)){
            listObservers.add(observer);
        }
    }

    /** 删除观察者 */
    public void deleteObserver(ILiveMessageListener observer){
        listObservers.remove(observer);
    }


    @Override
    public void onNewMessage(ILiveMessage message) {
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        LinkedList<ILiveMessageListener> cloneListObservers = new LinkedList<>(listObservers);
        for (ILiveMessageListener observer : cloneListObservers){
            observer.onNewMessage(message);
        }
    }
}
