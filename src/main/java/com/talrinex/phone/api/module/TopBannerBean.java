/*
 * Wraps a single TopLargerMap object in a mutable bean with a plain getter and setter.
 */
package com.talrinex.phone.api.module;

public class TopBannerBean {

    private TopLargerMap topLargerMap;

    public TopLargerMap getTopLargerMap() {
        return topLargerMap;
    }

    public void setTopLargerMap(TopLargerMap topLargerMap) {
        this.topLargerMap = topLargerMap;
    }
}
