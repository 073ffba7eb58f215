package com.talrinex.phone.polyv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * List of downloaded courses (groups) and their videos (children).
 */
public class DownloadListView extends ExpandableListView {

    public DownloadListView(Context context) {
        super(context);
    }

    public DownloadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
