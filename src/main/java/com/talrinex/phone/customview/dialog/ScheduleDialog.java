/*
 * Shows download progress in the shared question-dialog shell. The constructor drops the inherited
 * button row and appends a horizontal bar and a row of two small text views. Callers then push the
 * percentage line, the bar value and the two size texts through the four setters.
 */
package com.talrinex.phone.customview.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrinex.phone.R;

/**
 * Progress of the app update download: a percentage line, a bar and "共xM/" + done size. It
 * cannot be cancelled; the downloader dismisses it at 100%.
 */
public class ScheduleDialog extends SelectDialog {

    private ProgressBar mProgress;
    private TextView mTotal;
    private TextView mDone;

    public ScheduleDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
        // Child 2 of mBody is the button row built by SelectDialog (title 0, message 1), so this
        // dialog has no buttons. With setCancelable(false), only a dismiss() call from code can
        // close it.
        mBody.removeViewAt(2);
        mContent.setText("更新中 (0%)");
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        mProgress.setPadding(dp(20), 0, dp(20), 0);
        mBody.addView(mProgress);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(dp(20), dp(8), dp(20), dp(20));
        int color = ContextCompat.getColor(context, R.color.text_bg);
        mTotal = text(13, color);
        mDone = text(13, color);
        row.addView(mTotal);
        row.addView(mDone);
        mBody.addView(row);
    }

    public void setTvJd(String text) {
        mContent.setText(text);
    }

    public void setProgress(int progress) {
        mProgress.setProgress(progress);
    }

    public void setTvJg(String text) {
        mTotal.setText(text);
    }

    public void setTvJwc(String text) {
        mDone.setText(text);
    }
}
