// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.net;

/** Result type 1 = success (body holds the response), 2 = request failed. */
public class PolyvNetRequestResult {
    private final int resultType;
    private final String body;

    public PolyvNetRequestResult(int resultType, String body) {
        this.resultType = resultType;
        this.body = body;
    }

    public int getResultType() {
        return resultType;
    }

    public String getBody() {
        return body;
    }
}
