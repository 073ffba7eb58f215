/*
 * Builder collects texts and callbacks, and each call to show() turns them into a new dialog. It
 * fills the title, message and button labels of the SelectDialog layout and wires the callbacks
 * through click(). The dialog is already on screen when show() returns it, so callers keep it only
 * to dismiss or inspect it.
 */
package com.talrinex.phone.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.dialog.SelectDialog;

/**
 * Confirm dialog made through its Builder: optional title, message, positive and negative
 * button. Each button hands the dialog to its callback; a button without callback closes it.
 */
public class TzAlertDialog extends SelectDialog {

    public interface SingleButtonCallback {
        void onClick(Dialog dialog);
    }

    private TzAlertDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public static class Builder {
        private Context mContext;
        /**
         * Default button labels, used unless setPositiveText or setNegativeText replaces them.
         */
        private String mTitle, mContent, mPositive = "确定", mNegative = "取消";
        private SingleButtonCallback mOnPositive, mOnNegative;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setPositiveText(String text) {
            mPositive = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            mNegative = text;
            return this;
        }

        public Builder onPositiveClick(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder onNegativeClick(SingleButtonCallback callback) {
            mOnNegative = callback;
            return this;
        }

        public TzAlertDialog show() {
            final TzAlertDialog dialog = new TzAlertDialog(mContext);
            // setTitle is skipped when no title was given, while the message is passed on even
            // when null.
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            dialog.setContent(mContent);
            dialog.mSure.setText(mPositive);
            dialog.mCancel.setText(mNegative);
            // A listener is installed only for a button that has a callback; otherwise
            // SelectDialog's own handling of that button stays in place.
            if (mOnPositive != null) {
                dialog.setOnPositiveListener(click(mOnPositive, dialog));
            }
            if (mOnNegative != null) {
                dialog.setOnNegateListener(click(mOnNegative, dialog));
            }
            dialog.show();
            return dialog;
        }

        /**
         * Adapts a SingleButtonCallback to a click listener that passes the dialog rather than the
         * clicked view, so the callback can act on the dialog itself.
         */
        private static View.OnClickListener click(final SingleButtonCallback callback, final Dialog dialog) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onClick(dialog);
                }
            };
        }
    }
}
