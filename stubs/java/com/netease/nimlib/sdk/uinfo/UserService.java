// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Every account exists; its name is the account and it has no avatar. Fetched users are cached. */
public class UserService {
    private final Map<String, NimUserInfo> users = new HashMap<>();

    /** The cached user, or null before a fetch. */
    public synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    public synchronized InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo user = new NimUserInfo(account, account, "");
            users.put(account, user);
            list.add(user);
        }
        return InvocationFuture.success(list);
    }
}
