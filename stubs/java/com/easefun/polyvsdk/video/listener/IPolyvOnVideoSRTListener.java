// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.srt.PolyvSRTItemVO;

public interface IPolyvOnVideoSRTListener {
    void onVideoSRT(PolyvSRTItemVO item);
}
