// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The observers registered for one event kind; events reach them on the main thread. */
public class ObserverList<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<Observer<T>> observers = new ArrayList<>();

    public synchronized void register(Observer<T> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public void deliver(final T event) {
        MAIN.post(() -> {
            List<Observer<T>> copy;
            synchronized (this) {
                copy = new ArrayList<>(observers);
            }
            for (Observer<T> observer : copy) {
                observer.onEvent(event);
            }
        });
    }
}
