// Stand-in for com.app.hubert.guide (not served): only the members this app calls.
package com.app.hubert.guide.model;

public class GuidePage {
    private int layoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** The ids of views in the layout that close the page are not used: any tap closes it. */
    public GuidePage setLayoutRes(int resId, int... id) {
        layoutResId = resId;
        return this;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
