/*
 * Countdown whose behavior depends on busiType. When busiType is 1, each tick is forwarded to the
 * callback and the TextView shows the ended text on finish. For any other value, ticks do nothing
 * and only the finish callback fires.
 */
package com.talrinex.phone.customview;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.SimpleDateFormat;

/**
 * 普通CountDownTimer
 */

public class CountDownTimernNormalView extends CountDownTimer {

    private TextView mTextView;
    private CountDownTimernNormalView.FinishCallBack callBack;
    private SimpleDateFormat formatter;
    private int busiType;

    public interface FinishCallBack {
        /**
         * 结束
         */
        void onFinish();

        /**
         * tick执行
         *
         * @param millisUntilFinished 毫秒
         * @param time                日期
         */
        void onTick(long millisUntilFinished, String time);
    }

    /**
     * 构造方法
     *
     * @param busiType          业务类型,为1时回调tick并在结束时显示结束文本
     * @param TextView          文本框
     * @param millisInFuture    以未来的时间,ms
     * @param time              每次改变的间隔时间,ms
     * @param CountDownCallBack 倒计时的回调
     */
    public CountDownTimernNormalView(int busiType, TextView TextView, long millisInFuture, long time, FinishCallBack CountDownCallBack) {
        super(millisInFuture, time);
        mTextView = TextView;
        callBack = CountDownCallBack;
        this.busiType = busiType;
    }

    /**
     * 设置文本
     *
     * @param text 文本
     */
    public void setText(String text) {
        mTextView.setText(text);
    }

    /**
     * Any busiType other than 1 matches no case, so the tick is dropped.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        switch (busiType) {
            case 1:
                if (callBack != null) {
                    // The time argument is always null here, so receivers must not rely on it.
                    callBack.onTick(millisUntilFinished, null);
                }
                break;
        }
    }

    /**
     * The text is set before the callback fires, so the callback may overwrite it.
     */
    @Override
    public void onFinish() {
        switch (busiType) {
            case 1:
                mTextView.setText("本场已结束");
                break;
        }
        // Fires for every busiType, including values other than 1.
        if (callBack != null) {
            callBack.onFinish();
        }
    }
}
