/*
 * Wraps one stored PullMessage for the inbox list. Its getters read through to the wrapped
 * message, and setRead writes to it, so a read mark changes the stored message object itself. The
 * change and select flags live only in this wrapper and both start false.
 */
package com.talrinex.phone.api.module;

import com.talrinex.phone.greenDao.PullMessage;

/**
 * A push inbox row: the stored message plus the list's edit-mode flags.
 */
public class PullListBean {
    /**
     * Every getter dereferences it, so the constructor needs a non-null message.
     */
    private PullMessage pullMessage;
    /**
     * Kept only in the wrapper; it is not saved with the message.
     */
    private boolean change;
    private boolean select;

    public PullListBean(PullMessage pullMessage) {
        this.pullMessage = pullMessage;
    }

    public String getMessageId() {
        return pullMessage.getMessageId();
    }

    public String getTitle() {
        return pullMessage.getTitle();
    }

    public String getContent() {
        return pullMessage.getContent();
    }

    public String getType() {
        return pullMessage.getType();
    }

    public String getStrategyType() {
        return pullMessage.getStrategyType();
    }

    /**
     * Boxed Long, so it may be null, and unboxing a null value throws.
     */
    public Long getSendDateTime() {
        return pullMessage.getSendDateTime();
    }

    public String getRead() {
        return pullMessage.getRead();
    }

    /**
     * Changes the wrapped PullMessage, not a copy, so other holders of it see the new value.
     */
    public void setRead(String read) {
        pullMessage.setRead(read);
    }

    /**
     * Gives out the wrapped object itself, for example to store it again.
     */
    public PullMessage getPullMessage() {
        return pullMessage;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Kept only in the wrapper; it is not saved with the message.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
