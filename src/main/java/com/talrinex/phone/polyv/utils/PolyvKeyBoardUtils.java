/*
 * Static helpers that show or hide the soft keyboard for an EditText through the system
 * InputMethodManager, keeping no state between calls.
 */
package com.talrinex.phone.polyv.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class PolyvKeyBoardUtils {
    //打开键盘
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is first requested for this field, and then toggleSoftInput is called with
        // SHOW_FORCED as the show flag.
        imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    //关闭键盘事件

    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hiding uses the field's window token, so the EditText needs to be attached to a window.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
