// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.friend.model;

/** The attach object of an AddFriend system message. */
public class AddFriendNotify {
    private final String account;
    private final Event event;

    public enum Event {
        RECV_ADD_FRIEND_DIRECT, RECV_ADD_FRIEND_VERIFY_REQUEST, RECV_AGREE_ADD_FRIEND, RECV_REJECT_ADD_FRIEND
    }

    public AddFriendNotify(String account, Event event) {
        this.account = account;
        this.event = event;
    }

    public String getAccount() {
        return account;
    }

    public Event getEvent() {
        return event;
    }
}
