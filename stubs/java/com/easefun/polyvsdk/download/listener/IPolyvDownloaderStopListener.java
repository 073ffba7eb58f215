// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderStopListener {
    void onStop();
}
