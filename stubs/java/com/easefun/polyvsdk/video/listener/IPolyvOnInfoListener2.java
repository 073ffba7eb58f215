// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {
    /** what: 701 buffering started, 702 buffering ended. */
    boolean onInfo(int what, int extra);
}
