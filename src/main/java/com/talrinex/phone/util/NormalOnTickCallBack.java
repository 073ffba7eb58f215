/*
 * Tick handler for a verification-code button. It shows the voice-note layout when the whole
 * seconds left reach 55. Once the count reaches zero, it recolours the button and sets its request
 * label according to the button's tag.
 */
package com.talrinex.phone.util;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.CountDownTimerView2;

public class NormalOnTickCallBack implements CountDownTimerView2.OnTickCallBack {

    public LinearLayout voice_note_layout ;
    public TextView btn_code;

    public NormalOnTickCallBack(LinearLayout voice_note_layout,TextView btn_code){
        this.voice_note_layout = voice_note_layout;
        this.btn_code = btn_code;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division makes this true for every value from 55000 through 55999, so each tick
        // within that range sets the layout visible again.
        if (millisUntilFinished/1000 == 55) {
            voice_note_layout.setVisibility(View.VISIBLE);
        }
        if (millisUntilFinished == 0) {
            btn_code.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.blue1));
            // An Integer tag of 2 selects the voice-code label; a missing tag or any other value
            // selects the SMS label.
            if(btn_code.getTag() != null && ((Integer)btn_code.getTag()).intValue() == 2){
                btn_code.setText("获取语音验证码");
            }else{
                btn_code.setText("获取短信验证码");
            }
        }
    }
}
