package com.renlerio.common.eventBus;

import org.json.JSONObject;

/**
 * EventBus event carrying a JSON record (study record, live room attendance); type is one of the
 * {@link EventConstant} codes.
 */
public class MessageEventHold {

    public JSONObject mInfoHold;
    public int type;

    public MessageEventHold(JSONObject mInfoHold, int type) {
        this.mInfoHold = mInfoHold;
        this.type = type;
    }

    public JSONObject getmInfoHold() {
        return mInfoHold;
    }
}
