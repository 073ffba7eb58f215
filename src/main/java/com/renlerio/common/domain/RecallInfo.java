/*
 * Carries message-filter settings: switches for local, global and VIP filtering, a whitelist flag,
 * two numeric thresholds and a list of integer account ids.
 */
package com.renlerio.common.domain;

import java.io.Serializable;
import java.util.List;

public class RecallInfo implements Serializable {

    /**
     * openLocalFilter : true
     * msgFrequency : 11
     * minMsgLength : 44
     * isWhitelist : false
     * openGlobalFilter : true
     * openVipFilter : true
     */

    private boolean openLocalFilter;
    /**
     * Kept as text like the sample's "11", so callers parse it before comparing; Integer.parseInt
     * throws NumberFormatException on a null or non-numeric value.
     */
    private String msgFrequency;
    private String minMsgLength;
    private boolean isWhitelist;
    private boolean openGlobalFilter;
    private boolean openVipFilter;

    private List<Integer> accids;

    public boolean isOpenLocalFilter() {
        return openLocalFilter;
    }

    public void setOpenLocalFilter(boolean openLocalFilter) {
        this.openLocalFilter = openLocalFilter;
    }

    public String getMsgFrequency() {
        return msgFrequency;
    }

    public void setMsgFrequency(String msgFrequency) {
        this.msgFrequency = msgFrequency;
    }

    public String getMinMsgLength() {
        return minMsgLength;
    }

    public void setMinMsgLength(String minMsgLength) {
        this.minMsgLength = minMsgLength;
    }

    /**
     * The field keeps the is prefix that matches the sample key isWhitelist, while the bean
     * property seen through these accessors is named whitelist.
     */
    public boolean isWhitelist() {
        return isWhitelist;
    }

    public void setWhitelist(boolean whitelist) {
        isWhitelist = whitelist;
    }

    public boolean isOpenGlobalFilter() {
        return openGlobalFilter;
    }

    public void setOpenGlobalFilter(boolean openGlobalFilter) {
        this.openGlobalFilter = openGlobalFilter;
    }

    public boolean isOpenVipFilter() {
        return openVipFilter;
    }

    public void setOpenVipFilter(boolean openVipFilter) {
        this.openVipFilter = openVipFilter;
    }

    /**
     * Returns the stored list itself, or null if none was set; its elements are boxed Integer
     * values that can be null, so unboxing them needs a check.
     */
    public List<Integer> getAccids() {
        return accids;
    }

    public void setAccids(List<Integer> accids) {
        this.accids = accids;
    }
}
