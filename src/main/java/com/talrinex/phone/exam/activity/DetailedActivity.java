package com.talrinex.phone.exam.activity;

import android.content.Context;
import android.content.Intent;

import com.renlerio.common.config.Constant;
import com.talrinex.phone.ui.activity.WebViewActivity;

/**
 * One exam paper, shown as the h5 page "i/exam/detail": answerable while the exam is open,
 * read-only (with the marking) once it has ended.
 */
public class DetailedActivity extends WebViewActivity {

    public static void start(Context context, String paperId, boolean canAnswer) {
        Intent intent = new Intent();
        intent.setClass(context, DetailedActivity.class);
        intent.putExtra(URL, Constant.webUnbind + "i/exam/detail?paperId=" + paperId + "&answer=" + (canAnswer ? "1" : "0"));
        intent.putExtra(TITLE, "试卷详情");
        intent.putExtra(TITLE_CHANGEABLE, false);
        context.startActivity(intent);
    }
}
