/*
 * Builds its layout in code rather than from XML: a vertical white LinearLayout of three centred
 * text rows, pinned to the bottom of the screen at full width. item creates each row with a
 * default click that dismisses the dialog. The two setters replace that default on the first two
 * rows, so a supplied listener must dismiss the dialog itself if the sheet should close.
 */
package com.talrinex.phone.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinex.phone.R;

/**
 * Bottom sheet for picking a picture: "拍照" (confirm listener), "从相册选择" (middle listener)
 * and "取消", which closes it. Items without a listener close the sheet.
 */
public class BottomMenuDialog extends Dialog {

    private TextView mConfirm;
    private TextView mMiddle;

    public BottomMenuDialog(Context context) {
        super(context, R.style.common_dialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mConfirm = item(root, "拍照");
        mMiddle = item(root, "从相册选择");
        item(root, "取消");
        setContentView(root);
        // Set after setContentView. MATCH_PARENT width stretches the sheet edge to edge, while
        // WRAP_CONTENT height fits the three rows.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView item(LinearLayout root, String text) {
        TextView item = new TextView(getContext());
        // 14 dp converted to pixels; at density 3.0 the padding is 42 px above and below.
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(0, pad, 0, pad);
        item.setGravity(Gravity.CENTER);
        // This overload treats 16 as sp, so the text follows the user's font scale.
        item.setTextSize(16);
        item.setTextColor(Color.BLACK);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default action; the cancel row keeps it because no setter reaches that row.
                dismiss();
            }
        });
        root.addView(item);
        return item;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // Replaces the default dismiss on the first row; the dialog stays open unless the listener
        // dismisses it.
        mConfirm.setOnClickListener(listener);
    }

    public void setMiddleListener(View.OnClickListener listener) {
        mMiddle.setOnClickListener(listener);
    }
}
