/*
 * Declares the three outcomes a live-room authorization request reports back to its view.
 */
package com.talrinex.phone.core.live.view;

import com.talrinex.phone.mvp.BaseView;

public interface LiveAuthView extends BaseView{
	void liveAuthSuccess(String liveRoomId,String permission);
	
    void liveAuthFailed(String message);
    
    void liveAuthError();
}
