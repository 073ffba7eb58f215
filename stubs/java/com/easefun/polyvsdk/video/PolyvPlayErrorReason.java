// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PolyvPlayErrorReason {
    /** The vid is not "&lt;id&gt;_&lt;suffix&gt;". */
    public static final int VID_ERROR = 20010;
    /** Play from local files was required and the lesson is not downloaded. */
    public static final int NOT_LOCAL_VIDEO = 20011;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayErrorReason {
    }
}
