/*
 * Callers configure the shared instance by chaining with, config, into and inputCompleteCallback,
 * then start() registers a ContentObserver on the SMS provider. Each change notification runs
 * readInbox, which takes the newest inbox body, passes it to parseCode and, on a match, writes the
 * code into the EditText and calls the listener. The observer's Handler runs on the main looper,
 * so these view updates happen on the UI thread. The instance is static and holds the Activity and
 * EditText until release() clears them; the config stays for the next use.
 */
package com.talrinex.phone.customview.autoVerifyCode;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.talrinex.phone.customview.autoVerifyCode.callback.OnInputCompleteListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills an SMS verification code into an EditText: after start() it watches the SMS inbox, and
 * the newest message whose body fits the config gives a code of exactly codeLength digits,
 * which is put into the field and reported. Without the SMS permission nothing is read.
 * release() stops watching and lets go of the screen.
 */
public class AutoVerifyCode {

    private static AutoVerifyCode sInstance;
    private Activity mActivity;
    private AutoVerifyCodeConfig mConfig = new AutoVerifyCodeConfig.Builder().build();
    private OnInputCompleteListener mListener;
    private EditText mEditText;
    private ContentObserver mObserver;

    public static synchronized AutoVerifyCode getInstance() {
        if (sInstance == null) {
            sInstance = new AutoVerifyCode();
        }
        return sInstance;
    }

    public AutoVerifyCode with(Activity activity) {
        mActivity = activity;
        return this;
    }

    public AutoVerifyCode config(AutoVerifyCodeConfig config) {
        mConfig = config;
        return this;
    }

    public AutoVerifyCode inputCompleteCallback(OnInputCompleteListener listener) {
        mListener = listener;
        return this;
    }

    public AutoVerifyCode into(EditText editText) {
        mEditText = editText;
        return this;
    }

    public void start() {
        if (mActivity == null) {
            return;
        }
        // Replaces an observer left over from an earlier start, so one change is not handled
        // twice.
        if (mObserver != null) {
            mActivity.getContentResolver().unregisterContentObserver(mObserver);
        }
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                readInbox();
            }
        };
        // true also reports changes under child URIs, such as the inbox.
        mActivity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mObserver);
    }

    private void readInbox() {
        if (mActivity == null) {
            return;
        }
        String body = null;
        try {
            // Only the body column is read, newest first, so moveToFirst lands on the latest
            // message.
            Cursor cursor = mActivity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    body = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (SecurityException e) {
            return;
        }
        String code = parseCode(body);
        if (code != null && mEditText != null) {
            mEditText.setText(code);
            // Puts the cursor after the last digit.
            mEditText.setSelection(code.length());
            if (mListener != null) {
                mListener.onInputComplete(code);
            }
        }
    }

    String parseCode(String body) {
        // A message qualifies only if it starts with the configured prefix and contains the
        // configured word; otherwise nothing is filled in.
        if (body == null || !body.startsWith(mConfig.smsBodyStartWith) || !body.contains(mConfig.smsBodyContains)) {
            return null;
        }
        // The lookarounds forbid a digit on either side, so with codeLength 4 "code 1234." yields
        // 1234 while "12345" yields nothing. Searching only after the prefix keeps digits inside
        // the prefix from counting.
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + mConfig.codeLength + "}(?!\\d)")
                .matcher(body.substring(mConfig.smsBodyStartWith.length()));
        return matcher.find() ? matcher.group() : null;
    }

    public void release() {
        if (mObserver != null && mActivity != null) {
            mActivity.getContentResolver().unregisterContentObserver(mObserver);
        }
        mObserver = null;
        mActivity = null;
        mEditText = null;
        mListener = null;
    }
}
