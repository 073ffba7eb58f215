package com.renlerio.common.eventBus;

import com.renlerio.common.domain.PlayVideoInfo;

/**
 * EventBus event carrying the lesson to play; type is one of the {@link EventConstant} codes.
 */
public class MessageEventPlay {

    public PlayVideoInfo message;
    public int type;

    public MessageEventPlay(PlayVideoInfo message, int type) {
        this.message = message;
        this.type = type;
    }
}
