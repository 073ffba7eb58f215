/*
 * Static helpers that resize the tabs of a support-library TabLayout by reading its private tab
 * strip through reflection. The first setIndicator makes each tab as wide as its text and centres
 * it within an equal share of the display width. The second gives every tab equal weight, with
 * margins given in dp. If a private field is missing, both print the stack trace and stop. dip2px
 * converts dp to pixels with rounding.
 */
package com.talrinex.phone.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * <p>
 *     修改tablayout
 * </p>
 */
public class TabLayoutUtil {

    /**
     * 修改Indicator的宽度
     *
     * @param tabs tablayout
     */
    public static void setIndicator(Context context, TabLayout tabs) {
        try {
            //计算Tab平均宽度
            int widthTab = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / tabs.getTabCount();

            Field tabStrip = tabs.getClass().getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            // Each child of this strip is one tab view, in tab order.
            LinearLayout llTab = (LinearLayout) tabStrip.get(tabs);

            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                // If this field lookup fails, tabs already handled keep their new sizes and the
                // rest stay unchanged.
                Field textViewField = child.getClass().getDeclaredField("mTextView");
                textViewField.setAccessible(true);
                TextView textView = (TextView) textViewField.get(child);
                child.setPadding(0, 0, 0, 0);
                int width = textView.getWidth();
                // Before layout the width is 0, so the text is measured with spec 0 (UNSPECIFIED,
                // size 0) to get its natural width.
                if (width == 0) {
                    textView.measure(0, 0);
                    width = textView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                //设置间距
                int offset = (widthTab - width) / 2 - 1;
                params.width = width;
                params.leftMargin = offset;
                params.rightMargin = offset;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按左右边距(dp)平分设置每个Tab
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            // Returns with no changes if the strip field is absent.
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            // If the read fails, llTab stays null for the loop below.
            e.printStackTrace();
        }

        // Uses the system display metrics, and the cast truncates: 10 dp at density 2.75 gives
        // 27.5, then 27 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally among the tabs, and the
            // margins are then taken out of each share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public static int dip2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives 28
        // px.
        return (int) (dp * scale + 0.5f);
    }
}
