/*
 * Lets a user pick between the test and online environments: init checks the radio button matching
 * AppConfig.isDebug and labels it, and each later change stores a boolean under DEBUG_KEY through
 * SPUtils.
 */
package com.talrinex.phone.ui.activity;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.renlerio.common.config.AppConfig;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.util.SPUtils;

public class DebugSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    public static final String DEBUG_KEY="debug_key";
    public RadioGroup radioGroup;
    public TextView huanJing;


    @Override
    public void init() {
        setTitle("环境设置");
        radioGroup = (RadioGroup) findViewById(R.id.radio);
        huanJing=(TextView) findViewById(R.id.huan_jing);
        // The initial selection and label both come from AppConfig.isDebug.
        if (AppConfig.isDebug){
            radioGroup.check(R.id.test_bt);
            huanJing.setText("测试环境");
        }else {
            radioGroup.check(R.id.release_bt);
            huanJing.setText("线上环境");
        }
        // Attached after the initial check, so setting the starting button writes nothing to
        // SPUtils.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i){
            case R.id.release_bt:
                // Release stores false and test stores true under DEBUG_KEY; any other id writes
                // nothing.
                SPUtils.put(this,DEBUG_KEY,false);
                break;
            case R.id.test_bt:
                SPUtils.put(this,DEBUG_KEY,true);
                break;

                default:
                    break;
        }
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_debug;
    }
}
