/*
 * Centred single-line text with 10 dp side padding. The navigator calls onSelected and
 * onDeselected to switch between the two colours set by the setters. The swipe hooks are empty
 * here so that subclasses can add effects. The content bounds feed CommonNavigator's PositionData,
 * letting an indicator size itself to the text.
 */
package com.talrinex.phone.customview.scollTab.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.TextView;

import com.talrinex.phone.customview.scollTab.model.IMeasurablePagerTitleView;

/**
 * Text title of a navigator tab: the selected colour while selected, the normal colour otherwise.
 * Its content bounds are those of the text itself, so an indicator can match the text width.
 */
public class SimplePagerTitleView extends TextView implements IMeasurablePagerTitleView {

    /**
     * Both stay 0, which is transparent, until the setters run.
     */
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    private Rect textBounds() {
        Rect bounds = new Rect();
        Paint paint = getPaint();
        String text = getText().toString();
        // Measures the current text on each call with the view's own paint, so a change of text or
        // size shows up at the next layout.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    @Override
    public int getContentLeft() {
        // Left and right are in the parent's coordinates and centred on the view. A view at 100
        // that is 200 wide, with text 80 wide, gives 160 to 240.
        return getLeft() + getWidth() / 2 - textBounds().width() / 2;
    }

    @Override
    public int getContentTop() {
        // Top and bottom are relative to the view itself, not the parent, and use the font's full
        // top-to-bottom height rather than the text bounds.
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return (int) (getHeight() / 2 - (metrics.bottom - metrics.top) / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textBounds().width() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return (int) (getHeight() / 2 + (metrics.bottom - metrics.top) / 2);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
