package com.talrinex.phone.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Brief status messages in the middle of the screen: a success or an error, with a mark before
 * the text.
 */
public class SVProgressHUD {

    public static void showSuccessWithStatus(Context context, String status) {
        show(context, "✓ " + status);
    }

    public static void showErrorWithStatus(Context context, String status) {
        show(context, "✗ " + status);
    }

    private static void show(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
