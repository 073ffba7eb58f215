/*
 * Builds a white vertical panel in code: a hidden title, a message and a row of two equal-width
 * buttons. onCreate sets that panel as the content. Both buttons start with a listener that
 * dismisses, and the setOn...Listener methods replace it outright, so a caller's listener must
 * call dismiss() itself to close the dialog. Subclasses reach the protected views directly, and
 * the text and dp helpers make matching centred labels and pixel sizes.
 */
package com.talrinex.phone.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinex.phone.R;

/**
 * Two-button question dialog: optional title, a message, "取消" and "确定". A button without its
 * own listener just closes the dialog. Built in code; subclasses add rows to mBody.
 */
public class SelectDialog extends Dialog {

    protected LinearLayout mBody;
    protected TextView mTitle;
    protected TextView mContent;
    protected TextView mCancel;
    protected TextView mSure;

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        // Must run before setContentView in onCreate, because the window rejects feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);
        mBody = new LinearLayout(context);
        mBody.setOrientation(LinearLayout.VERTICAL);
        mBody.setBackgroundColor(Color.WHITE);
        mBody.setMinimumWidth(dp(270));
        mTitle = text(17, ContextCompat.getColor(context, R.color.get_text));
        mTitle.setPadding(pad, pad, pad, 0);
        // Stays hidden until setTitle is called, so a dialog without a title shows no empty gap.
        mTitle.setVisibility(View.GONE);
        mContent = text(15, ContextCompat.getColor(context, R.color.get_text));
        mContent.setPadding(pad, pad, pad, pad);
        mBody.addView(mTitle);
        mBody.addView(mContent);
        LinearLayout buttons = new LinearLayout(context);
        mCancel = text(16, ContextCompat.getColor(context, R.color.text_bg));
        mSure = text(16, ContextCompat.getColor(context, R.color.get_text));
        mCancel.setText("取消");
        mSure.setText("确定");
        for (TextView button : new TextView[]{mCancel, mSure}) {
            button.setPadding(0, dp(12), 0, dp(12));
            // Width 0 with weight 1 gives each button half of the row.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        mBody.addView(buttons);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mCancel.setOnClickListener(dismiss);
        mSure.setOnClickListener(dismiss);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mBody);
    }

    protected TextView text(int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Rounds to the nearest pixel. At density 2.625, dp(20) is 52.5, and adding 0.5 gives 53 after
     * the cast.
     */
    protected int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The window title is turned off, so this override fills and shows the in-layout title view
     * instead.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setSureText(String text) {
        mSure.setText(text);
    }

    public void setSureText(String text, int color) {
        mSure.setText(text);
        mSure.setTextColor(color);
    }

    public void setCancleText(String text, int color) {
        mCancel.setText(text);
        mCancel.setTextColor(color);
    }

    public void setButtonColor(int cancelColor, int sureColor) {
        mCancel.setTextColor(cancelColor);
        mSure.setTextColor(sureColor);
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        mSure.setOnClickListener(listener);
    }

    public void setOnNegateListener(View.OnClickListener listener) {
        mCancel.setOnClickListener(listener);
    }
}
