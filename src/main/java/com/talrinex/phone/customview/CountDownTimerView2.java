/*
 * Drives a resend-verification-code button. Each tick makes the TextView unclickable, shows the
 * whole seconds left and greys the text. On finish it makes the view clickable again, notifies the
 * finish callback, then notifies the tick callback with 0. The fields mTicking and mStatusEnabled
 * together decide the color that updateTextColor picks, so blue1 appears only when no countdown is
 * running and the status is enabled.
 */
package com.talrinex.phone.customview;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.talrinex.phone.R;
import com.talrinex.phone.util.UIUtils;

/**
 * 验证码CountDownTimer
 */

public class CountDownTimerView2 extends CountDownTimer {

    private TextView mTextView;
    private CountDownTimerView.FinishCallBack callBack;
    private CountDownTimerView2.OnTickCallBack onTickCallBack;
    private boolean mTicking = false;
    private boolean mStatusEnabled = false;

    public interface OnTickCallBack {
        void onTick(long millisUntilFinished);
    }

    public CountDownTimerView2(TextView mTextView, long millisInFuture, long countDownInterval, CountDownTimerView.FinishCallBack callBack) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
        this.callBack = callBack;
    }

    public void setOnTickCallBack(OnTickCallBack onTickCallBack) {
        this.onTickCallBack = onTickCallBack;
    }

    /**
     * Applies the color at once. After onFinish this is the only path that can bring back blue1,
     * since onFinish leaves the grey in place.
     */
    public void setStatusEnabled(boolean statusEnabled) {
        mStatusEnabled = statusEnabled;
        updateTextColor();
    }

    private void updateTextColor() {
        if (mTicking) {
            mTextView.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.text_bg));
        } else {
            if (mStatusEnabled) {
                mTextView.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.blue1));
            } else {
                mTextView.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.text_bg));
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTicking = true;
        mTextView.setClickable(false);
        // Integer division truncates, so 59999 ms shows as 59s.
        mTextView.setText("重新获取 " + millisUntilFinished / 1000 + "s");
        mTextView.setPressed(true);
        if (onTickCallBack != null) {
            onTickCallBack.onTick(millisUntilFinished);
        }
        // Runs after the tick callback, so any color that the callback sets is replaced with
        // text_bg.
        mTextView.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.text_bg));
    }

    @Override
    public void onFinish() {
        mTicking = false;
        mTextView.setClickable(true);
        mTextView.setPressed(false);
        if (callBack != null) {
            callBack.onFinish();
        }
        if (onTickCallBack != null) {
            // Reports the end as a tick of 0, after the finish callback, so tick listeners can
            // reset their own display.
            onTickCallBack.onTick(0);
        }

    }
}
