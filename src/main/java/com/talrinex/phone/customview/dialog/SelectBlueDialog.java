package com.talrinex.phone.customview.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.talrinex.phone.R;

/**
 * The question dialog with its confirm button in the brand blue.
 */
public class SelectBlueDialog extends SelectDialog {

    public SelectBlueDialog(Context context, int theme) {
        super(context, theme);
        mSure.setTextColor(ContextCompat.getColor(context, R.color.blue1));
    }
}
