// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.srt;

/** A subtitle line; the stand-in lessons have no subtitles, so listeners only ever get null. */
public class PolyvSRTItemVO {
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }
}
