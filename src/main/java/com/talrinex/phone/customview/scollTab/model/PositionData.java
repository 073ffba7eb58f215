package com.talrinex.phone.customview.scollTab.model;

/**
 * Where one title sits in the navigator: the title view's bounds and, for measurable titles,
 * the bounds of its content (else the same as the view's).
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
