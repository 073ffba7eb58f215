package com.talrinex.phone.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts on the given context.
 */
public class MyToast {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
