/*
 * Stacks a header TextView over a TagListView in a vertical layout; owners fill both through the
 * getters, setting the header text and calling setTags on the list.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinex.phone.R;

/**
 * A titled group of tags: a header line above a TagListView.
 */
public class TitleTagListView extends LinearLayout {

    private TextView mTvHead;
    private TagListView mLvTag;

    public TitleTagListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        // Bottom padding is 0 because the header's own bottom padding spaces it from the tags, and
        // the tags end flush.
        setPadding(pad, pad, pad, 0);
        mTvHead = new TextView(context);
        mTvHead.setTextSize(16);
        mTvHead.setTextColor(ContextCompat.getColor(context, R.color.get_text));
        mTvHead.setPadding(0, 0, 0, pad);
        addView(mTvHead);
        mLvTag = new TagListView(context);
        addView(mLvTag);
    }

    public TextView getTvHead() {
        return mTvHead;
    }

    public TagListView getLvTag() {
        return mLvTag;
    }
}
