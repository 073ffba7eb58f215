/*
 * Styles a CheckBox entirely in code so it can be created without a layout file, as TagListView
 * does; the checked state drives only the text colour, while the grey background stays the same.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

import com.talrinex.phone.R;

/**
 * One tag: rounded grey chip whose text turns blue while checked; a tap toggles it.
 */
public class TagView extends CheckBox {

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Removes the check mark so only the text and background show.
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        // Padding values are dp converted to px.
        setPadding((int) (14 * density), (int) (6 * density), (int) (14 * density), (int) (6 * density));
        // The first matching state wins, so the checked entry must come before the empty default.
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{ContextCompat.getColor(context, R.color.blue1), ContextCompat.getColor(context, R.color.get_text)}));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F5F5"));
        background.setCornerRadius(16 * density);
        setBackgroundDrawable(background);
    }
}
