// Stand-in for the HTTP-DNS set-up shipped with the app's okhttputils build (not served): only the members this app calls.
package com.zhy.http.okhttp;

import android.content.Context;

/** No HTTP-DNS service here: host names keep resolving through the system DNS. */
public class HttpDnsInition {
    private static final HttpDnsInition INSTANCE = new HttpDnsInition();

    public static HttpDnsInition getInstance() {
        return INSTANCE;
    }

    public void initHttpDns(Context context, String accountId, boolean enable) {
    }
}
