// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.net;

import com.easefun.polyvsdk.vo.PolyvTokenVO;

/** A token request result: code (1 = success) and the token. */
public class a {
    private final int code;
    private final PolyvTokenVO token;

    public a(int code, PolyvTokenVO token) {
        this.code = code;
        this.token = token;
    }

    public int a() {
        return code;
    }

    public PolyvTokenVO b() {
        return token;
    }
}
