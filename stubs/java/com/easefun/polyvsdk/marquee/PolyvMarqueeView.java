// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the watermark text of an item over the player (no animation). */
public class PolyvMarqueeView extends TextView {

    public PolyvMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(PolyvMarqueeItem item) {
        setText(item.text);
        setTextSize(item.size);
        setTextColor(item.color);
        setAlpha(item.textAlpha / 100f);
        setVisibility(VISIBLE);
    }
}
