// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightUpListener {
    /** start: the first event of this gesture; end: the finger was lifted. */
    void callback(boolean start, boolean end);
}
