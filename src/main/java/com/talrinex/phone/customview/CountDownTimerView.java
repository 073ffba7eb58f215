/*
 * Drives a countdown on a Button. While the timer ticks, the button is not clickable and shows the
 * remaining seconds. When the timer ends, the button becomes clickable again and the optional
 * FinishCallBack runs. The caller starts it with CountDownTimer's start method.
 */
package com.talrinex.phone.customview;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.talrinex.phone.R;
import com.talrinex.phone.util.UIUtils;

public class CountDownTimerView extends CountDownTimer {

    private FinishCallBack callBack;
    private Button mTextView;

    public CountDownTimerView(Button textView, long millisInFuture, long countDownInterval, FinishCallBack callBack) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        this.callBack = callBack;
    }

    public void setText(String string){
        mTextView.setText(string);
    }

    @Override  //毫秒
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows as 59S.
        mTextView.setText("重新获取"+millisUntilFinished / 1000 + "S");
        mTextView.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.textview));
        mTextView.setPressed(true);
        mTextView.setBackgroundResource(R.drawable.bg_code_sms);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        mTextView.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.green));
        mTextView.setBackgroundResource(R.drawable.bg_code_sms);
        mTextView.setPressed(false);
        if (callBack != null) {
            callBack.onFinish();
        }

    }

    /**
     * 倒计时结束的回调
     */
    public interface FinishCallBack {
        void onFinish();
    }

}
