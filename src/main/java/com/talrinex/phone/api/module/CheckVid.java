/*
 * Serializable holder for a replay's watchable duration and its video id, which getVid and setVid
 * expose under a shorter name than the polyvVid field.
 */
package com.talrinex.phone.api.module;

public class CheckVid extends BaseModel {
    private int playDuration;//直播回放可看时长
    private String polyvVid;//视频Vid

    public int getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public String getVid() {
        return polyvVid;
    }

    public void setVid(String polyvVid) {
        this.polyvVid = polyvVid;
    }
}
