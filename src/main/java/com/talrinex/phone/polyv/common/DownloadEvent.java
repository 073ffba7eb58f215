/*
 * Carries one download-state change over EventBus: the affected PolyvDownloadInfo, an int event
 * type, and optionally a group position.
 */
package com.talrinex.phone.polyv.common;

import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;

public class DownloadEvent {

    public PolyvDownloadInfo polyvDownloadInfo;
    public int type;
    public int groupPosition;


    /**
     * groupPosition keeps its default of 0 when this two-argument form is used.
     */
    public DownloadEvent(PolyvDownloadInfo polyvDownloadInfo,int type) {
        this.type = type;
        this.polyvDownloadInfo=polyvDownloadInfo;
    }

    public DownloadEvent(PolyvDownloadInfo polyvDownloadInfo,int type,int groupPosition) {
        this.type = type;
        this.groupPosition=groupPosition;
        this.polyvDownloadInfo=polyvDownloadInfo;
    }



}
