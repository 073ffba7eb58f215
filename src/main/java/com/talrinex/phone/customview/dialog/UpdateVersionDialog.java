package com.talrinex.phone.customview.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talrinex.phone.R;

/**
 * New-version prompt: version, what is new and the package size, with "立即更新" (the caller
 * starts the download) and "以后再说". A forced update hides the cancel button and cannot be
 * dismissed with back.
 */
public class UpdateVersionDialog extends SelectDialog {

    private TextView mSize;

    public UpdateVersionDialog(Context context, int theme) {
        super(context, theme);
        setTitle("发现新版本");
        mContent.setGravity(Gravity.START);
        mSize = text(13, ContextCompat.getColor(context, R.color.text_bg));
        mBody.addView(mSize, 2);
        mSure.setText("立即更新");
        mSure.setTextColor(ContextCompat.getColor(context, R.color.blue1));
        mCancel.setText("以后再说");
    }

    public void setVersionCode(String versionCode) {
        setTitle("发现新版本" + versionCode);
    }

    public void setVersionHitn(String hint) {
        setContent(hint);
    }

    public void setSize(String size) {
        mSize.setText("安装包大小: " + size);
    }

    public void showCancle(boolean show) {
        mCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        setCancelable(show);
    }
}
