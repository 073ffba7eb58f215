package com.renlerio.common.eventBus;

/**
 * EventBus event with a text payload; type is one of the {@link EventConstant} codes.
 */
public class MessageEvent {

    public String message;
    public int type;

    public MessageEvent(String message, int type) {
        this.message = message;
        this.type = type;
    }
}
