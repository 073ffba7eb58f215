// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderSpeedListener {
    /** Bytes per second. */
    void onSpeed(int speed);
}
