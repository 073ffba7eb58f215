// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.vo;

/** An in-video question (type 0) or audition prompt (type 1); the stand-in lessons have none. */
public class PolyvQuestionVO {
    private int type;

    public int getType() {
        return type;
    }
}
