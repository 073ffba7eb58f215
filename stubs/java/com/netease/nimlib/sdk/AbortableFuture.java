// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk;

public class AbortableFuture<T> extends InvocationFuture<T> {

    public AbortableFuture(int code, T result) {
        super(code, result);
    }

    /** The callback is then never called. */
    public boolean abort() {
        aborted = true;
        return true;
    }
}
