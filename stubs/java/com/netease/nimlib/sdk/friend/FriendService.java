// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.HashSet;
import java.util.Set;

/** Friends kept in memory: a direct add or an agreed request makes a friend; a verify request only succeeds. */
public class FriendService {
    private final Set<String> friends = new HashSet<>();

    public synchronized InvocationFuture<Void> addFriend(AddFriendData data) {
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            friends.add(data.getAccount());
        }
        return InvocationFuture.success(null);
    }

    public synchronized InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        if (agree) {
            friends.add(account);
        }
        return InvocationFuture.success(null);
    }

    public synchronized boolean isMyFriend(String account) {
        return friends.contains(account);
    }
}
