/*
 * Declares the three outcomes of a live-room info request: the room data, a failure message, or an
 * error.
 */
package com.talrinex.phone.core.live.view;

import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.mvp.BaseView;

public interface LiveRoomInfoView extends BaseView{
	void LiveRoomInfoSuccess(LiveRoomInfo liveRoomInfo);
	
    void LiveRoomInfoFailed(String message);
    
    void LiveRoomInfoError();
}
