/*
 * Opens the web page for the user's head teacher in the shared WebView screen and adds a header
 * button for the history page. start fixes the URL, title and a non-editable title through intent
 * extras. After the base onCreate has built the layout, the button is shown and wired up. A tap on
 * it opens login if the user is not logged in, and otherwise opens the history page.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlerio.common.config.Constant;
import com.talrinex.phone.R;
import com.talrinex.phone.util.SPUtils;

public class TeacherManagerWebViewActivity extends WebViewActivity{

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TeacherManagerWebViewActivity.class);
        // The extra keys url, title and title_changeable are the ones the base WebViewActivity is
        // expected to read.
        intent.putExtra("url", Constant.webUnbind + "i/headTeacher");
        intent.putExtra("title", "我的班主任");
        intent.putExtra("title_changeable", false);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            // Must run first, because the tv_next view lookup below only works once the base class
            // has set the content view.
            super.onCreate(savedInstanceState);
            View view = findViewById(R.id.tv_next);
        // If the layout has no tv_next or it is not a TextView, the history button is simply never
        // shown.
        if (view instanceof TextView){
            ((TextView)view).setText("历史班主任");
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state is checked at tap time, not in onCreate, so a login made after
                    // the page opened still takes effect.
                    if (!SPUtils.getIsLogin()) {
                        LoginMainActivity.start(mContext);
                    } else {
                        WebViewActivity.start(TeacherManagerWebViewActivity.this,Constant.webUnbind + "i/historyHeadTeacher","历史班主任",false);
                    }
                }
            });
        }
    }
}
